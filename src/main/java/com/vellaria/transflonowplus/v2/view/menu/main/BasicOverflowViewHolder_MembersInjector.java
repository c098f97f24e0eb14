/*
 * Sets an overflow view holder's image loader from a Provider. create wraps the provider, and
 * injectMembers takes one loader from it and passes it to the static injectImageLoader, which
 * assigns the field.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicOverflowViewHolder_MembersInjector
    implements MembersInjector<BasicOverflowViewHolder> {
  private final Provider<TFImageLoader> imageLoaderProvider;

  public BasicOverflowViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<BasicOverflowViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new BasicOverflowViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(BasicOverflowViewHolder instance) {
    // get is called on every injection, so whether holders share one loader depends on how the
    // provider is bound.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(
      BasicOverflowViewHolder instance, TFImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
