/*
 * Sets a LoyaltyFragment's presenter and dialogCreator to the LoyaltyPresenter and DialogCreator
 * the scope resolves, writing the package-private fields directly.
 */
package com.jaltelix.plugin.a_android.ui.component.loyalty;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoyaltyFragment$$MemberInjector implements MemberInjector<LoyaltyFragment> {
  @Override public void inject(LoyaltyFragment target, Scope scope) {
    target.presenter = scope.getInstance(LoyaltyPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
