/*
 * Builds one validation message for a prompt from a string resource, using the prompt name and any
 * lengths as format arguments. It shows the message as an alert with the shared whoops title
 * through the injected DialogCreator. An alert needs an Activity, so the given Context is
 * unwrapped until one is found. If none is found, nothing is shown.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.alert;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;

import javax.inject.Inject;

/**
 * Tells the user why a prompt answer was refused.
 */
public class PromptValidationAlertCreator {

    @Inject
    DialogCreator dialogCreator;

    public void showRequiredAlert(Context context, String promptName) {
        show(context, context.getString(R.string.pfj_prompt_required, promptName));
    }

    public void showNumericAlert(Context context, String promptName) {
        show(context, context.getString(R.string.pfj_prompt_numeric, promptName));
    }

    public void showAlphaNumericAlert(Context context, String promptName) {
        show(context, context.getString(R.string.pfj_prompt_alphanumeric, promptName));
    }

    public void showFixedLengthAlert(Context context, String promptName, int length) {
        show(context, context.getString(R.string.pfj_prompt_fixed_length, promptName, length));
    }

    /**
     * A bound of 0 is not set, so only the bound that is set is named.
     */
    public void showLimitAlert(Context context, String promptName, int minLen, int maxLen) {
        String message;
        // Only values above 0 count as set. For example, min 2 and max 10 give the between
        // message, min 2 and max 0 give the minimum one, and min 0 and max 10 give the maximum
        // one. With both at 0, or negative, the maximum message is shown with that value.
        if (minLen > 0 && maxLen > 0) {
            message = context.getString(R.string.pfj_prompt_length_between, promptName, minLen, maxLen);
        } else if (minLen > 0) {
            message = context.getString(R.string.pfj_prompt_length_min, promptName, minLen);
        } else {
            message = context.getString(R.string.pfj_prompt_length_max, promptName, maxLen);
        }
        show(context, message);
    }

    private void show(Context context, String message) {
        Activity activity = getActivity(context);
        // A context with no Activity behind it, such as the application context, gets no alert and
        // raises no error.
        if (activity != null) {
            dialogCreator.showAlert(activity, R.string.pfj_whoops, message, null);
        }
    }

    private static Activity getActivity(Context context) {
        // Walks down the chain of base contexts. For example, a ContextThemeWrapper around an
        // Activity reaches it in one step. The loop ends at the first context that is not a
        // ContextWrapper and returns null there.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
