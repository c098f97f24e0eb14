/*
 * Toothpick factory for DemographicPromptsPresenterImpl: createInstance resolves the
 * PresenterSingleton parent scope via getTargetScope, creates the presenter with its no-argument
 * constructor and has the member injector fill walletUseCase and the base fields from that parent,
 * so every lookup uses the presenter scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds DemographicPromptsPresenterImpl and fills its injected fields.
 */
public final class DemographicPromptsPresenterImpl$$Factory implements Factory<DemographicPromptsPresenterImpl> {
  /**
   * Kept in a field and shared by all instances built here.
   */
  private MemberInjector<DemographicPromptsPresenterImpl> memberInjector = new DemographicPromptsPresenterImpl$$MemberInjector();

  @Override
  public DemographicPromptsPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    DemographicPromptsPresenterImpl demographicPromptsPresenterImpl = new DemographicPromptsPresenterImpl();
    memberInjector.inject(demographicPromptsPresenterImpl, targetScope);
    return demographicPromptsPresenterImpl;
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
    // The presenter declares no ProvidesSingletonInScope annotation.
    return false;
  }
}
