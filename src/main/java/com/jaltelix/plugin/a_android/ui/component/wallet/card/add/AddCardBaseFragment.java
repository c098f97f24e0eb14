/*
 * Base for add-card screens that serve as the view of an AddCardPresenter. onCreate reads an
 * AddCardViewInput from the activity's intent extras, and readView finds the progress container.
 * attachPresenters and detachPresenters connect and release the presenter. While connected, the
 * presenter drives the screen through the AddCardView callbacks: toggling the busy overlay,
 * showing success or error alerts, and navigating to the wallet or to fueling. Each of the four
 * alerts reports its dismissal back through onUserConfirmDone, so the presenter decides what
 * happens next.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToPinWallet;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardViewInput;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardViewModel;
import com.jaltelix.util.type.BundleSerializable;
import com.jaltelix.util.ui.KeyboardUtils;

import javax.inject.Inject;

public abstract class AddCardBaseFragment extends PresentableFragment implements AddCardView {

    /**
     * Package-private so that AddCardBaseFragment$$MemberInjector can assign it.
     */
    @Inject
    AddCardPresenter addCardPresenter;

    @Inject
    DialogCreator dialogCreator;

    // data
    protected AddCardViewModel addCardViewModel = new AddCardViewModel();
    /**
     * Null until onCreate reads it from the intent extras.
     */
    protected AddCardViewInput addCardViewInput;

    // ui members
    protected View progressView;

    /**
     * Shared by every alert below, so dismissing any of them hands control back to the presenter.
     */
    protected DialogInterface.OnDismissListener onDismissDone = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            addCardPresenter.onUserConfirmDone();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read bundle
        addCardViewInput = BundleSerializable.readFromBundle(AddCardViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    protected void readView(View contentView) {
        // ui members
        progressView = contentView.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        addCardPresenter.attachView(this);
    }

    @Override
    protected void detachPresenters() {
        addCardPresenter.detachView();
    }

    @Override
    public AddCardViewModel getAddCardViewModel() {
        return addCardViewModel;
    }

    @Override
    public void setBusy(boolean isBusy) {
        // progressView is only set in readView, so this depends on readView having run first.
        progressView.setVisibility(isBusy ? View.VISIBLE : View.GONE);

        // The soft keyboard is hidden only when the screen turns busy; clearing the busy state
        // leaves the keyboard as it is.
        if (isBusy) {
            KeyboardUtils.hideKeyboardForViewForced(getActivity().getCurrentFocus());
        }
    }

    @Override
    public void showCardAddedAlert() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_card_added_succesfully, onDismissDone);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops,
                R.string.pfj_something_went_wrong_adding_card_try_again, onDismissDone);
    }

    @Override
    public void showNotEligibleError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops,
                R.string.pfj_card_not_eligible_for_mobile_transactions, onDismissDone);
    }

    @Override
    public void showAlreadyExistsError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops,
                R.string.pfj_same_card_found, onDismissDone);
    }

    @Override
    public AddCardViewInput getAddCardViewInput() {
        return addCardViewInput;
    }

    @Override
    public void gotoWallet() {
        // The keyboard is hidden before the navigation action runs, while the current activity
        // still holds the focused view.
        KeyboardUtils.hideKeyboardForViewForced(getActivity().getCurrentFocus());
        new NavActionGoToPinWallet(getActivity(), true).execute();
    }

    @Override
    public void gotoFueling() {
        KeyboardUtils.hideKeyboardForViewForced(getActivity().getCurrentFocus());
        // Mirrors gotoWallet, but with the fueling navigation action.
        new NavActionGoToFueling(getActivity(), true).execute();
    }


}
