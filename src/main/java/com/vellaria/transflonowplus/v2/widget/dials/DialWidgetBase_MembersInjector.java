/*
 * Dagger injector for DialWidgetBase. It keeps a Provider of TFImageLoader; injectMembers takes
 * one instance from it and assigns it to the imageLoader field through the static
 * injectImageLoader, which can also be called directly with an instance already in hand.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialWidgetBase_MembersInjector implements MembersInjector<DialWidgetBase> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public DialWidgetBase_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DialWidgetBase> create(Provider<TFImageLoader> imageLoaderProvider) {
    return new DialWidgetBase_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(DialWidgetBase instance) {
    // The provider is asked for an instance once per injected widget.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(DialWidgetBase instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
