/*
 * Holds one fueling flow per logged-in user in memory. getUserData picks or creates the holder for
 * the string AuthProvider reports, and each setter writes one field of that user's FuelingFlowDM.
 * resetFuelingFlow swaps in a new FuelingFlowDM, discarding every value set so far, but only for
 * the current user.
 */
package com.jaltelix.plugin.a_android.storage.memory;

import com.jaltelix.plugin.d_entity.bean.bl.FuelingFlowDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.FuelingVolatileStorageInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FuelingMemoryStorage implements FuelingVolatileStorageInterface {
    @Inject
    AuthProvider authProvider;
    /**
     * Entries are added but never removed, so a user's unfinished flow is still there when that
     * user is logged in again.
     */
    private Map<String, UserData> userDataMap = new HashMap<>();

    // State is kept per logged-in user and created on first access.
    private UserData getUserData() {
        if (!userDataMap.containsKey(authProvider.getLoggedInUser())) {
            userDataMap.put(authProvider.getLoggedInUser(), new UserData());
        }
        return userDataMap.get(authProvider.getLoggedInUser());
    }

    @Override
    public FuelingFlowDM getFuelingDM() {
        return getUserData().fuelingFlowDM;
    }

    @Override
    public void setCardNumber(String cardNumber) {
        getUserData().fuelingFlowDM.cardNumber = cardNumber;
    }

    @Override
    public void setLocationId(Integer locationId) {
        getUserData().fuelingFlowDM.locationId = locationId;
    }

    @Override
    public void setProducts(List<String> products) {
        getUserData().fuelingFlowDM.products = products;
    }

    @Override
    public void setStaticPrompts(PromptSetDM promptSet) {
        getUserData().fuelingFlowDM.staticPrompts = promptSet;
    }

    @Override
    public void setDynamicPrompts(PromptSetDM promptSet) {
        getUserData().fuelingFlowDM.dynamicPrompts = promptSet;
    }

    @Override
    public void setExpirationDate(String expirationDate) {
        getUserData().fuelingFlowDM.expirationDate = expirationDate;
    }

    @Override
    public void updateDynamicPrompts(Map<String, String> prompts) {
        // Calls updatePrompts on whatever dynamicPrompts currently holds, so setDynamicPrompts has
        // to have stored a set first; if the field is null this throws NullPointerException.
        getUserData().fuelingFlowDM.dynamicPrompts.updatePrompts(prompts);
    }

    @Override
    public void resetFuelingFlow() {
        // Only the current user's flow is replaced; other users' entries in the map keep theirs.
        getUserData().fuelingFlowDM = new FuelingFlowDM();
    }

    @Override
    public void setTransactionId(long transactionId) {
        getUserData().fuelingFlowDM.transactionId = transactionId;
    }

    @Override
    public void setFuelingStep(int step) {
        getUserData().fuelingFlowDM.fuelingStep = step;
    }

    private static class UserData {
        /**
         * Here volatile covers the reference swap done by resetFuelingFlow, not the fields the
         * setters write inside FuelingFlowDM.
         */
        private volatile FuelingFlowDM fuelingFlowDM = new FuelingFlowDM();
    }
}
