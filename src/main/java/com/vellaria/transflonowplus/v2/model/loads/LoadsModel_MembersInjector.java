/*
 * Dagger members injector that fills the userStore field of LoadsModel, asking its Provider for
 * one UserStore on each injectMembers call.
 */
package com.vellaria.transflonowplus.v2.model.loads;

import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadsModel_MembersInjector implements MembersInjector<LoadsModel> {
  private final Provider<UserStore> userStoreProvider;

  public LoadsModel_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<LoadsModel> create(Provider<UserStore> userStoreProvider) {
      return new LoadsModel_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(LoadsModel instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  /**
   * Static so that generated code can inject without an injector instance; it assigns the field
   * directly, so userStore must not be private in LoadsModel.
   */
  public static void injectUserStore(LoadsModel instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
