/*
 * Sets the message dispatcher field of a DashboardActivity from a provider. injectMembers gets a
 * dispatcher from the provider on each call and passes it to the static injectMessageDispatcher.
 * That method assigns the activity's field directly, so the field must be visible from this
 * package.
 */
package com.vellaria.transflonowplus.v2.view.dashboard;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public DashboardActivity_MembersInjector(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<DashboardActivity> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new DashboardActivity_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(DashboardActivity instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
