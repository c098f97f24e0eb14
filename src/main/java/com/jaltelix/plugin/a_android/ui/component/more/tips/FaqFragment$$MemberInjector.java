/*
 * Writes the FaqPresenter and DialogCreator that the given scope resolves into the fragment's
 * package-private presenter and dialogCreator fields.
 */
package com.jaltelix.plugin.a_android.ui.component.more.tips;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FaqFragment$$MemberInjector implements MemberInjector<FaqFragment> {
  @Override public void inject(FaqFragment target, Scope scope) {
    target.presenter = scope.getInstance(FaqPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
