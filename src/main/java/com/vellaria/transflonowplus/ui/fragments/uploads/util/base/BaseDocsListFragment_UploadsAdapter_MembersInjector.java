/*
 * Dagger members injector that fills the package-visible imageLoader field of an UploadsAdapter.
 * create wraps a Provider of TFImageLoader. injectMembers asks that provider for a loader and
 * passes it to the static injectImageLoader, which other injectors can also call directly with a
 * loader they already hold.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes imageLoader into an UploadsAdapter. The field is package-visible, so
 * this class in the same package can set it directly.
 */
public final class BaseDocsListFragment_UploadsAdapter_MembersInjector implements MembersInjector<BaseDocsListFragment.UploadsAdapter> {
  /**
   * Kept for the injector's whole life and only queried inside injectMembers, never at
   * construction.
   */
  private final Provider<TFImageLoader> imageLoaderProvider;

  public BaseDocsListFragment_UploadsAdapter_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<BaseDocsListFragment.UploadsAdapter> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new BaseDocsListFragment_UploadsAdapter_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(BaseDocsListFragment.UploadsAdapter instance) {
    // The provider is asked on every call, so each injected adapter gets whatever instance the
    // provider's binding yields.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(
      BaseDocsListFragment.UploadsAdapter instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
