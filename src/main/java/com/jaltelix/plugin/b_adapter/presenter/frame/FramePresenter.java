/*
 * onNewViewInput reads the input from the view itself; onResume and onPause tell the navigation
 * controller that the UI is shown or hidden.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

/**
 * Picks the content of the main frame from its view input, each time the activity has a new one;
 * fueling content follows the current fueling step.
 */
public interface FramePresenter extends Presenter<FrameView> {
    void onNewViewInput();

    void onResume();

    void onPause();
}
