/*
 * Keeps the prompt list being validated and a dirty flag; updatePrompt writes one prompt's value
 * and marks the model changed only when the new value differs from the old one.
 */
package com.jaltelix.plugin.b_adapter.presenter.prompt;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;
import com.jaltelix.util.type.ListUtil;
import com.jaltelix.util.ui.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PromptValidationViewModel extends BundleSerializable {

    private List<PromptInfo> prompts = new ArrayList<>();

    private boolean changed;

    public void setPrompts(List<PromptInfo> prompts) {
        // The field is never reassigned; new prompts go into the existing list through
        // ListUtil.replace.
        ListUtil.replace(this.prompts, prompts);
    }

    public List<PromptInfo> getPrompts() {
        return prompts;
    }

    public boolean hasChanged() {
        return changed;
    }

    public void setChanged(boolean isChanged) {
        this.changed = isChanged;
    }

    public void updatePrompt(String name, String result) {

        for (PromptInfo promptInfo : prompts) {
            if (!StringUtils.isSame(promptInfo.name, name)) {
                continue;
            }

            if (!StringUtils.isSame(promptInfo.value, result)) {
                changed = true;
                promptInfo.value = result;
            }

            // Stops at the first name match, so later prompts sharing that name are never updated;
            // an unmatched name changes nothing.
            return;
        }
    }
}
