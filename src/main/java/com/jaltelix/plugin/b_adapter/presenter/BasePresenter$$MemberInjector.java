/*
 * Resolves the one field every presenter here shares, the analytics use case, from the scope the
 * caller passes in.
 */
package com.jaltelix.plugin.b_adapter.presenter;

import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills the fields BasePresenter declares; each presenter's own injector calls this first.
 */
public final class BasePresenter$$MemberInjector implements MemberInjector<BasePresenter> {
  @Override
  public void inject(BasePresenter target, Scope scope) {
    // Set before any subclass field, so subclass code can use analyticsUseCase from the first call
    // after creation.
    target.analyticsUseCase = scope.getInstance(AnalyticsUseCase.class);
  }
}
