/*
 * Declares lookups for a raw text resource by integer id, a list of states and the FAQ contents.
 */
package com.jaltelix.plugin.d_entity.interf.data;

import com.jaltelix.plugin.d_entity.bean.bl.FaqDM;

import java.util.List;

public interface ResourceProviderInterface {
    String getRawString(int rawId);
    List<String> getStates();
    FaqDM getFAQContents();
}
