/*
 * Fills PromptsView's two @Inject fields from a Toothpick scope, looking up the alert creator and
 * the validation presenter by class.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt;

import com.jaltelix.plugin.a_android.ui.component.prompt.alert.PromptValidationAlertCreator;
import com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

/** Injector for com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView */
public final class PromptsView$$MemberInjector
    implements MemberInjector<com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView> {

  @Override
  public void inject(
      com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView target, final Scope scope) {
    // Direct assignment works because the fields have no access modifier and this class shares
    // PromptsView's package.
    target.promptAlertCreator = scope.getInstance(PromptValidationAlertCreator.class);
    target.presenter = scope.getInstance(PromptValidationPresenter.class);
  }

}
