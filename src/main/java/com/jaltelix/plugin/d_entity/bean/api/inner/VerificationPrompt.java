/*
 * When read from the server it carries the text, the limits and the choices that describe how the
 * prompt is answered. When built through the constructor to send an answer, only id, name and
 * result are set, and the rest stay null or false.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import android.util.Pair;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A question asked to verify a loyalty card; answers go back with id, name and result.
 */
public class VerificationPrompt {

    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Text")
    private String text;
    @Expose
    @SerializedName("Result")
    private String result;
    /**
     * This is a primitive, so a prompt without a Required key reads as not required.
     */
    @Expose
    @SerializedName("Required")
    private boolean required;
    /**
     * The length limits are boxed, so a missing limit is null rather than 0.
     */
    @Expose
    @SerializedName("MinLength")
    private Integer minLength;
    @Expose
    @SerializedName("MaxLength")
    private Integer maxLength;
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("ValidChoices")
    private List<Pair<Integer, String>> validChoices;

    /**
     * The answer holds only these three values; text, type, limits and choices stay unset.
     */
    public VerificationPrompt(Integer id, String name, String result) {
        this.id = id;
        this.name = name;
        this.result = result;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getResult() {
        return result;
    }

    public boolean getRequired() {
        return required;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public String getType() {
        return type;
    }

    public List<Pair<Integer, String>> getValidChoices() {
        return validChoices;
    }

}
