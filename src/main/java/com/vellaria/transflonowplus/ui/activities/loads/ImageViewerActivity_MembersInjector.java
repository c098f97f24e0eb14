/*
 * A Dagger member injector for ImageViewerActivity that sets its imageLoader field to a
 * TFImageLoader taken from a Provider. injectMembers calls the provider once for each instance, so
 * whether activities share a loader depends on that provider.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageViewerActivity_MembersInjector implements MembersInjector<ImageViewerActivity> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public ImageViewerActivity_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ImageViewerActivity> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new ImageViewerActivity_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ImageViewerActivity instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(ImageViewerActivity instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
