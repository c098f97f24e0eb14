package com.vellaria.transflonowplus.v2.presenter.usecase.launch;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchPresenterImpl_MembersInjector implements MembersInjector<LaunchPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public LaunchPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<LaunchPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new LaunchPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(LaunchPresenterImpl instance) {
    // Calls get() on each injection. Whether instances are shared depends on the provider.
    injectSessionModel(instance, sessionModelProvider.get());
  }

  /**
   * Lets the field be set without a provider. The field must stay accessible from this package.
   */
  public static void injectSessionModel(LaunchPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
