/*
 * Runs a bottom navigation bar of five buttons: it inflates the bar, maps each button view to a
 * field, and reports taps to the injected presenter, which is attached and detached with the
 * fragment. Navigation happens only through the goTo methods, each of which runs a navigation
 * action against the host activity. Highlighting uses the views' activated flag, with at most one
 * button active at a time. The button fields stay null until readView runs, so configView,
 * highlight and the highlight queries all need it to run first.
 */
package com.jaltelix.plugin.a_android.ui.component.frame.navigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToLoyalty;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToMore;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToPinWallet;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToShowers;
import com.jaltelix.plugin.b_adapter.presenter.frame.navigator.NavigatorPresenter;
import com.jaltelix.plugin.b_adapter.presenter.frame.navigator.NavigatorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class NavigatorBaseFragment extends PresentableFragment implements NavigatorView {
    /**
     * Ids accepted by highlight: a value other than 1, 3, 4 or 5, including this one, falls to the
     * default branch and lights the loyalty button.
     */
    public static final int NAV_ID_LOYALTY = 2;
    public static final int NAV_ID_FUEL = 1;
    public static final int NAV_ID_MORE = 5;
    public static final int NAV_ID_SHOWERS = 3;
    public static final int NAV_ID_WALLET = 4;

    /**
     * Filled by the member injector; it must be set before attachPresenters or any click, since
     * both use it directly.
     */
    @Inject NavigatorPresenter presenter;

    /**
     * Holds every button so highlightButton can deactivate them all in one pass.
     */
    private List<View> navButtons = new ArrayList<>();
    private View showersButton;
    private View fuelingButton;
    private View loyaltyButton;
    private View walletButton;
    private View moreButton;

    @Override public View onCreateView(
        final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState
    ) {
        // Passes attachToRoot as false because the fragment framework adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.pfj_fragment_navigator, container, false);
    }

    @Override protected void readView(final View view) {
        // Clearing first stops a recreated view from adding five new buttons next to the old
        // layout's, which would leave highlightButton touching dead views.
        navButtons.clear();

        showersButton = view.findViewById(R.id.nav_btn_1);
        fuelingButton = view.findViewById(R.id.nav_btn_2);
        loyaltyButton = view.findViewById(R.id.nav_btn_3);
        walletButton = view.findViewById(R.id.nav_btn_4);
        moreButton = view.findViewById(R.id.nav_btn_5);

        navButtons.add(showersButton);
        navButtons.add(fuelingButton);
        navButtons.add(loyaltyButton);
        navButtons.add(walletButton);
        navButtons.add(moreButton);

    }

    @Override protected void configView() {
        // Clicks only report the choice to the presenter; nothing here navigates or changes the
        // highlight directly.
        loyaltyButton.setOnClickListener(view -> presenter.loyaltySelected());
        fuelingButton.setOnClickListener(view -> presenter.fuelingSelected());
        showersButton.setOnClickListener(view -> presenter.showersSelected());
        walletButton.setOnClickListener(view -> presenter.walletSelected());
        moreButton.setOnClickListener(view -> presenter.moreSelected());
    }

    @Override public void goToFueling() {
        // Builds a new action on the host activity each time and runs it at once.
        new NavActionGoToFueling(getActivity(), false).execute();
    }

    @Override public void goToLoyalty() {
        new NavActionGoToLoyalty(getActivity(), false).execute();
    }

    @Override public void goToWallet() {
        new NavActionGoToPinWallet(getActivity(), false).execute();
    }

    @Override public void goToMore() {new NavActionGoToMore(getActivity(), false).execute();}

    @Override public void goToShowers() {
        new NavActionGoToShowers(getActivity(), false).execute();
    }

    @Override protected void attachPresenters() {
        // Paired with detachPresenters so the presenter holds this view only while it is attached.
        presenter.attachView(this);
    }

    @Override protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public boolean isShowersHighlighted() {
        // The answer is the button's activated flag, which only highlightButton sets; the more
        // button has no such query.
        return showersButton.isActivated();
    }

    @Override
    public boolean isFuelingHighlighted() {
        return fuelingButton.isActivated();
    }

    @Override
    public boolean isLoyaltyHighlighted() {
        return loyaltyButton.isActivated();
    }

    @Override
    public boolean isWalletHighlighted() {
        return walletButton.isActivated();
    }

    @SuppressWarnings("WeakerAccess")
    public void highlight(int navId) {
        // For example, highlight(4) activates the wallet button, while highlight(2) or
        // highlight(7) both reach the default branch and activate loyalty.
        switch (navId) {
            case NAV_ID_FUEL:
                highlightButton(fuelingButton);
                break;
            case NAV_ID_SHOWERS:
                highlightButton(showersButton);
                break;
            case NAV_ID_WALLET:
                highlightButton(walletButton);
                break;
            case NAV_ID_MORE:
                highlightButton(moreButton);
                break;
            default://NAV_ID_LOYALTY
                highlightButton(loyaltyButton);
                break;
        }
    }

    private void highlightButton(View view) {
         // Deactivating every button before activating the chosen one keeps exactly one button lit
         // after each call.
         for (View v : navButtons) v.setActivated(false);
         view.setActivated(true);
    }
}
