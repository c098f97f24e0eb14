/*
 * Callbacks the showers presenter uses to render shower and reservation data, warn about expiring
 * reservations or pins, show alerts by resource ids, and signal completion.
 */
package com.jaltelix.plugin.b_adapter.presenter.showers;

import com.jaltelix.plugin.d_entity.bean.ui.ShowerReservationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.ShowersInfo;

public interface ShowersView {

    ShowersViewModel getShowersViewModel();

    void setShowers(ShowersInfo showers);

    void setReservation(ShowerReservationInfo reservation);

    void showShowerReservationExpired();

    void showPinExpireWarning();

    void showAlert(int titleResId, int messageResId);

    void showSomethingWentWrong();

    void onOperationDone();
}
