/*
 * Dagger MembersInjector that fills NotificationsFragment's messageDispatcher field. Each
 * injectMembers call fetches a value from the provider and assigns it through the static
 * injectMessageDispatcher.
 */
package com.vellaria.transflonowplus.ui.fragments.notifications;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  /**
   * The provider is queried on every injection, so whether fragments share one dispatcher depends
   * on how the provider is bound.
   */
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public NotificationsFragment_MembersInjector(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new NotificationsFragment_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(
      NotificationsFragment instance, MessageDispatcher messageDispatcher) {
    // Assigns the field directly, so messageDispatcher must stay non-private and visible from this
    // package.
    instance.messageDispatcher = messageDispatcher;
  }
}
