/*
 * Dagger member injector for the thumbnail-and-description view holder, which requests injection
 * from its own constructor. The injector keeps a `TFImageLoader` provider and calls it on every
 * `injectMembers` call. The result is handed to the static `injectImageLoader`.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector implements MembersInjector<ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder> {
  /**
   * Queried once per injected holder.
   */
  private final Provider<TFImageLoader> imageLoaderProvider;

  public ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector(
      Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(
      ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder instance,
      TFImageLoader imageLoader) {
    // Plain field assignment, which needs `imageLoader` to stay package-visible.
    instance.imageLoader = imageLoader;
  }
}
