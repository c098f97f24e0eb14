/*
 * Supplies a MessagesRoomsFragment with its MessageDispatcher for Dagger. create wraps the
 * provider, and each injectMembers call pulls a fresh value from it and hands it to the static
 * injectMessageDispatcher.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesRoomsFragment_MembersInjector implements MembersInjector<MessagesRoomsFragment> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public MessagesRoomsFragment_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<MessagesRoomsFragment> create(Provider<MessageDispatcher> messageDispatcherProvider) {
    return new MessagesRoomsFragment_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(MessagesRoomsFragment instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(
      MessagesRoomsFragment instance, MessageDispatcher messageDispatcher) {
    // The fragment field is assigned directly, so it must stay visible to this package.
    instance.messageDispatcher = messageDispatcher;
  }
}
