/*
 * Holds a FAQ entry parsed from JSON; unlike the API beans its keys are lowercase, and either
 * field is null when its key is absent.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question and its answer of a FAQ section.
 */
public class FaqItemDM {
  @SerializedName("question")
  @Expose
  private String question;
  @SerializedName("answer")
  @Expose
  private String answer;

  public String getQuestion() {
    return question;
  }

  public String getAnswer() {
    return answer;
  }
}
