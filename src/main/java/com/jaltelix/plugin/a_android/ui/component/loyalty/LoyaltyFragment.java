/*
 * Swipe-to-refresh screen whose controls only report to the injected LoyaltyPresenter: pulling
 * down calls refresh, and the edit button calls onEditProfile. The presenter answers through
 * LoyaltyView. It pushes data with setLoyalty, stops the spinner with operationDone, raises the
 * error alert or opens profile editing. Nothing is cached here; each setLoyalty call overwrites
 * every field from the LoyaltyInfo it is given.
 */
package com.jaltelix.plugin.a_android.ui.component.loyalty;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToEditProfile;
import com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenter;
import com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyView;
import com.jaltelix.plugin.d_entity.bean.ui.LoyaltyInfo;

import javax.inject.Inject;

/**
 * The household's loyalty details; pulled down it fetches them again.
 */
public class LoyaltyFragment extends PresentableFragment implements LoyaltyView {

    @Inject
    LoyaltyPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private SwipeRefreshLayout refreshLayout;
    private TextView tvName;
    private TextView tvPoints;
    private TextView tvInsidePoints;
    private TextView tvGallons;
    private TextView tvShowerCredits;
    private TextView tvWifiCredits;
    private View tvWifiCreditsLabel;
    private TextView tvPointsForCoffee;
    private TextView tvFuelingGoal;
    private View tvFuelingGoalLabel;
    private View btnEditProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_loyalty, container, false);
    }

    @Override
    protected void readView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        tvName = (TextView) view.findViewById(R.id.tv_full_name);
        tvPoints = (TextView) view.findViewById(R.id.tv_loyalty_points);
        tvInsidePoints = (TextView) view.findViewById(R.id.tv_inside_points);
        tvGallons = (TextView) view.findViewById(R.id.tv_gallons_fueled);
        tvShowerCredits = (TextView) view.findViewById(R.id.tv_shower_credits);
        tvWifiCredits = (TextView) view.findViewById(R.id.tv_wifi_credits);
        tvWifiCreditsLabel = view.findViewById(R.id.tv_wifi_credits_label);
        tvPointsForCoffee = (TextView) view.findViewById(R.id.tv_points_for_coffee);
        tvFuelingGoal = (TextView) view.findViewById(R.id.tv_fueling_goal);
        tvFuelingGoalLabel = view.findViewById(R.id.tv_fueling_goal_label);
        btnEditProfile = view.findViewById(R.id.btn_edit_profile);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // Only operationDone calls setRefreshing(false), so the spinner started by a swipe keeps
        // turning until the presenter calls it.
        refreshLayout.setOnRefreshListener(() -> presenter.refresh());
        btnEditProfile.setOnClickListener(v -> presenter.onEditProfile());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    /**
     * loyaltyInfo must not be null, because every getter is called on it without a check.
     */
    @Override
    public void setLoyalty(LoyaltyInfo loyaltyInfo) {
        tvName.setText(loyaltyInfo.getFullName());
        tvPoints.setText(String.valueOf(loyaltyInfo.getLoyaltyPoints()));
        tvInsidePoints.setText(String.valueOf(loyaltyInfo.getInsidePoints()));
        tvGallons.setText(String.valueOf(loyaltyInfo.getGallonsFueled()));
        // When isShowerPower is true the count is ignored and the unlimited string is shown;
        // otherwise a count of 3 credits is shown as "3".
        tvShowerCredits.setText(loyaltyInfo.isShowerPower() ? getString(R.string.pfj_unlimited) : String.valueOf(loyaltyInfo.getShowerCredits()));
        // The label copies the value's visibility, so both disappear together when there are no
        // wifi credits. The text is still set while hidden, so it is ready when a later update
        // shows it.
        tvWifiCredits.setVisibility(loyaltyInfo.hasWifiCredits() ? View.VISIBLE : View.GONE);
        tvWifiCreditsLabel.setVisibility(tvWifiCredits.getVisibility());
        tvWifiCredits.setText(String.valueOf(loyaltyInfo.getWifiCredits()));
        tvPointsForCoffee.setText(String.valueOf(loyaltyInfo.getPointsForCoffee()));
        // The fueling goal uses the same pairing: hasFuelingGoal decides whether the value and its
        // label are VISIBLE or GONE.
        tvFuelingGoal.setVisibility(loyaltyInfo.hasFuelingGoal() ? View.VISIBLE : View.GONE);
        tvFuelingGoalLabel.setVisibility(tvFuelingGoal.getVisibility());
        tvFuelingGoal.setText(String.valueOf(loyaltyInfo.getFuelingGoal()));
    }

    @Override
    public void operationDone() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void goToEditProfile() {
        new NavActionGoToEditProfile(getActivity()).execute();
    }
}
