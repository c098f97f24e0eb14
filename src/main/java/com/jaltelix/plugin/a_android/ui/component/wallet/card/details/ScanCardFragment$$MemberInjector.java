/*
 * Assigns ScanCardFragment's presenter field from the scope; that field must stay non-private and
 * in this package for the assignment to compile.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ScanCardFragment$$MemberInjector implements MemberInjector<ScanCardFragment> {
  @Override public void inject(ScanCardFragment target, Scope scope) {
    target.presenter = scope.getInstance(ScanCardPresenter.class);
  }
}
