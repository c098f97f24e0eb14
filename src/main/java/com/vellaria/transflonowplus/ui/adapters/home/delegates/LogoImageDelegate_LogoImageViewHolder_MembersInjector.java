/*
 * Dagger members injector that sets the image loader on a LogoImageViewHolder; the app component
 * calls it from the holder's constructor.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes imageLoader into a LogoImageViewHolder. The field is package-visible, so
 * this class in the same package can set it directly.
 */
public final class LogoImageDelegate_LogoImageViewHolder_MembersInjector implements MembersInjector<LogoImageDelegate.LogoImageViewHolder> {
  /**
   * Supplies the loader; get is called once per injectMembers call.
   */
  private final Provider<TFImageLoader> imageLoaderProvider;

  public LogoImageDelegate_LogoImageViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Factory the component uses to build this injector from its loader provider.
   */
  public static MembersInjector<LogoImageDelegate.LogoImageViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new LogoImageDelegate_LogoImageViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(LogoImageDelegate.LogoImageViewHolder instance) {
    // The provider is asked on every call, so each injected holder gets whatever instance the
    // provider's binding yields.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Static so a loader can be written without an injector instance; it only assigns the field.
   */
  public static void injectImageLoader(
      LogoImageDelegate.LogoImageViewHolder instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
