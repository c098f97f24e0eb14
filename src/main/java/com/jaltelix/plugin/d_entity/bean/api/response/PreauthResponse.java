/*
 * Receives PreauthStatus, MobileTransactionId and Prompts from JSON through Gson into public
 * fields, with a constructor for building one directly.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.Prompt;

import java.util.List;

public class PreauthResponse {

    @Expose
    @SerializedName("PreauthStatus")
    public Integer preauthStatus;

    @Expose
    @SerializedName("MobileTransactionId")
    public Long transactionId;

    @Expose
    @SerializedName("Prompts")
    public List<Prompt> prompts;

    /**
     * With no no-argument constructor, Gson creates instances without running this one and then
     * sets the fields itself.
     */
    public PreauthResponse(Integer preauthStatus, Long transactionId, List<Prompt> prompts) {
        this.preauthStatus = preauthStatus;
        this.transactionId = transactionId;
        this.prompts = prompts;
    }
}
