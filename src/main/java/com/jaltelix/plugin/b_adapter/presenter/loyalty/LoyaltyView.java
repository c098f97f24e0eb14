/*
 * Declares what the loyalty screen shows: the transformed details, the end of each load, a generic
 * error, and the way to profile editing.
 */
package com.jaltelix.plugin.b_adapter.presenter.loyalty;

import com.jaltelix.plugin.d_entity.bean.ui.LoyaltyInfo;

public interface LoyaltyView {
    void setLoyalty(LoyaltyInfo loyaltyInfo);

    void operationDone();

    void showGenericError();

    void goToEditProfile();
}
