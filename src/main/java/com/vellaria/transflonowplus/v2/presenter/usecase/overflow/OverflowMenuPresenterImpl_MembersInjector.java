package com.vellaria.transflonowplus.v2.presenter.usecase.overflow;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverflowMenuPresenterImpl_MembersInjector implements MembersInjector<OverflowMenuPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public OverflowMenuPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<OverflowMenuPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new OverflowMenuPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(OverflowMenuPresenterImpl instance) {
    // Calls get() on each injection. Whether instances are shared depends on the provider.
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * Lets the field be set without a provider. The field must stay accessible from this package.
   */
  public static void injectSessionModel(OverflowMenuPresenterImpl instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
