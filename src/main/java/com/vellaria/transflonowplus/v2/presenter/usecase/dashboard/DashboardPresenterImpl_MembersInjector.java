/*
 * Dagger members injector for DashboardPresenterImpl. It keeps one Provider for each injected
 * field and, on injectMembers, calls each provider's get() and assigns the result to the matching
 * package-private field. The static inject methods each set one field, so a caller can fill a
 * single dependency without an injector instance. A new value is taken from each provider on every
 * call, and whether that is a new object or a shared one depends on the provider.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard;

import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One Provider per injected field, fixed at construction and never replaced.
 */
public final class DashboardPresenterImpl_MembersInjector implements MembersInjector<DashboardPresenterImpl> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<LoadsModel> loadsModelProvider;

  private final Provider<PridatraModel> pridatraModelProvider;

  public DashboardPresenterImpl_MembersInjector(
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider,
      Provider<SessionModel> sessionModelProvider,
      Provider<LoadsModel> loadsModelProvider,
      Provider<PridatraModel> pridatraModelProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.loadsModelProvider = loadsModelProvider;
    this.pridatraModelProvider = pridatraModelProvider;
  }

  /**
   * Static factory that only calls the constructor with the same five providers.
   */
  public static MembersInjector<DashboardPresenterImpl> create(
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider,
      Provider<SessionModel> sessionModelProvider,
      Provider<LoadsModel> loadsModelProvider,
      Provider<PridatraModel> pridatraModelProvider) {
    return new DashboardPresenterImpl_MembersInjector(messageDispatcherProvider, stringStoreProvider, sessionModelProvider, loadsModelProvider, pridatraModelProvider);
  }

  @Override
  public void injectMembers(DashboardPresenterImpl instance) {
    // Fields are set in declaration order; nothing here reads a field, so the order does not
    // matter to this class.
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
    injectStringStore(instance, stringStoreProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectLoadsModel(instance, loadsModelProvider.get());
    injectPridatraModel(instance, pridatraModelProvider.get());
  }

  /**
   * Writes the field directly, with no null check on the instance or the value.
   */
  public static void injectMessageDispatcher(DashboardPresenterImpl instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  public static void injectStringStore(DashboardPresenterImpl instance, StringStore stringStore) {
    instance.stringStore = stringStore;
  }

  public static void injectSessionModel(DashboardPresenterImpl instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectLoadsModel(DashboardPresenterImpl instance, LoadsModel loadsModel) {
    instance.loadsModel = loadsModel;
  }

  public static void injectPridatraModel(DashboardPresenterImpl instance,
      PridatraModel pridatraModel) {
    instance.pridatraModel = pridatraModel;
  }
}
