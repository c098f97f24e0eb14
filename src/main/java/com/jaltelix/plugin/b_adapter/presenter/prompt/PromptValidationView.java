/*
 * Supplies prompts for validation and shows an alert per rule kind (required, alphanumeric,
 * numeric, fixed length, limit range), each naming the prompt.
 */
package com.jaltelix.plugin.b_adapter.presenter.prompt;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface PromptValidationView {

    List<PromptInfo> getPrompts();

    void showRequiredAlert(String name);

    void showAlphaNumericAlert(String name);

    void showNumericAlert(String name);

    void showFixedLengthAlert(String name, int fixedLength);

    void showLimitAlert(String name, int lowerLimit, int upperLimit);
}
