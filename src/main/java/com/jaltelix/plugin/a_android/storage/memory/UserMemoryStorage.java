/*
 * Keeps user-session state in memory in two kinds. The FAQ data, app background timestamp and
 * PIN-check flag are plain fields shared by all users. Loyalty data and lastViewedMbrTarget are
 * kept per logged-in user through getUserData. The convenience getters read LoyaltyDM and fall
 * back to 0, false or an empty string when no LoyaltyDM has been set for the current user.
 */
package com.jaltelix.plugin.a_android.storage.memory;

import com.jaltelix.plugin.d_entity.bean.bl.FaqDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserMemoryStorage implements UserVolatileStorageInterface {
    @Inject
    AuthProvider authProvider;
    private volatile FaqDM faqDM;
    /**
     * Stays 0 until setAppBgTimestamp stores a value; it is only stored and returned here.
     */
    private volatile long appBgMs;
    /**
     * Starts true, so a PIN check is asked for until resetShouldCheckPin clears it;
     * setShouldCheckPin raises it again.
     */
    private volatile boolean checkPin = true;
    /**
     * Entries are added but never removed, so each user's loyalty data stays for the life of this
     * instance.
     */
    private Map<String, UserData> userDataMap = new HashMap<>();

    @Override
    public void setAppBgTimestamp(long timestamp) {
        this.appBgMs = timestamp;
    }

    @Override
    public long getAppBgTimestamp() {
        return this.appBgMs;
    }

    @Override
    public boolean shouldCheckPin() {
        return checkPin;
    }

    @Override
    public void setShouldCheckPin() {
        this.checkPin = true;
    }

    @Override
    public void resetShouldCheckPin() {
        this.checkPin = false;
    }

    @Override
    public FaqDM getFaqDM() {
        return faqDM;
    }

    @Override
    public void setFaqDM(FaqDM faqDM) {
        this.faqDM = faqDM;
    }

    // State is kept per logged-in user and created on first access.
    private UserData getUserData() {
        if (!userDataMap.containsKey(authProvider.getLoggedInUser())) {
            userDataMap.put(authProvider.getLoggedInUser(), new UserData());
        }
        return userDataMap.get(authProvider.getLoggedInUser());
    }

    @Override
    public LoyaltyDM getLoyaltyDM() {
        return getUserData().loyaltyDM;
    }

    @Override
    public void setLoyaltyDM(LoyaltyDM loyaltyDM) {
        getUserData().loyaltyDM = loyaltyDM;
    }

    @Override
    public int getShowerCredits() {
        // A new holder has a null loyaltyDM, so a user seen for the first time gets 0 here, and
        // false, "" and "" from the three getters below.
        return getUserData().loyaltyDM == null ? 0 : getUserData().loyaltyDM.getShowerCredits();
    }

    @Override
    public boolean isShowerPower() {
        return getUserData().loyaltyDM != null && getUserData().loyaltyDM.isShowerPower();
    }

    @Override
    public String getMainLoyaltyCard() {
        return getUserData().loyaltyDM == null ? "" : getUserData().loyaltyDM.getMainLoyaltyCard();
    }

    @Override
    public String getEmail() {
        return getUserData().loyaltyDM == null ? "" : getUserData().loyaltyDM.getEmail();
    }

    @Override
    public int getLastViewedMbrTarget() {
        return getUserData().lastViewedMbrTarget;
    }

    @Override
    public void setLastViewedMbrTarget(int mbrTarget) {
        getUserData().lastViewedMbrTarget = mbrTarget;
    }

    private static class UserData {
        private volatile LoyaltyDM loyaltyDM;
        /**
         * Unlike loyaltyDM this field is not volatile; it starts at 0 for each new user.
         */
        private int lastViewedMbrTarget;
    }
}
