/*
 * Loads the loyalty profile and turns it into prompts held in the view model, then writes the
 * answers back on save. onProfile keeps the loaded ProfileDM, builds prompts only when the view
 * model has none, and shows them. save copies each prompt back into that ProfileDM by name and
 * sends it. cancel and discardChanges use the view model's changed flag before leaving.
 */
package com.jaltelix.plugin.b_adapter.presenter.profile;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.AgeLimits;
import com.jaltelix.plugin.d_entity.bean.bl.ProfileDM;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptType;
import com.jaltelix.util.date.DateUtils;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * The profile is edited as a list of prompts, the state picked from the states list. Saving sends
 * the edited copy of the loaded profile.
 */
@PresenterSingleton
public class EditProfilePresenterImpl extends BasePresenter<EditProfileView> implements EditProfilePresenter {

    /**
     * Prompt names: profilePrompts tags each prompt with one of these, and save switches on them,
     * so both places must use the same constants.
     */
    static final String FIRST_NAME = "FirstName";
    static final String LAST_NAME = "LastName";
    static final String BIRTH_DATE = "BirthDate";
    static final String STREET_1 = "Street1";
    static final String STREET_2 = "Street2";
    static final String CITY = "City";
    static final String STATE = "State";
    static final String POSTAL_CODE = "PostalCode";
    static final String PHONE = "HomePhone";

    @Inject
    LoyaltyUseCase loyaltyUseCase;

    /**
     * The ProfileDM from the last load, null until onProfile runs; save edits this object in place
     * and sends it.
     */
    private ProfileDM profile;

