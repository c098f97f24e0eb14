/*
 * Validates a view's prompt answers against per-type patterns and length bounds. attachView must
 * come before validatePrompts, which walks view.getPrompts() in order through validatePrompt and
 * validateLength. With showAlerts true, the first failing prompt raises exactly one alert. The
 * result is true only when every prompt passes.
 */
package com.jaltelix.plugin.b_adapter.presenter.prompt;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptType;

import java.util.regex.Pattern;

/**
 * Checks the answers of the view's prompts in order and stops at the first one that fails: a
 * missing required answer, a number or alphanumeric answer with other characters, or a length
 * outside the prompt's bounds. Not scoped: every prompts view gets its own presenter.
 */
public class PromptValidationPresenterImpl implements PromptValidationPresenter {

    /**
     * These patterns are used with matches(), so they must cover the whole trimmed answer; 12
     * passes, 12a fails.
     */
    private static final Pattern INTEGER = Pattern.compile("\\d+");
    /**
     * Decimal accepts 12, 12.5 and .5, and rejects "12." and -3.
     */
    private static final Pattern DECIMAL = Pattern.compile("\\d+(\\.\\d+)?|\\.\\d+");
    /**
     * Only ASCII letters and digits are allowed, so a space or an accented letter fails.
     */
    private static final Pattern ALPHANUMERIC = Pattern.compile("[A-Za-z0-9]+");

    private PromptValidationView view;

    @Override
    public void attachView(PromptValidationView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * showAlerts false checks the same rules silently, as while the user is typing.
     */
    @Override
    public boolean validatePrompts(boolean showAlerts) {
        for (PromptInfo prompt : view.getPrompts()) {
            if (!validatePrompt(prompt, showAlerts)) {
                return false;
            }
        }
        return true;
    }

    private boolean validatePrompt(PromptInfo prompt, boolean showAlerts) {
        // Alerts name the prompt by its text, falling back to its name when the text is null.
        String label = prompt.text != null ? prompt.text : prompt.name;
        // Trimming makes an answer of only spaces count as empty, and lengths are measured after
        // trimming: "  ab " has length 2.
        String value = prompt.value == null ? "" : prompt.value.trim();
        if (value.isEmpty()) {
            if (prompt.required) {
                if (showAlerts) view.showRequiredAlert(label);
                return false;
            }
            // An optional prompt left empty has nothing more to check.
            return true;
        }
        switch (prompt.promptType) {
            // These three types share the digits-only rule; 007 passes and 7a fails.
            case PromptType.TYPE_NUMBER_INTEGER:
            case PromptType.TYPE_HIDDEN_NUMBER:
            case PromptType.TYPE_TOGGLED_NUMERIC:
                if (!INTEGER.matcher(value).matches()) {
                    if (showAlerts) view.showNumericAlert(label);
                    return false;
                }
                return validateLength(prompt, label, value, showAlerts);
            case PromptType.TYPE_NUMBER_DECIMAL:
                if (!DECIMAL.matcher(value).matches()) {
                    if (showAlerts) view.showNumericAlert(label);
                    return false;
                }
                return validateLength(prompt, label, value, showAlerts);
            case PromptType.TYPE_ALPHANUMERIC_STRICT:
            case PromptType.TYPE_HIDDEN_ALPHANUMERIC_STRICT:
                if (!ALPHANUMERIC.matcher(value).matches()) {
                    if (showAlerts) view.showAlphaNumericAlert(label);
                    return false;
                }
                return validateLength(prompt, label, value, showAlerts);
            case PromptType.TYPE_ALPHANUMERIC_LOOSE:
            case PromptType.TYPE_HIDDEN_ALPHANUMERIC_LOOSE:
                return validateLength(prompt, label, value, showAlerts);
            default:
                // dates, toggles, selectors and phone numbers come from their own pickers
                return true;
        }
    }

    /**
     * Bounds of 0 are not set. Equal bounds ask for that exact length.
     */
    private boolean validateLength(PromptInfo prompt, String label, String value, boolean showAlerts) {
        int length = value.length();
        // Example: min 4 and max 4 require exactly 4 characters and raise the fixed-length alert.
        // Min 5 and max 10 with 3 characters raise the limit alert.
        if (prompt.minLen > 0 && prompt.minLen == prompt.maxLen) {
            if (length != prompt.minLen) {
                if (showAlerts) view.showFixedLengthAlert(label, prompt.minLen);
                return false;
            }
        } else if ((prompt.minLen > 0 && length < prompt.minLen) || (prompt.maxLen > 0 && length > prompt.maxLen)) {
            if (showAlerts) view.showLimitAlert(label, prompt.minLen, prompt.maxLen);
            return false;
        }
        return true;
    }
}
