/*
 * Dagger members injector for ProfilePresenterImpl. It keeps one Provider per field and, on each
 * injectMembers call, asks them for a SessionModel and an Env and writes those into the instance
 * in that order. The static inject methods set a single field and need no injector instance.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.profile;

import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProfilePresenterImpl_MembersInjector implements MembersInjector<ProfilePresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<Env> envProvider;

  public ProfilePresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<Env> envProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.envProvider = envProvider;
  }

  public static MembersInjector<ProfilePresenterImpl> create(
      Provider<SessionModel> sessionModelProvider, Provider<Env> envProvider) {
    return new ProfilePresenterImpl_MembersInjector(sessionModelProvider, envProvider);
  }

  @Override
  public void injectMembers(ProfilePresenterImpl instance) {
    // get() runs on every injection, so whether two presenters share a SessionModel depends on how
    // the provider's binding is scoped.
    injectSessionModel(instance, sessionModelProvider.get());
    injectEnv(instance, envProvider.get());
  }

  public static void injectSessionModel(ProfilePresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectEnv(ProfilePresenterImpl instance, Env env) {
    instance.env = env;
  }
}
