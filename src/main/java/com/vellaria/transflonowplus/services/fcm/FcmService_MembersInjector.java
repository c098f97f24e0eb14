/*
 * Dagger MembersInjector that fills FcmService's messageDispatcher field. injectMembers takes a
 * value from the Provider on each call and passes it to the static injectMessageDispatcher, which
 * can also set the field directly with a given dispatcher.
 */
package com.vellaria.transflonowplus.services.fcm;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmService_MembersInjector implements MembersInjector<FcmService> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public FcmService_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<FcmService> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new FcmService_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(FcmService instance) {
    // A value is taken from the provider on each injection; whether it is a new dispatcher depends
    // on how MessageDispatcher is bound.
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(FcmService instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
