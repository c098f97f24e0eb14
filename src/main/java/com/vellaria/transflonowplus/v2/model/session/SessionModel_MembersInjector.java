/*
 * Dagger MembersInjector that fills three fields of an already-built SessionModel: the user store,
 * the fleet store and the UI mode manager. Each value comes from its own Provider. The instance
 * method injectMembers pulls one value from each provider and hands it to the matching static
 * setter. Those static setters can also be called on their own to set a single field without any
 * providers.
 */
package com.vellaria.transflonowplus.v2.model.session;

import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionModel_MembersInjector implements MembersInjector<SessionModel> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<FleetStore> fleetStoreProvider;

  private final Provider<UIModeManager> uiModeManagerProvider;

  public SessionModel_MembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<FleetStore> fleetStoreProvider,
      Provider<UIModeManager> uiModeManagerProvider) {
    this.userStoreProvider = userStoreProvider;
    this.fleetStoreProvider = fleetStoreProvider;
    this.uiModeManagerProvider = uiModeManagerProvider;
  }

  /**
   * Static factory that wraps the three providers; it does no injection itself.
   */
  public static MembersInjector<SessionModel> create(
      Provider<UserStore> userStoreProvider,
      Provider<FleetStore> fleetStoreProvider,
      Provider<UIModeManager> uiModeManagerProvider) {
    return new SessionModel_MembersInjector(userStoreProvider, fleetStoreProvider, uiModeManagerProvider);
  }

  @Override
  public void injectMembers(SessionModel instance) {
    injectUserStore(instance, userStoreProvider.get());
    injectFleetStore(instance, fleetStoreProvider.get());
    injectUiModeManager(instance, uiModeManagerProvider.get());
  }

  public static void injectUserStore(SessionModel instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectFleetStore(SessionModel instance, FleetStore fleetStore) {
    instance.fleetStore = fleetStore;
  }

  public static void injectUiModeManager(SessionModel instance, UIModeManager uiModeManager) {
    instance.uiModeManager = uiModeManager;
  }
}
