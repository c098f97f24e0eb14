/*
 * Sets the message dispatcher field of a BottomNavFragment from a provider. injectMembers gets a
 * dispatcher from the provider on each call and passes it to the static injectMessageDispatcher.
 * That method writes the fragment's field directly, so the field must be visible from this
 * package.
 */
package com.vellaria.transflonowplus.v2.view.bottomnav;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomNavFragment_MembersInjector implements MembersInjector<BottomNavFragment> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public BottomNavFragment_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<BottomNavFragment> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new BottomNavFragment_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(BottomNavFragment instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(
      BottomNavFragment instance, MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
