/*
 * Chooses what the main frame shows from the view's current input, and forwards the UI's show and
 * hide to the navigation controller. Fueling gets its section from the controller rather than from
 * the input.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame;

import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

@PresenterSingleton
public class FramePresenterImpl extends BasePresenter<FrameView> implements FramePresenter {

    @Inject
    NavigationController navigationController;

    @Override
    public void onNewViewInput() {
        FrameViewInput viewInput = view.getViewInput();
        // Without an input the frame opens on loyalty.
        int contentId = viewInput == null ? FrameViewInput.CONTENT_LOYALTY : viewInput.getContentId();
        if (contentId == FrameViewInput.CONTENT_FUELING) {
            // Fueling opens on the screen of the step the flow is in.
            view.showFuelingContent(navigationController.getFuelingUiSection());
        } else {
            // Any other id, 41 and 42 included, is passed through unchecked.
            view.showContent(contentId);
        }
    }

    @Override
    public void onResume() {
        navigationController.onUiShow();
    }

    @Override
    public void onPause() {
        navigationController.onUiHide();
    }
}
