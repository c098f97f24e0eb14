/*
 * Sets the presenter and the dialog creator of a FuelingPromptsFragment from a toothpick scope.
 * The two fields carry no access modifier, so this injector shares the fragment's package.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.prompts;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FuelingPromptsFragment$$MemberInjector implements MemberInjector<FuelingPromptsFragment> {
  @Override public void inject(FuelingPromptsFragment target, Scope scope) {
    target.presenter = scope.getInstance(FuelingPromptsPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
