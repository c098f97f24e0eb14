/*
 * Toothpick factory for EditProfilePresenterImpl. It resolves the PresenterSingleton parent scope,
 * constructs the presenter, and lets EditProfilePresenterImpl$$MemberInjector fill
 * analyticsUseCase and loyaltyUseCase from that scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.profile;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds EditProfilePresenterImpl and fills its injected fields.
 */
public final class EditProfilePresenterImpl$$Factory implements Factory<EditProfilePresenterImpl> {
  private MemberInjector<EditProfilePresenterImpl> memberInjector = new EditProfilePresenterImpl$$MemberInjector();

  @Override
  public EditProfilePresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    EditProfilePresenterImpl editProfilePresenterImpl = new EditProfilePresenterImpl();
    // Fields are set only after construction, so the constructor cannot use loyaltyUseCase.
    memberInjector.inject(editProfilePresenterImpl, targetScope);
    return editProfilePresenterImpl;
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
    // Returns false because the class has no ProvidesSingletonInScope annotation.
    return false;
  }
}
