/*
 * Fills an overflow view holder's image loader field by looking up the TFImageLoader binding in
 * the given Toothpick scope.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BasicOverflowViewHolder$$MemberInjector implements MemberInjector<BasicOverflowViewHolder> {
  @Override public void inject(BasicOverflowViewHolder target, Scope scope) {
    target.imageLoader = scope.getInstance(TFImageLoader.class);
  }
}
