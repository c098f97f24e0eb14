/*
 * Declares a store for a fueling flow. Callers read it as a FuelingFlowDM and set its step,
 * transaction, location, card, products and two prompt sets separately; resetFuelingFlow is the
 * reset call.
 */
package com.jaltelix.plugin.d_entity.interf.data;

import com.jaltelix.plugin.d_entity.bean.bl.FuelingFlowDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;

import java.util.List;
import java.util.Map;

public interface FuelingVolatileStorageInterface {
    FuelingFlowDM getFuelingDM();

    void setFuelingStep(int step);

    void setTransactionId(long transactionId);

    void setStaticPrompts(PromptSetDM prompts);

    void setDynamicPrompts(PromptSetDM prompts);

    void resetFuelingFlow();

    void setLocationId(Integer locationId);

    /**
     * Takes a map of new values for the prompts set through setDynamicPrompts; the static prompts
     * have no update call.
     */
    void updateDynamicPrompts(Map<String, String> newValues);

    void setExpirationDate(String expirationDt);

    void setCardNumber(String cardNumber);

    void setProducts(List<String> products);
}
