/*
 * Model for the edit card screen, holding card number, ending and nickname as public fields and
 * the prompts in a list kept for the model's lifetime.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class EditCardDetailsViewModel {
    /**
     * These three fields are public and written directly, with no setter.
     */
    public String cardNumber;
    public String cardEnding;
    public String nickname;
    /**
     * Never reassigned; setPrompts passes this same list to ListUtil.replace.
     */
    private List<PromptInfo> prompts = new ArrayList<>();

    public List<PromptInfo> getPrompts() {
        return prompts;
    }

    public void setPrompts(List<PromptInfo> prompts) {
        ListUtil.replace(this.prompts, prompts);
    }

    public String getNickname() {
        return nickname;
    }
}
