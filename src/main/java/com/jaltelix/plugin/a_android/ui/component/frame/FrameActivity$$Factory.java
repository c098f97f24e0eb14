/*
 * Creates FrameActivity for Toothpick in the scope it is given and runs
 * FrameActivity$$MemberInjector on it. It declares no scope annotation and no once-per-scope
 * instance.
 */
package com.jaltelix.plugin.a_android.ui.component.frame;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FrameActivity$$Factory implements Factory<FrameActivity> {
  private MemberInjector<FrameActivity> memberInjector = new FrameActivity$$MemberInjector();

  @Override public FrameActivity createInstance(Scope scope) {
    scope = getTargetScope(scope);
    FrameActivity instance = new FrameActivity();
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
