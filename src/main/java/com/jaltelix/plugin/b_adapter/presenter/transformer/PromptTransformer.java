/*
 * Converts business-layer prompt sets into UI PromptInfo lists. promptsTransform walks prompts in
 * the order given by getAllOrdered, maps each type through getPromptType and, for type 5, adds a
 * two-entry date range as options. demographicPromptsTransform reuses it and then clears every
 * required flag, while promptTransform wraps a single prompt in a one-element list without
 * options.
 */
package com.jaltelix.plugin.b_adapter.presenter.transformer;

import com.jaltelix.plugin.d_entity.bean.bl.PromptDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PromptTransformer {

    private PromptTransformer() {
    }

    public static List<PromptInfo> promptsTransform(PromptSetDM promptSet, String dateFormat) {
        List<PromptInfo> prompts = new ArrayList<>();

        for (PromptDM prompt : promptSet.getAllOrdered()) {

            List<String> options = new ArrayList<>();
            // Type 5 gets two options: first a date 90 years back from now, then now, both
            // formatted with dateFormat; other types get an empty list, not null.
            if (prompt.type == 5) {
                Calendar dobMin = Calendar.getInstance();
                dobMin.roll(Calendar.YEAR, -90);

                Calendar dobMax = Calendar.getInstance();

                options.add(DateUtils.formatDate(dobMin.getTime(), dateFormat));
                options.add(DateUtils.formatDate(dobMax.getTime(), dateFormat));
            }

            prompts.add(new PromptInfo(prompt.name, prompt.text, prompt.result, prompt.required, getPromptType(prompt), prompt.minLen, prompt.maxLen, options));
        }

        return prompts;
    }

    public static List<PromptInfo> demographicPromptsTransform(PromptSetDM promptSet, String dateFormat) {
        List<PromptInfo> prompts = promptsTransform(promptSet, dateFormat);

        for (PromptInfo prompt : prompts) {
            prompt.required = false;
        }

        return prompts;
    }

    public static List<PromptInfo> promptTransform(PromptDM prompt) {
        List<PromptInfo> prompts = new ArrayList<>();
        // Options are null here, unlike the empty list promptsTransform gives prompts of types
        // other than 5.
        prompts.add(new PromptInfo(prompt.name, prompt.text, prompt.result, prompt.required, getPromptType(prompt), prompt.minLen, prompt.maxLen, null));

        return prompts;
    }

    // Maps the business-layer prompt type to the UI prompt type
    public static int getPromptType(PromptDM prompt) {
        switch (prompt.type) {
            case 0:
                return prompt.hidden ? 2 : 1;

            case 1:
                return prompt.hidden ? 5 : 3;

            case 2:
                return 4;

            case 3:
                return 7;

            case 5:
                return 6;

            // Type 4 and any unknown type fall through to 0; for example, type 1 gives 5 when
            // hidden and 3 when visible.
            default:
                return 0;
        }
    }
}
