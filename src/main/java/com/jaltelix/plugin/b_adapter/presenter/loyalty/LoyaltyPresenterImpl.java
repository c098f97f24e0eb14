/*
 * Loads household loyalty details for the screen. Attach uses getLoyaltyDM and refresh uses
 * fetchLoyaltyDM, and both feed the same load path. Each result becomes a LoyaltyInfo with counts
 * cast to int. The view receives operationDone whether the load succeeds or fails. The
 * fueling-goal check reads and then writes the last viewed target in loyaltyUseCase, so
 * transforming a result changes stored state.
 */
package com.jaltelix.plugin.b_adapter.presenter.loyalty;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProfileDM;
import com.jaltelix.plugin.d_entity.bean.ui.LoyaltyInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

import rx.Observable;

/**
 * Household details: points, gallons, credits and the fueling goal, the goal flagged when it
 * changed since the user last saw it.
 */
@PresenterSingleton
public class LoyaltyPresenterImpl extends BasePresenter<LoyaltyView> implements LoyaltyPresenter {

    @Inject
    LoyaltyUseCase loyaltyUseCase;

    @Override
    public void attachView(LoyaltyView view) {
        super.attachView(view);
        analyticsUseCase.logState("Loyalty Screen");
        load(loyaltyUseCase.getLoyaltyDM());
    }

    @Override
    public void refresh() {
        load(loyaltyUseCase.fetchLoyaltyDM());
    }

    private void load(Observable<LoyaltyDM> loyalty) {
        manageSubscription(loyalty.subscribe(loyaltyDM -> {
            view.setLoyalty(loyaltyTransform(loyaltyDM));
            view.operationDone();
        }, throwable -> {
            // On failure the operation is reported done before the error is shown, matching the
            // success path's order of setLoyalty then operationDone.
            view.operationDone();
            view.showGenericError();
        }));
    }

    private LoyaltyInfo loyaltyTransform(LoyaltyDM loyaltyDM) {
        LoyaltyInfo loyaltyInfo = new LoyaltyInfo();
        loyaltyInfo.setLoyaltyPoints((int) loyaltyDM.getLoyaltyPoints());
        loyaltyInfo.setInsidePoints((int) loyaltyDM.getInsidePoints());
        loyaltyInfo.setGallonsFueled((int) loyaltyDM.getGallonsFueled());
        loyaltyInfo.setShowerCredits(loyaltyDM.getShowerCredits());
        loyaltyInfo.setShowerPower(loyaltyDM.isShowerPower());
        loyaltyInfo.setWifiCredits((int) loyaltyDM.getWifiCredits());
        // Rounded up, unlike the casts above. Example: 2.1 points still needed show as 3.
        loyaltyInfo.setPointsForCoffee((int) Math.ceil(loyaltyDM.getPointsNeededForDrink()));
        // For a non-MBR household the goal fields are never set and the last viewed target is left
        // untouched.
        if (loyaltyDM.isMbr()) {
            // The goal is flagged once: seeing it records it as viewed.
            loyaltyInfo.setFuelingGoal(loyaltyDM.getMbrTarget());
            // Example: last viewed 40 and new target 50 gives true, and 50 is stored. The next
            // load with 50 gives false.
            loyaltyInfo.setFuelingGoalChanged(loyaltyDM.getMbrTarget() != loyaltyUseCase.getLastViewedMbrTarget());
            loyaltyUseCase.setLastViewedMbrTarget(loyaltyDM.getMbrTarget());
        }
        ProfileDM profile = loyaltyDM.getProfileDM();
        // Without a profile, the full name is never set.
        if (profile != null) {
            loyaltyInfo.setFullName(fullName(profile.getFirstName(), profile.getLastName()));
        }
        return loyaltyInfo;
    }

    /**
     * Joins the trimmed names with one space, dropping a null or blank last name and never adding
     * a space to an empty result. Examples: " Ann " and " Lee" give "Ann Lee"; null and "Lee" give
     * "Lee"; "Ann" and a blank give "Ann".
     */
    private static String fullName(String firstName, String lastName) {
        StringBuilder name = new StringBuilder();
        if (firstName != null) {
            name.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName.trim());
        }
        return name.toString();
    }

    @Override
    public void onEditProfile() {
        view.goToEditProfile();
    }
}
