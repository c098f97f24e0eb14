/*
 * Supplies the storage bindings: two wrappers built on the application context, plus the user,
 * fleet and DOT stores built on top of them and on the module's preferences and authority. Every
 * method is @Singleton, so the component creates each store once, and the user and fleet stores
 * receive the same ChestWrapper and ProviderWrapper instances. Whoever constructs the module
 * chooses which SharedPreferences and authority string the stores use.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStoreImpl;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStoreImpl;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStoreImpl;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;
import com.vellaria.transflonowplus.v2.view.storage.wrappers.ChestWrapperImpl;
import com.vellaria.transflonowplus.v2.view.storage.wrappers.ProviderWrapperImpl;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The stores share one SharedPreferences (the one Chest uses) and one authority, which prefixes
 * the keys kept apart per authority.
 */
@Module
public class StorageModule {

  private final SharedPreferences preferences;
  private final String authority;
  private final Context context;

  public StorageModule(SharedPreferences preferences, String authority, Context context) {
    this.preferences = preferences;
    this.authority = authority;
    // Keeps the application context so that the singleton wrappers never hold on to an Activity
    // passed in.
    this.context = context.getApplicationContext();
  }

  @Provides
  @Singleton
  ChestWrapper provideChestWrapper() {
    return new ChestWrapperImpl(context);
  }

  @Provides
  @Singleton
  ProviderWrapper provideWrapper() {
    return new ProviderWrapperImpl(context);
  }

  @Provides
  @Singleton
  UserStore provideUserStore(ChestWrapper chestWrapper, ProviderWrapper providerWrapper) {
    return new UserStoreImpl(preferences, authority, chestWrapper, providerWrapper);
  }

  @Provides
  @Singleton
  FleetStore userFleetStore(ChestWrapper chestWrapper, ProviderWrapper providerWrapper) {
    // Unlike the user store, this store gets neither the preferences nor the authority; it works
    // only through the two wrappers.
    return new FleetStoreImpl(chestWrapper, providerWrapper);
  }

  @Provides
  @Singleton
  DOTStore provideDOTStore() {
    return new DOTStoreImpl(preferences, authority);
  }
}
