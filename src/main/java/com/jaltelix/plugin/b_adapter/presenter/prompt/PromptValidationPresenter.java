/*
 * Presenter contract that validates the bound view's prompts and reports the outcome as a boolean.
 */
package com.jaltelix.plugin.b_adapter.presenter.prompt;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface PromptValidationPresenter extends Presenter<PromptValidationView> {

    boolean validatePrompts(boolean checkRequired);
}
