/*
 * Lets Toothpick create CardPromptPresenterImpl: createInstance finds the PresenterSingleton
 * parent scope through getTargetScope, calls the no-argument constructor and passes the new
 * presenter with that scope to the member injector, which sets walletUseCase and the base
 * presenter's fields.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds CardPromptPresenterImpl and fills its injected fields.
 */
public final class CardPromptPresenterImpl$$Factory implements Factory<CardPromptPresenterImpl> {
  /**
   * One injector made with the factory and reused for every instance.
   */
  private MemberInjector<CardPromptPresenterImpl> memberInjector = new CardPromptPresenterImpl$$MemberInjector();

  @Override
  public CardPromptPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    CardPromptPresenterImpl cardPromptPresenterImpl = new CardPromptPresenterImpl();
    memberInjector.inject(cardPromptPresenterImpl, targetScope);
    return cardPromptPresenterImpl;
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
    // Reports false for the ProvidesSingletonInScope annotation.
    return false;
  }
}
