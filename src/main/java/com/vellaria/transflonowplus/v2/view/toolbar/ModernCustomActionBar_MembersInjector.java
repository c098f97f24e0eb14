/*
 * Dagger injector for ModernCustomActionBar. injectMembers fills the inherited message dispatcher
 * through CustomActionBar's injector, then the bar's own imageLoader, taking one value from each
 * provider per call.
 */
package com.vellaria.transflonowplus.v2.view.toolbar;

import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar_MembersInjector;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModernCustomActionBar_MembersInjector implements MembersInjector<ModernCustomActionBar> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;
  private final Provider<TFImageLoader> imageLoaderProvider;

  public ModernCustomActionBar_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<TFImageLoader> imageLoaderProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory equivalent to the constructor; it keeps both providers for later injectMembers
   * calls.
   */
  public static MembersInjector<ModernCustomActionBar> create(
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<TFImageLoader> imageLoaderProvider) {
    return new ModernCustomActionBar_MembersInjector(messageDispatcherProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ModernCustomActionBar instance) {
    CustomActionBar_MembersInjector.injectMessageDispatcher(instance,
        messageDispatcherProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Static, so an image loader can be set on any instance without an injector object; it writes
   * the package-visible field directly.
   */
  public static void injectImageLoader(ModernCustomActionBar instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
