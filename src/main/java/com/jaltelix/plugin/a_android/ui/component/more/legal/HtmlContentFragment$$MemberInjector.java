/*
 * Fills the fragment's presenter with the HtmlContentPresenter and its dialogCreator with the
 * DialogCreator resolved from the scope, writing the package-private fields directly.
 */
package com.jaltelix.plugin.a_android.ui.component.more.legal;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HtmlContentFragment$$MemberInjector implements MemberInjector<HtmlContentFragment> {
  @Override public void inject(HtmlContentFragment target, Scope scope) {
    target.presenter = scope.getInstance(HtmlContentPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
