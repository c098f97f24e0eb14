/*
 * Bundle-serializable model for the payment card prompt screen, holding the prompts currently on
 * screen in one list that lives as long as the model.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;
import com.jaltelix.util.type.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPromptViewModel extends BundleSerializable {
    /**
     * This field is never reassigned, since setPrompts hands the existing list to
     * ListUtil.replace, so a list obtained from getPrompts stays the one this model holds.
     */
    private List<PromptInfo> prompts = new ArrayList<>();

    public List<PromptInfo> getPrompts() {
        return prompts;
    }

    public void setPrompts(List<PromptInfo> prompts) {
        ListUtil.replace(this.prompts, prompts);
    }
}
