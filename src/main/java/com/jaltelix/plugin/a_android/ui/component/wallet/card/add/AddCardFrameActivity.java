/*
 * Hosts the add-card flow, one step fragment at a time. The step id is read from the
 * AddCardFrameViewInput in the intent extras into the owned AddCardFrameViewModel, and the
 * presenter is told through contentChanged. The presenter answers with setMainContent and
 * setContentTitle, and calls navigateTo to change step, goToWallet to finish, or checkPin to ask
 * for the PIN. A back press goes first to the shown fragment, then to the presenter, and only then
 * to the default handling.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainedFragment;
import com.jaltelix.plugin.a_android.ui.PresentableActivity;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionRequestPinEnter;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToPinWallet;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFrameView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFrameViewInput;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFrameViewModel;
import com.jaltelix.util.type.BundleSerializable;

import javax.inject.Inject;

/**
 * Hosts the steps of adding a card; the AddCardFrameViewInput content id picks the step.
 */
public class AddCardFrameActivity extends PresentableActivity implements AddCardFrameView {

    /**
     * Request code for the PIN check; onActivityResult uses it to tell that result apart from any
     * other.
     */
    private static final int REQUEST_PIN = 301;

    @Inject
    AddCardFramePresenter presenter;

    private final AddCardFrameViewModel viewModel = new AddCardFrameViewModel();

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    protected void onNewViewInput() {
        AddCardFrameViewInput viewInput = BundleSerializable.readFromBundle(AddCardFrameViewInput.class, getIntent().getExtras());
        // With no input in the extras, the flow starts at the add-card step.
        viewModel.contentId = viewInput == null ? CONTENT_ADD_CARD_ID : viewInput.contentId;
        presenter.contentChanged();
    }

    public void overrideViewInput(AddCardFrameViewInput viewInput) {
        // Rewrites the step in the intent's extras so the intent and the view model agree, then
        // applies the new step at once.
        getIntent().putExtras(viewInput.writeToBundle(getIntent().getExtras()));
        onNewViewInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on every return to the foreground, including the return from
        // the PIN screen.
        presenter.onResume();
    }

    @Override
    public void onBackPressed() {
        // Short-circuit order matters here. If the content handles back, the presenter is not
        // asked. If the presenter handles it, the default handling, which can finish the activity,
        // does not run.
        if (!contentOnBackPressed() && !presenter.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public void setMainContent(int fragmentId, int direction) {
        ContainedFragment fragment;
        // Any id not listed below falls to EnterCardFragment. Each call builds a new fragment, so
        // a step's fragment state is not kept across navigation.
        switch (fragmentId) {
            case CONTENT_SELECT_CARD_TYPE_ID:
                fragment = new SelectCardTypeFragment();
                break;
            case CONTENT_CARD_PROMPTS_ID:
                fragment = new CardPromptFragment();
                break;
            case CONTENT_VERIFY_ACCOUNT_ID:
                fragment = new LoyaltyCardAccountVerificationFragment();
                break;
            case CONTENT_DEMOGRAPHIC_PROMPTS:
                fragment = new DemographicPromptsFragment();
                break;
            default:
                fragment = new EnterCardFragment();
                break;
        }
        setMainFragment(fragment, false, true);
    }

    @Override
    public void navigateTo(int contentId) {
        // A step change goes through the intent like any new input, so the view model is updated
        // and contentChanged reaches the presenter again.
        overrideViewInput(new AddCardFrameViewInput(contentId));
    }

    @Override
    public void goToWallet() {
        new NavActionGoToPinWallet(this, true).execute();
    }

    @Override
    public void checkPin() {
        // Starts the PIN screen for a result under REQUEST_PIN; the answer comes back in
        // onActivityResult.
        new NavActionRequestPinEnter(this, REQUEST_PIN).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PIN) {
            // Without the PIN the card data is not shown.
            if (resultCode != Activity.RESULT_OK) {
                // Any result other than RESULT_OK closes the whole flow, including RESULT_CANCELED
                // when the user backs out of the PIN screen. On success nothing is done here, and
                // the flow goes on.
                finish();
            }
        } else {
            // Results for any other request code are left to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public AddCardFrameViewModel getViewModel() {
        return viewModel;
    }
}
