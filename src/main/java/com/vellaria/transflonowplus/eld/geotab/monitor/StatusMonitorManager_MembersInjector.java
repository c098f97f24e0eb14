/*
 * Sets StatusMonitorManager's two package-visible fields from Dagger providers. injectMembers asks
 * each provider for a value on every call, and the static inject methods each set a single field.
 */
package com.vellaria.transflonowplus.eld.geotab.monitor;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It fills StatusMonitorManager.dotStore and context from the providers.
 */
public final class StatusMonitorManager_MembersInjector implements MembersInjector<StatusMonitorManager> {
  private final Provider<DOTStore> dotStoreProvider;

  private final Provider<Context> contextProvider;

  public StatusMonitorManager_MembersInjector(Provider<DOTStore> dotStoreProvider, Provider<Context> contextProvider) {
    this.dotStoreProvider = dotStoreProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<StatusMonitorManager> create(Provider<DOTStore> dotStoreProvider, Provider<Context> contextProvider) {
    return new StatusMonitorManager_MembersInjector(dotStoreProvider, contextProvider);
  }

  @Override
  public void injectMembers(StatusMonitorManager instance) {
    // dotStore is filled before context; get() runs once per injected instance, so the providers
    // decide whether instances share a value.
    injectDotStore(instance, dotStoreProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectDotStore(StatusMonitorManager instance, DOTStore dotStore) {
    // Works because the field is package-private and this class sits in the same package.
    instance.dotStore = dotStore;
  }

  public static void injectContext(StatusMonitorManager instance, Context context) {
    instance.context = context;
  }
}
