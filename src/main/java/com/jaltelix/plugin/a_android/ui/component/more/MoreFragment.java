/*
 * Menu screen of six buttons, each of which only reports its tap to the injected MorePresenter.
 * The presenter chooses the response and calls back one of the goTo methods, each of which starts
 * a navigation action built on the host activity. The screen keeps no state of its own, and every
 * route from a tap to a new screen runs through the presenter. For example, the logout button
 * calls onLogout, and the login screen opens only if the presenter then calls goToLogin.
 */
package com.jaltelix.plugin.a_android.ui.component.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToAbout;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToEditProfile;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToLegalInfo;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToLocationAndGeoFence;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToLogin;
import com.jaltelix.plugin.a_android.ui.navigation.tips.NavActionGotoTipsFeatures;
import com.jaltelix.plugin.b_adapter.presenter.more.MorePresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.MoreView;

import javax.inject.Inject;

public class MoreFragment extends PresentableFragment implements MoreView {

    @Inject
    MorePresenter presenter;

    /**
     * Held as plain View because only click listeners are set on them.
     */
    private View btnEditProfile;
    private View btnTips;
    private View btnLegal;
    private View btnAbout;
    private View btnLocation;
    private View btnLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_more, container, false);
    }

    @Override
    protected void readView(View view) {
        btnEditProfile = view.findViewById(R.id.btn_edit_profile);
        btnTips = view.findViewById(R.id.btn_tips_features);
        btnLegal = view.findViewById(R.id.btn_legal_info);
        btnAbout = view.findViewById(R.id.btn_about);
        btnLocation = view.findViewById(R.id.btn_location);
        btnLogout = view.findViewById(R.id.btn_logout);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // Each button maps to exactly one presenter method, and nothing is passed along with the
        // tap.
        btnEditProfile.setOnClickListener(v -> presenter.onEditProfile());
        btnTips.setOnClickListener(v -> presenter.onTipsAndFeatures());
        btnLegal.setOnClickListener(v -> presenter.onLegalInfo());
        btnAbout.setOnClickListener(v -> presenter.onAbout());
        btnLocation.setOnClickListener(v -> presenter.onLocation());
        btnLogout.setOnClickListener(v -> presenter.onLogout());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    /**
     * Uses the same action class as LoyaltyFragment's edit-profile button, so both screens open
     * profile editing the same way.
     */
    @Override
    public void goToEditProfile() {
        new NavActionGoToEditProfile(getActivity()).execute();
    }

    @Override
    public void goToTipsAndFeatures() {
        new NavActionGotoTipsFeatures(getActivity()).execute();
    }

    @Override
    public void goToLegalInfo() {
        new NavActionGoToLegalInfo(getActivity()).execute();
    }

    @Override
    public void goToAbout() {
        new NavActionGoToAbout(getActivity()).execute();
    }

    @Override
    public void goToLocation() {
        new NavActionGoToLocationAndGeoFence(getActivity()).execute();
    }

    /**
     * Login is the only destination here opened with the extra true flag, the same way
     * LoginFragment opens its own destinations.
     */
    @Override
    public void goToLogin() {
        new NavActionGoToLogin(getActivity(), true).execute();
    }
}
