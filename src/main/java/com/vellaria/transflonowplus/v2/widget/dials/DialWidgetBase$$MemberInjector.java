/*
 * Toothpick injector that fills DialWidgetBase's imageLoader field with the TFImageLoader instance
 * supplied by the given scope.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked", 
    "checkstyle:return", 
    "checkstyle:unusedlocalvariable"
})
public final class DialWidgetBase$$MemberInjector implements MemberInjector<DialWidgetBase> {
  @Override
  public void inject(DialWidgetBase target, Scope scope) {
    target.imageLoader = (TFImageLoader) scope.getInstance(TFImageLoader.class);
  }
}
