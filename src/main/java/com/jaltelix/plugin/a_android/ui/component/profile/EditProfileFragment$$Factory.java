/*
 * Creates EditProfileFragment instances for Toothpick. Each call builds a new fragment with the
 * no-argument constructor and injects it from the caller's scope, which getTargetScope returns
 * unchanged. Both annotation checks report false, so no instance is kept for reuse.
 */
package com.jaltelix.plugin.a_android.ui.component.profile;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EditProfileFragment$$Factory implements Factory<EditProfileFragment> {
  private MemberInjector<EditProfileFragment> memberInjector = new EditProfileFragment$$MemberInjector();

  @Override public EditProfileFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    EditProfileFragment instance = new EditProfileFragment();
    memberInjector.inject(instance, scope);
    return instance;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
