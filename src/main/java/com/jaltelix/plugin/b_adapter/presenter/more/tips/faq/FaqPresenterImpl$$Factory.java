/*
 * Toothpick factory for FaqPresenterImpl. createInstance finds the PresenterSingleton scope above
 * the requesting scope and builds the presenter with its no-argument constructor.
 * FaqPresenterImpl$$MemberInjector then fills its fields from that scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips.faq;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds FaqPresenterImpl and fills its injected fields.
 */
public final class FaqPresenterImpl$$Factory implements Factory<FaqPresenterImpl> {
  private MemberInjector<FaqPresenterImpl> memberInjector = new FaqPresenterImpl$$MemberInjector();

  @Override
  public FaqPresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    FaqPresenterImpl faqPresenterImpl = new FaqPresenterImpl();
    // Injection runs after construction, so the constructor body cannot use any injected field.
    memberInjector.inject(faqPresenterImpl, targetScope);
    return faqPresenterImpl;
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
