/*
 * Adapts ImageModule.tfImageLoader to Factory<TFImageLoader>: create() records the module and the
 * Context provider, and get() resolves the Context and lets the module build a PicassoImageLoader.
 * Each get() builds a new loader object, though Picasso.with gives each one the same shared
 * Picasso.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves them afresh before calling tfImageLoader.
 */
public final class ImageModule_TfImageLoaderFactory implements Factory<TFImageLoader> {
  private final ImageModule module;

  private final Provider<Context> contextProvider;

  public ImageModule_TfImageLoaderFactory(ImageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TFImageLoader get() {
    // A null from the module method raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.tfImageLoader(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageModule_TfImageLoaderFactory create(ImageModule module, Provider<Context> contextProvider) {
    return new ImageModule_TfImageLoaderFactory(module, contextProvider);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static TFImageLoader proxyTfImageLoader(ImageModule instance, Context context) {
    return Preconditions.checkNotNull(instance.tfImageLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
