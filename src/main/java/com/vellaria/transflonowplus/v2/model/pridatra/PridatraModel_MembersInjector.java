/*
 * Fills PridatraModel's single dependency for Dagger. injectMembers takes a UserStore from the
 * provider held since construction and passes it to the static injectUserStore. Callers that
 * already have a UserStore can use injectUserStore directly.
 */
package com.vellaria.transflonowplus.v2.model.pridatra;

import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes userStore straight into the field, so PridatraModel.userStore must stay non-private and
 * in this package.
 */
public final class PridatraModel_MembersInjector implements MembersInjector<PridatraModel> {
  private final Provider<UserStore> userStoreProvider;

  public PridatraModel_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<PridatraModel> create(Provider<UserStore> userStoreProvider) {
    return new PridatraModel_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(PridatraModel instance) {
    // The provider is asked on each injectMembers call rather than once at construction, so each
    // injected PridatraModel receives whatever the provider returns at that time.
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(PridatraModel instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
