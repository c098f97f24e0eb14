/*
 * Holds the edit-profile screen state: the prompt list shown to the user and a flag marking
 * unsaved edits.
 */
package com.jaltelix.plugin.b_adapter.presenter.profile;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;

import java.util.List;

public class EditProfileViewModel extends BundleSerializable {

    private List<PromptInfo> prompts;

    private boolean changed;

    public void setPrompts(List<PromptInfo> prompts) {
        // Stores the caller's list reference as is, so prompts stays null until this is called.
        this.prompts = prompts;
    }

    public List<PromptInfo> getPrompts() {
        return prompts;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
