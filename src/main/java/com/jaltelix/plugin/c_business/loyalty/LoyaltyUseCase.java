/*
 * Loyalty contract: streams cached or fetched loyalty and profile models, saves profiles, reads
 * the stored email, and reads or writes the last-viewed target.
 */
package com.jaltelix.plugin.c_business.loyalty;

import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProfileDM;

import rx.Observable;

public interface LoyaltyUseCase {

    Observable<ProfileDM> getProfileDM();

    Observable<Void> saveProfile(ProfileDM profile);

    Observable<LoyaltyDM> getLoyaltyDM();

    Observable<LoyaltyDM> fetchLoyaltyDM();

    int getLastViewedMbrTarget();

    void setLastViewedMbrTarget(int target);

    String getEmail();
}
