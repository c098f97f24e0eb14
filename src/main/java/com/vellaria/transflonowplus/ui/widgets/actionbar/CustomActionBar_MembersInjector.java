package com.vellaria.transflonowplus.ui.widgets.actionbar;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets messageDispatcher on a CustomActionBar from the provider.
 */
public final class CustomActionBar_MembersInjector implements MembersInjector<CustomActionBar> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public CustomActionBar_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<CustomActionBar> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new CustomActionBar_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(CustomActionBar instance) {
    // The provider is asked on every injectMembers call, not when this injector is built.
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  /**
   * Static so a caller that already holds a dispatcher can set the field without a provider. This
   * needs the field to be non-private and this class to be in the same package.
   */
  public static void injectMessageDispatcher(
      CustomActionBar instance, MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
