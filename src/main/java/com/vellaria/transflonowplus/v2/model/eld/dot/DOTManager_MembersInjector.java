/*
 * Fills DOTManager for Dagger, holding one provider per injected field. injectMembers asks each
 * provider for an instance and writes it straight into dotStore, dotCloudHelper and
 * messageDispatcher, in that order. Each static inject method sets a single field from a value the
 * caller already has, which allows one dependency to be set without providers. Because assignment
 * is direct, the three fields must stay non-private and in this package.
 */
package com.vellaria.transflonowplus.v2.model.eld.dot;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DOTManager_MembersInjector implements MembersInjector<DOTManager> {
  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<DOTCloudHelper> dotCloudHelperProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public DOTManager_MembersInjector(Provider<DOTStore> dotStoreProvider, Provider<DOTCloudHelper> dotCloudHelperProvider, Provider<MessageDispatcher> messageDispatcherProvider) {
    this.dotStoreProvider = dotStoreProvider;
    this.dotCloudHelperProvider = dotCloudHelperProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<DOTManager> create(Provider<DOTStore> dotStoreProvider, Provider<DOTCloudHelper> dotCloudHelperProvider, Provider<MessageDispatcher> messageDispatcherProvider) {
    return new DOTManager_MembersInjector(dotStoreProvider, dotCloudHelperProvider, messageDispatcherProvider);
  }

  @Override
  public void injectMembers(DOTManager instance) {
    // The providers are queried on every injectMembers call, so injecting two DOTManager objects
    // yields whatever each provider returns per call, whether shared or new.
    injectDotStore(instance, dotStoreProvider.get());
    injectDotCloudHelper(instance, dotCloudHelperProvider.get());
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectDotStore(DOTManager instance, DOTStore dotStore) {
    instance.dotStore = dotStore;
  }

  public static void injectDotCloudHelper(DOTManager instance, DOTCloudHelper dotCloudHelper) {
    instance.dotCloudHelper = dotCloudHelper;
  }

  public static void injectMessageDispatcher(DOTManager instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
