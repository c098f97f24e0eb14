/*
 * Declares a store for the user's loyalty data, FAQ data, a PIN-check flag, the time the app went
 * to the background and the last viewed target. Several read-only getters expose user details such
 * as email and shower credits.
 */
package com.jaltelix.plugin.d_entity.interf.data;

import com.jaltelix.plugin.d_entity.bean.bl.FaqDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;

public interface UserVolatileStorageInterface {
    LoyaltyDM getLoyaltyDM();

    void setLoyaltyDM(LoyaltyDM loyaltyDM);

    /**
     * The PIN-check flag has three calls: set, query and reset.
     */
    void setShouldCheckPin();

    boolean shouldCheckPin();

    void resetShouldCheckPin();

    void setAppBgTimestamp(long value);
    long getAppBgTimestamp();

    FaqDM getFaqDM();

    void setFaqDM(FaqDM faqDM);

    String getEmail();

    boolean isShowerPower();

    int getShowerCredits();

    String getMainLoyaltyCard();

    int getLastViewedMbrTarget();
    void setLastViewedMbrTarget(int newTarget);
}
