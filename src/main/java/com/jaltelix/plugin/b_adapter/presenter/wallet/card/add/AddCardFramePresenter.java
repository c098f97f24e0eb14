/*
 * Presenter contract for the add-card frame: handles back presses with a boolean result, content
 * changes, and resume.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface AddCardFramePresenter extends Presenter<AddCardFrameView> {

    boolean back();

    void contentChanged();

    void onResume();
}
