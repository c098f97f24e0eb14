/*
 * Dagger MembersInjector that sets ReceiverBaseController's messageDispatcher from a Provider,
 * calling get once per injectMembers call. The static injectMessageDispatcher is public so that
 * subclass injectors, such as LoadsController_MembersInjector, can fill this inherited field
 * before their own.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiverBaseController_MembersInjector implements MembersInjector<ReceiverBaseController> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public ReceiverBaseController_MembersInjector(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<ReceiverBaseController> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new ReceiverBaseController_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(ReceiverBaseController instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }
  
  public static void injectMessageDispatcher(
      ReceiverBaseController instance, MessageDispatcher messageDispatcher) {
    // Writes the package-private field directly, which is possible because this class shares the
    // controller's package.
    instance.messageDispatcher = messageDispatcher;
  }
}
