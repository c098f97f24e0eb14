/*
 * Toothpick factory that builds EnterCardPresenterImpl with its no-arg constructor and then lets
 * the member injector fill its injected fields. It reports a scope annotation, so the instance is
 * bound to the ancestor scope marked PresenterSingleton.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EnterCardPresenterImpl$$Factory implements Factory<EnterCardPresenterImpl> {

  private MemberInjector<EnterCardPresenterImpl> memberInjector = new EnterCardPresenterImpl$$MemberInjector();

  @Override public EnterCardPresenterImpl createInstance(Scope scope) {
    // Dependencies are resolved from the PresenterSingleton ancestor scope rather than from the
    // scope passed in.
    Scope targetScope = getTargetScope(scope);
    EnterCardPresenterImpl enterCardPresenterImpl = new EnterCardPresenterImpl();
    // This must run before the return, or walletUseCase and the base fields stay null.
    memberInjector.inject(enterCardPresenterImpl, targetScope);
    return enterCardPresenterImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
