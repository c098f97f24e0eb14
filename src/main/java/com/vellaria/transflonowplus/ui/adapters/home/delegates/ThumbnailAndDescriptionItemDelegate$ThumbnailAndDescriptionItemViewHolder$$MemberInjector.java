/*
 * Toothpick injector that sets the thumbnail view holder's `imageLoader` field from whatever
 * `TFImageLoader` the passed scope supplies.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ThumbnailAndDescriptionItemDelegate$ThumbnailAndDescriptionItemViewHolder$$MemberInjector implements MemberInjector<ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder> {
  @Override
  public void inject(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder target, Scope scope) {
    // The field is written directly, so it must stay visible to this package.
    target.imageLoader = scope.getInstance(TFImageLoader.class);
  }
}
