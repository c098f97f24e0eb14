/*
 * Satisfies Toothpick's injector contract for a class without injected fields: inject leaves the
 * target exactly as constructed.
 */
package com.jaltelix.plugin.c_business.versioning;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * MiscStaticDataUseCaseImpl has no injected members; the injector is kept so the registry can name it.
 */
public final class MiscStaticDataUseCaseImpl$$MemberInjector implements MemberInjector<MiscStaticDataUseCaseImpl> {
  @Override public void inject(MiscStaticDataUseCaseImpl target, Scope scope) {
  }
}
