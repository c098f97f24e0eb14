/*
 * Fills an AboutPresenterImpl's injected fields from a Toothpick scope. The BasePresenter injector
 * runs first, and then miscStaticDataUseCase is set.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.about;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter$$MemberInjector;
import com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AboutPresenterImpl$$MemberInjector implements MemberInjector<AboutPresenterImpl> {
  private MemberInjector superMemberInjector = new BasePresenter$$MemberInjector();

  @Override
  public void inject(AboutPresenterImpl target, Scope scope) {
    // BasePresenter fields (analyticsUseCase) first, then this class's own.
    this.superMemberInjector.inject(target, scope);
    // Resolved in the presenter-singleton scope given by the factory, like the inherited fields
    // above it.
    target.miscStaticDataUseCase = scope.getInstance(MiscStaticDataUseCase.class);
  }
}
