/*
 * Sets only the dialog creator of a PromptValidationAlertCreator from the given Toothpick scope.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.alert;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PromptValidationAlertCreator$$MemberInjector implements MemberInjector<PromptValidationAlertCreator> {
  @Override public void inject(PromptValidationAlertCreator target, Scope scope) {
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
