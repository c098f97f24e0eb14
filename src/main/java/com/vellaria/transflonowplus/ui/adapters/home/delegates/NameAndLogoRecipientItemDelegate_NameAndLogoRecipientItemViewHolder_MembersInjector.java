/*
 * Dagger member injector that gives the name-and-logo recipient view holder its image loader. A
 * `Provider` is captured once at construction, and each `injectMembers` call pulls a fresh
 * `TFImageLoader` from it. That value goes through the static `injectImageLoader`, which assigns
 * the holder's field directly.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector implements MembersInjector<NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder> {
  /**
   * Read on every `injectMembers` call, so the provider decides whether holders share one loader
   * or each get their own.
   */
  private final Provider<TFImageLoader> imageLoaderProvider;

  public NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector(Provider<TFImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder> create(
      Provider<TFImageLoader> imageLoaderProvider) {
    return new NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(
      NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder instance, TFImageLoader imageLoader) {
    // Direct field write, so `imageLoader` must stay non-private and the holder must stay in this
    // package.
    instance.imageLoader = imageLoader;
  }
}
