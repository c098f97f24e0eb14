/*
 * Collects prompts under their names in insertion order. Answers can be written back by name,
 * prompts can be listed ordered by id, and two sets can be merged.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PromptSetDM {

  @NonNull
  private LinkedHashMap<String, PromptDM> prompts = new LinkedHashMap<>();

  public void putPrompt(String promptName, PromptDM prompt) {
    prompts.put(promptName, prompt);
  }

  public int size() {
    return prompts.size();
  }

  public PromptDM getPrompt(String name) {
    return prompts.get(name);
  }

  /**
   * When every prompt has an id, the ids are sorted and each is mapped back to its prompt, so ids
   * 3, 1, 2 give the prompts with ids 1, 2, 3. As soon as one prompt has a null id, the insertion
   * order is returned instead.
   */
  public List<PromptDM> getAllOrdered() {
    List<Integer> promptOrders = new ArrayList<>();
    List<PromptDM> promptsSorted;
    for (PromptDM promptDM : prompts.values()) {
      if (promptDM.id == null) {
        promptsSorted = new ArrayList<>(prompts.values());
        return promptsSorted;
      } else {
        promptOrders.add(promptDM.id);
      }
    }
    promptsSorted = new ArrayList<>();
    Collections.sort(promptOrders);
    for (Integer promptOrder : promptOrders) {
      promptsSorted.add(getPromptById(promptOrder));
    }
    return promptsSorted;
  }

  private PromptDM getPromptById(Integer promptOrder) {
    for (PromptDM prompt : prompts.values()) {
      if (prompt.id.equals(promptOrder)) {
        return prompt;
      }
    }
    return null;
  }

  /**
   * Names not already in the set are skipped, so this only changes answers and never adds prompts.
   */
  public void updatePrompts(Map<String, String> nameResultMap) {
    for (Map.Entry<String, String> e : nameResultMap.entrySet()) {
      if (prompts.containsKey(e.getKey())) {
        prompts.get(e.getKey()).result = e.getValue();
      }
    }
  }

  /**
   * When only one argument is non-null, that instance itself is returned, not a copy. With both,
   * set2 wins for a shared name, and that name keeps its set1 position.
   */
  public static PromptSetDM combineSets(@Nullable PromptSetDM set1, @Nullable PromptSetDM set2) {
    PromptSetDM combinedSet;
    if (set1 == null && set2 == null) {
      combinedSet = null;
    } else if (set1 == null) {
      combinedSet = set2;
    } else if (set2 == null) {
      combinedSet = set1;
    } else {
      combinedSet = new PromptSetDM();
      combinedSet.prompts.putAll(set1.prompts);
      combinedSet.prompts.putAll(set2.prompts);
    }
    return combinedSet;
  }

}
