/*
 * Gson-mapped prompt with text, mode, length bounds, data type and order keys, plus a name, a
 * template id and a result. Instances come either from JSON or from the three-argument
 * constructor.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prompt {

    @SerializedName("PromptText")
    @Expose
    private String promptText;
    @SerializedName("PromptMode")
    @Expose
    private String promptMode;
    /**
     * The length bounds are boxed and unchecked: nothing here requires min <= max or checks
     * promptResult against them.
     */
    @SerializedName("PromptMinLen")
    @Expose
    private Integer promptMinLen;
    @SerializedName("PromptMaxLen")
    @Expose
    private Integer promptMaxLen;
    @SerializedName("PromptDataType")
    @Expose
    private String promptDataType;
    /**
     * A boxed order value, so sorting prompts by it must handle null when the key is absent.
     */
    @SerializedName("PromptOrder")
    @Expose
    private Integer promptOrder;
    @SerializedName("PromptTemplateId")
    @Expose
    private Integer promptTemplateId;
    @SerializedName("PromptName")
    @Expose
    private String promptName;
    /**
     * A plain string whatever PromptDataType says, so typed answers are stored as text.
     */
    @SerializedName("PromptResult")
    @Expose
    private String promptResult;

    /**
     * Sets only name, result and template id, leaving the other six fields null. Gson omits null
     * fields when serializing by default, so such an instance writes just PromptName, PromptResult
     * and PromptTemplateId. Gson does not run this constructor when deserializing.
     */
    public Prompt(String name, String result, Integer templateId) {

        this.promptName = name;
        this.promptResult = result;
        this.promptTemplateId = templateId;

    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public String getPromptMode() {
        return promptMode;
    }

    public void setPromptMode(String promptMode) {
        this.promptMode = promptMode;
    }

    public Integer getPromptMinLen() {
        return promptMinLen;
    }

    public void setPromptMinLen(Integer promptMinLen) {
        this.promptMinLen = promptMinLen;
    }

    public Integer getPromptMaxLen() {
        return promptMaxLen;
    }

    public void setPromptMaxLen(Integer promptMaxLen) {
        this.promptMaxLen = promptMaxLen;
    }

    public String getPromptDataType() {
        return promptDataType;
    }

    public void setPromptDataType(String promptDataType) {
        this.promptDataType = promptDataType;
    }

    public Integer getPromptOrder() {
        return promptOrder;
    }

    public void setPromptOrder(Integer promptOrder) {
        this.promptOrder = promptOrder;
    }

    public Integer getPromptTemplateId() {
        return promptTemplateId;
    }

    public void setPromptTemplateId(Integer promptTemplateId) {
        this.promptTemplateId = promptTemplateId;
    }

    public String getPromptName() {
        return promptName;
    }

    public void setPromptName(String promptName) {
        this.promptName = promptName;
    }

    public String getPromptResult() {
        return promptResult;
    }

    public void setPromptResult(String promptResult) {
        this.promptResult = promptResult;
    }

}
