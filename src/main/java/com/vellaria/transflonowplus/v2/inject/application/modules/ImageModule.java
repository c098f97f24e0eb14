/*
 * Binds TFImageLoader as a singleton PicassoImageLoader that wraps the Picasso instance
 * Picasso.with returns for the graph's Context, which Picasso shares process-wide.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ImageModule {

  @Provides
  @Singleton
  TFImageLoader tfImageLoader(Context context) {
    return new PicassoImageLoader(Picasso.with(context));
  }
}
