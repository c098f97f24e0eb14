/*
 * contentChanged keeps the frame in step with the view model: when contentId differs from
 * previousContentId it picks a transition from their order, sets the step title and content, and
 * records the new id. back sends any sub-step to the entry through view.navigateTo, and onResume
 * asks for the PIN when NavigationController says so.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

/**
 * Swaps the steps of adding a card inside one frame. Steps run forward from entering the card;
 * back from any later step returns to the entry.
 */
@PresenterSingleton
public class AddCardFramePresenterImpl extends BasePresenter<AddCardFrameView> implements AddCardFramePresenter {

    /**
     * Directions handed to setMainContent: no transition for the first content, then forward or
     * backward.
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_BACKWARD = -1;

    @Inject
    NavigationController navigationController;

    @Override
    public void contentChanged() {
        AddCardFrameViewModel viewModel = view.getViewModel();
        // Repeat calls with no new contentId do nothing, so a step is never redrawn or animated
        // twice.
        if (viewModel.contentId == viewModel.previousContentId) {
            return;
        }
        int direction;
        // The first content shown, after CONTENT_NONE, appears with no transition.
        if (viewModel.previousContentId == AddCardFrameView.CONTENT_NONE) {
            direction = DIRECTION_NONE;
        } else if (viewModel.contentId > viewModel.previousContentId) {
            direction = DIRECTION_FORWARD;
        } else {
            direction = DIRECTION_BACKWARD;
        }
        view.setContentTitle(getTitle(viewModel.contentId));
        view.setMainContent(viewModel.contentId, direction);
        // Set last; the equality check at the top depends on it.
        viewModel.previousContentId = viewModel.contentId;
    }

    /**
     * Any id without a case, the entry step among them, gets the generic add-card title.
     */
    private static int getTitle(int contentId) {
        switch (contentId) {
            case AddCardFrameView.CONTENT_SELECT_CARD_TYPE_ID:
                return R.string.pfj_select_card_type;
            case AddCardFrameView.CONTENT_CARD_PROMPTS_ID:
                return R.string.pfj_card_details;
            case AddCardFrameView.CONTENT_VERIFY_ACCOUNT_ID:
                return R.string.pfj_verify_account;
            case AddCardFrameView.CONTENT_DEMOGRAPHIC_PROMPTS:
                return R.string.pfj_additional_information;
            default:
                return R.string.pfj_add_card;
        }
    }

    @Override
    public boolean back() {
        // Returns true when back is handled here, so the caller must not also act on it.
        switch (view.getViewModel().contentId) {
            case AddCardFrameView.CONTENT_SELECT_CARD_TYPE_ID:
            case AddCardFrameView.CONTENT_CARD_PROMPTS_ID:
            case AddCardFrameView.CONTENT_VERIFY_ACCOUNT_ID:
            case AddCardFrameView.CONTENT_DEMOGRAPHIC_PROMPTS:
                view.navigateTo(AddCardFrameView.CONTENT_ADD_CARD_ID);
                return true;
            default:
                // Back from the entry leaves the frame.
                return false;
        }
    }

    @Override
    public void onResume() {
        // Card data is behind the PIN.
        if (navigationController.shouldCheckPin()) {
            view.checkPin();
        }
    }
}
