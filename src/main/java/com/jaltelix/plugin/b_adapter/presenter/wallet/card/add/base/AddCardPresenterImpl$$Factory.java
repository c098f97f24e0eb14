/*
 * Lets Toothpick make AddCardPresenterImpl: createInstance looks up the PresenterSingleton parent
 * through getTargetScope, constructs the presenter and passes it with that scope to the member
 * injector, which sets walletUseCase and the inherited fields.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds AddCardPresenterImpl and fills its injected fields.
 */
public final class AddCardPresenterImpl$$Factory implements Factory<AddCardPresenterImpl> {
  /**
   * Built once per factory and reused for each new presenter.
   */
  private MemberInjector<AddCardPresenterImpl> memberInjector = new AddCardPresenterImpl$$MemberInjector();

  @Override
  public AddCardPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    AddCardPresenterImpl addCardPresenterImpl = new AddCardPresenterImpl();
    memberInjector.inject(addCardPresenterImpl, targetScope);
    return addCardPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // No ProvidesSingletonInScope annotation is declared on the presenter.
    return false;
  }
}
