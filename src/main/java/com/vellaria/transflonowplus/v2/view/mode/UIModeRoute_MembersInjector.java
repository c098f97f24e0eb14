/*
 * Sets the sessionModel field of a UIModeRoute: injectMembers asks the stored Provider for a
 * SessionModel on each call and passes it to the static injectSessionModel. That method can also
 * be called directly when a SessionModel is already at hand.
 */
package com.vellaria.transflonowplus.v2.view.mode;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIModeRoute_MembersInjector implements MembersInjector<UIModeRoute> {
  private final Provider<SessionModel> sessionModelProvider;

  public UIModeRoute_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<UIModeRoute> create(Provider<SessionModel> sessionModelProvider) {
    return new UIModeRoute_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(UIModeRoute instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(UIModeRoute instance, SessionModel sessionModel) {
    // This assigns the field directly, so sessionModel must stay visible from this package.
    instance.sessionModel = sessionModel;
  }
}
