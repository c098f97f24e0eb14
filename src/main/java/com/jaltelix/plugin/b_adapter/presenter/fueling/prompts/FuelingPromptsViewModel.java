/*
 * Plain holder for the prompt list and for whether an explicit cancel is allowed. It does not
 * extend BundleSerializable.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.prompts;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public class FuelingPromptsViewModel
{
    private List<PromptInfo>    prompts;
    private boolean             canExplicitCancel;



    public void setPrompts(List<PromptInfo> prompts)
    {
        // Keeps the caller's list reference, so later changes to that list show through
        // getPrompts. prompts stays null until this is called.
        this.prompts = prompts;
    }


    public List<PromptInfo> getPrompts()
    {
        return prompts;
    }


    public boolean isCanExplicitCancel()
    {
        return canExplicitCancel;
    }


    public void setCanExplicitCancel(boolean canExplicitCancel)
    {
        this.canExplicitCancel = canExplicitCancel;
    }
}