    @Override
    public void attachView(EditProfileView view) {
        super.attachView(view);
        analyticsUseCase.logState("Edit Profile Screen");
        view.setBusy(true);
        manageSubscription(loyaltyUseCase.getProfileDM().subscribe(this::onProfile, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }

    private void onProfile(ProfileDM profileDM) {
        view.setBusy(false);
        profile = profileDM;
        // Answers kept by the view (after a recreation) win over the loaded profile.
        if (view.getViewModel().getPrompts() == null) {
            view.getViewModel().setPrompts(profilePrompts(profileDM));
        }
        view.showPrompts(view.getViewModel().getPrompts());
    }

    private List<PromptInfo> profilePrompts(ProfileDM profileDM) {
        String dateFormat = view.getStrRes(R.string.pfj_ui_date_format);
        // The birth date prompt's options hold two dates in the UI format: first the oldest
        // allowed (MAXIMUM_AGE years back), then the youngest (MINIMUM_AGE years back).
        Calendar oldest = Calendar.getInstance();
        oldest.add(Calendar.YEAR, -AgeLimits.MAXIMUM_AGE);
        Calendar youngest = Calendar.getInstance();
        youngest.add(Calendar.YEAR, -AgeLimits.MINIMUM_AGE);

        List<PromptInfo> prompts = new ArrayList<>();
        // After name, label and value come the required flag, type, minimum and maximum length,
        // and options. First name must be 1 to 50 characters, and a bound of 0 means unchecked.
        prompts.add(new PromptInfo(FIRST_NAME, view.getStrRes(R.string.pfj_first_name), profileDM.getFirstName(), true, PromptType.TYPE_ALPHANUMERIC_LOOSE, 1, 50, null));
        prompts.add(new PromptInfo(LAST_NAME, view.getStrRes(R.string.pfj_last_name), profileDM.getLastName(), true, PromptType.TYPE_ALPHANUMERIC_LOOSE, 1, 50, null));
        // A null birth date leaves the prompt empty; the validator skips length checks for
        // TYPE_DATE.
        prompts.add(new PromptInfo(BIRTH_DATE, view.getStrRes(R.string.pfj_birth_date),
                profileDM.getBirthDate() == null ? null : DateUtils.formatDate(profileDM.getBirthDate(), dateFormat), false, PromptType.TYPE_DATE, 0, 0,
                new ArrayList<>(Arrays.asList(DateUtils.formatDate(oldest.getTime(), dateFormat), DateUtils.formatDate(youngest.getTime(), dateFormat)))));
        prompts.add(new PromptInfo(STREET_1, view.getStrRes(R.string.pfj_street_1), profileDM.getStreet1(), true, PromptType.TYPE_ALPHANUMERIC_LOOSE, 1, 100, null));
        prompts.add(new PromptInfo(STREET_2, view.getStrRes(R.string.pfj_street_2), profileDM.getStreet2(), false, PromptType.TYPE_ALPHANUMERIC_LOOSE, 0, 100, null));
        prompts.add(new PromptInfo(CITY, view.getStrRes(R.string.pfj_city), profileDM.getCity(), true, PromptType.TYPE_ALPHANUMERIC_LOOSE, 1, 50, null));
        // a selector prompt's value is the index of the chosen option
        List<String> states = view.getStrListRes(R.array.pfj_states);
        // A state missing from the list, or null, gives -1 and so an empty selector; a state at
        // position 4 is stored as "4".
        int state = states.indexOf(profileDM.getState());
        prompts.add(new PromptInfo(STATE, view.getStrRes(R.string.pfj_state), state < 0 ? null : String.valueOf(state), true, PromptType.TYPE_SELECTOR, 0, 0,
                states));
        // Postal code must be 5 to 10 characters after trimming.
        prompts.add(new PromptInfo(POSTAL_CODE, view.getStrRes(R.string.pfj_postal_code), profileDM.getPostalCode(), true, PromptType.TYPE_ALPHANUMERIC_LOOSE, 5, 10, null));
        // Phone is optional, and as TYPE_PHONE_NUMBER it skips length checks.
        prompts.add(new PromptInfo(PHONE, view.getStrRes(R.string.pfj_phone), profileDM.getPhoneNumber(), false, PromptType.TYPE_PHONE_NUMBER, 0, 0, null));
        return prompts;
    }

    @Override
    public void save() {
        // Saving before the profile has loaded shows an error instead of sending anything.
        if (profile == null) {
            view.showGenericError();
            return;
        }
        String dateFormat = view.getStrRes(R.string.pfj_ui_date_format);
        for (PromptInfo prompt : view.getViewModel().getPrompts()) {
            switch (prompt.name) {
                case FIRST_NAME: profile.setFirstName(prompt.value); break;
                case LAST_NAME: profile.setLastName(prompt.value); break;
                // Birth date text is parsed with the same format it was shown in, so the format
                // used here and in profilePrompts must stay paired.
                case BIRTH_DATE: profile.setBirthDate(prompt.value == null ? null : DateUtils.parseDate(prompt.value, dateFormat)); break;
                case STREET_1: profile.setStreet1(prompt.value); break;
                case STREET_2: profile.setStreet2(prompt.value); break;
                case CITY: profile.setCity(prompt.value); break;
                // The stored index is turned back into a state name through the same states list,
                // which reverses the lookup in profilePrompts.
                case STATE: profile.setState(prompt.value == null ? null : view.getStrListRes(R.array.pfj_states).get(Integer.parseInt(prompt.value))); break;
                case POSTAL_CODE: profile.setPostalCode(prompt.value); break;
                case PHONE: profile.setPhoneNumber(prompt.value); break;
                // Prompts with other names leave the profile unchanged.
                default: break;
            }
        }
        analyticsUseCase.logEvent("ProfileSaved");
        view.setBusy(true);
        // firstOrDefault(null) gives one callback whether the save emits an item or only
        // completes. Only then is the changed flag cleared and the screen left.
        manageSubscription(loyaltyUseCase.saveProfile(profile).firstOrDefault(null).subscribe(result -> {
            view.setBusy(false);
            view.getViewModel().setChanged(false);
            view.goToLoyalty();
        }, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }

    @Override
    public void cancel() {
        // Leaving asks first only when the view model's changed flag is set.
        if (view.getViewModel().isChanged()) {
            view.showDiscardAlert();
        } else {
            view.goToLoyalty();
        }
    }

    @Override
    public void discardChanges() {
        // Clears the flag so the abandoned edits no longer count as changes, then leaves without
        // saving.
        view.getViewModel().setChanged(false);
        view.goToLoyalty();
    }
}
