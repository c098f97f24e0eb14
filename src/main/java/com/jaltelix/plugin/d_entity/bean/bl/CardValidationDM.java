/*
 * Collects candidate card types and the one finally chosen. isCardTypeResolved turns true once
 * setResolvedType gets a non-null value. Prompts are attached separately and count as present only
 * when the set is non-null and non-empty.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds data to validate hostVerify fuel cards
 */
public class CardValidationDM {

  private PromptSetDM prompts;
  private CardTypeDM resolvedType;
  private List<CardTypeDM> typeOptions = new ArrayList<>();

  public PromptSetDM getPrompts() {
    return prompts;
  }

  public void setResolvedType(CardTypeDM resolvedType) {
    this.resolvedType = resolvedType;
  }

  public CardTypeDM getResolvedType() {
    return resolvedType;
  }

  public void addBinOption(CardTypeDM value) {
    typeOptions.add(value);
  }

  public List<CardTypeDM> getTypeOptions() {
    return typeOptions;
  }

  public boolean isCardTypeResolved() {
    return resolvedType != null;
  }

  public boolean hasPrompts() {
    return prompts != null && prompts.size() > 0;
  }

  public void setPrompts(PromptSetDM prompts) {
    this.prompts = prompts;
  }

  /**
   * Linear search returning the first option with that typeId, or null when none matches.
   */
  public CardTypeDM getTypeOptionById(int selectedOption) {
    for(CardTypeDM option : typeOptions) {
      if(option.typeId == selectedOption) {
        return option;
      }
    }
    return null;
  }
}
