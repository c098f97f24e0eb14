/*
 * Holds one prompt's definition (visibility, requirement, length limits, data type, choices)
 * together with its answer in result, the only field that can be reassigned. Two prompts are equal
 * when their text and result are equal, and no other field matters. hashCode is built from the
 * same two values, so equal prompts hash alike.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import android.util.Pair;

import java.util.List;

public class PromptDM {

  public final boolean hidden;
  public final boolean required;
  public final Integer id;
  public final String text;
  public final String name;
  public final Integer templateId;
  public final Integer minLen;
  public final Integer maxLen;
  public final boolean starred;
  /**
   * Expected to hold one of the PromptDataType codes, which lint checks at build time only.
   */
  public final @PromptDataType int type;
  public String result;
  public final List<Pair<Integer, String>> choices;

  public PromptDM(boolean hidden, boolean required, Integer id, String name, String text,
      String result, Integer templateId, Integer minLen, Integer maxLen, boolean starred, @PromptDataType int type, List<Pair<Integer, String>> choices) {
    this.hidden = hidden;
    this.required = required;
    this.id = id;
    this.name = name;
    this.text = text;
    this.result = result;
    this.templateId = templateId;
    this.minLen = minLen;
    this.maxLen = maxLen;
    this.starred = starred;
    this.type = type;
    this.choices = choices;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (this == o) {
      result = true;
    } else if (o == null || getClass() != o.getClass()) {
      result = false;
    } else {
      PromptDM promptDM = (PromptDM) o;
      if (!text.equals(promptDM.text)) {
        result = false;
      } else {
        result = this.result.equals(promptDM.result);
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    int result;
    result = text.hashCode();
    // Combines the two hashes with the usual 31 multiplier: a text hash of 7 and a result hash of
    // 2 give 31*7+2 = 219.
    result = 31 * result + this.result.hashCode();
    return result;
  }

}
