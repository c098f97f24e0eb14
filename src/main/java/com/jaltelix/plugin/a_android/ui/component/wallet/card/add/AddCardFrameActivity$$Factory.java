/*
 * Creates AddCardFrameActivity instances for Toothpick. Each call builds a new activity object and
 * injects it from the caller's scope, which getTargetScope returns unchanged. Both annotation
 * checks report false, so no instance is kept for reuse.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCardFrameActivity$$Factory implements Factory<AddCardFrameActivity> {
  private MemberInjector<AddCardFrameActivity> memberInjector = new AddCardFrameActivity$$MemberInjector();

  @Override public AddCardFrameActivity createInstance(Scope scope) {
    scope = getTargetScope(scope);
    AddCardFrameActivity instance = new AddCardFrameActivity();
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
