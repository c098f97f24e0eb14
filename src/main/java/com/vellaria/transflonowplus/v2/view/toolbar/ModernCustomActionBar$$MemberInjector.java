/*
 * Fills ModernCustomActionBar's injected fields from a Toothpick scope. The superclass injector
 * runs first for the fields inherited from CustomActionBar, then imageLoader is taken from the
 * scope.
 */
package com.vellaria.transflonowplus.v2.view.toolbar;

import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar$$MemberInjector;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ModernCustomActionBar$$MemberInjector implements MemberInjector<com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar> {
  /**
   * Created together with the field, one per injector instance; it handles everything
   * CustomActionBar declares.
   */
  private MemberInjector superMemberInjector = new CustomActionBar$$MemberInjector();

  @Override public void inject(com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.imageLoader = scope.getInstance(com.vellaria.transflonowplus.v2.view.images.TFImageLoader.class);
  }

}
