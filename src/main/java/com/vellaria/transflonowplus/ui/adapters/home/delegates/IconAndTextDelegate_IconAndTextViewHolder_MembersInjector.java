/*
 * Dagger members injector that sets the image loader on an IconAndTextViewHolder; the holder's
 * constructor reaches it through the app component's inject call.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes imageLoader into an IconAndTextViewHolder. The field is package-visible, so
 * this class in the same package can set it directly.
 */
public final class IconAndTextDelegate_IconAndTextViewHolder_MembersInjector implements MembersInjector<IconAndTextDelegate.IconAndTextViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public IconAndTextDelegate_IconAndTextViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Factory the component uses to build this injector from its loader provider.
   */
  public static MembersInjector<IconAndTextDelegate.IconAndTextViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new IconAndTextDelegate_IconAndTextViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(IconAndTextDelegate.IconAndTextViewHolder instance) {
    // The provider is asked on every call, so each injected holder gets whatever instance the
    // provider's binding yields.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Static so a loader can be written without an injector instance. It only assigns the field,
   * with no null check, so a null loader is stored as given.
   */
  public static void injectImageLoader(
      IconAndTextDelegate.IconAndTextViewHolder instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
