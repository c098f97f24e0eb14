/*
 * Lets the injection framework create EditCardDetailsPresenterImpl. The presenter is built with
 * its plain constructor, then the member injector fills it from the PresenterSingleton parent of
 * the requesting scope, not from that scope itself.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds EditCardDetailsPresenterImpl and fills its injected fields.
 */
public final class EditCardDetailsPresenterImpl$$Factory implements Factory<EditCardDetailsPresenterImpl> {
  /**
   * Shared by every instance this factory creates.
   */
  private MemberInjector<EditCardDetailsPresenterImpl> memberInjector = new EditCardDetailsPresenterImpl$$MemberInjector();

  @Override
  public EditCardDetailsPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    EditCardDetailsPresenterImpl editCardDetailsPresenterImpl = new EditCardDetailsPresenterImpl();
    // Injection follows construction, so the constructor cannot use walletUseCase or
    // analyticsUseCase.
    memberInjector.inject(editCardDetailsPresenterImpl, targetScope);
    return editCardDetailsPresenterImpl;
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
    // The class has no ProvidesSingletonInScope annotation.
    return false;
  }
}
