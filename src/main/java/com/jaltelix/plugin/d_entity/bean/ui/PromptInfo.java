/*
 * One input prompt: its name, text, type, length limits, selectable options, default value and
 * current value. The three constructors chain from the 9-argument form to the 8-argument form to
 * the 7-argument form, each adding one field after the shorter form has run.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import com.jaltelix.util.type.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromptInfo implements Serializable {
    public final int minLen,maxLen, promptType;
    public final String name, text;
    /**
     * Created with the field, before any constructor body runs, so ListUtil.replace in the
     * constructor has a list to work on.
     */
    public List<String> options = new ArrayList<>();
    public String defaultValue, value;
    public boolean required;
    public int secondLabelId;

    public PromptInfo(String name, String text, String value, String defaultValue, boolean required, int promptType, int minLength, int maxLength, List<String> choices) {
        this(name, text, value, required, promptType, minLength, maxLength, choices);
        // Runs after the chained constructors, so defaultValue is null unless this form is used.
        this.defaultValue = defaultValue;
    }

    /**
     * Base constructor. It sets value to "", so value is empty rather than null unless a longer
     * form passes null.
     */
    public PromptInfo(String name, String text, boolean required, int promptType, int minLength, int maxLength, List<String> choices) {
        this.promptType = promptType;
        this.name = name;
        this.text = text;
        this.required = required;
        minLen = minLength;
        maxLen = maxLength;
        ListUtil.replace(options, choices);
        value = "";
    }

    public PromptInfo(String name, String text, String value, boolean required, int promptType, int minLength, int maxLength, List<String> choices) {
        this(name, text, required, promptType, minLength, maxLength, choices);
        // Overwrites the "" set by the base constructor.
        this.value = value;
    }
}
