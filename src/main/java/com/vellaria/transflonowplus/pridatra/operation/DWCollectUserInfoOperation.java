/*
 * Builds the current driver's user record, starting from the user JSON stored in Chest. A parsed
 * user that already has all six required fields is marked complete and returned as is. Otherwise
 * its name, email and fleet id are refilled from registration data and the active recipient. With
 * no stored JSON, a fresh user is built from those same sources.
 */
package com.vellaria.transflonowplus.pridatra.operation;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.data.model.DWUser;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.StringUtils;

public class DWCollectUserInfoOperation extends Operation<DWUser> {

    public DWCollectUserInfoOperation(Context c) {
        super(c);
    }

    @Override
    protected DWUser doWork() throws JustThrowable {
        DWUser dwUser;

        String userJson = Chest.PridaTra.getCurrentUserJson();
        // If the stored JSON is non-empty but parsing yields null, dwUser stays null and null is
        // returned without falling back to registration data.
        if (!userJson.isEmpty()) {
            JsonHandler<DWUser> dwUserJsonHandler = new JsonHandler<>();
            dwUser = dwUserJsonHandler.fromJsonString(userJson, DWUser.class);
            if (dwUser != null) {
                if (isUserComplete(dwUser)) {
                    dwUser.setComplete(true);
                } else {
                    dwUser = retrieveUserInfo(dwUser);
                }
            }
        } else {
            dwUser = retrieveUserInfo(null);
        }

        return dwUser;
    }

    /**
     * Overwrites first name, last name and email from registration info and fleet id from the
     * active recipient, but leaves the license fields as they were.
     */
    private DWUser retrieveUserInfo(DWUser dwUser) {
        if (dwUser == null) {
            dwUser = new DWUser();
        }

        String firstName = Chest.RegistrationInfo.getFirstName();
        dwUser.setFirstName(firstName);

        String lastName = Chest.RegistrationInfo.getLastName();
        dwUser.setLastName(lastName);

        String email = Chest.RegistrationInfo.getEmail();
        dwUser.setEmail(email);

        String fleetId = Chest.getRecipientActived(mContext).getRecipientId();
        dwUser.setFleetId(fleetId);

        // The complete flag is only ever set to true here, never cleared.
        if (isUserComplete(dwUser)) {
            dwUser.setComplete(true);
        }

        return dwUser;
    }

    /**
     * Each of email, license country, license state, license number, first name and last name must
     * be non-empty; a single empty field makes the user incomplete.
     */
    private boolean isUserComplete(DWUser dwUser) {
        boolean isComplete = true;
        if (isNotComplete(dwUser.getEmail())) {
            isComplete = false;
        }

        if (isNotComplete(dwUser.getLicenseCountry())) {
            isComplete = false;
        }

        if (isNotComplete(dwUser.getLicenseState())) {
            isComplete = false;
        }

        if (isNotComplete(dwUser.getLicenseNumber())) {
            isComplete = false;
        }

        if (isNotComplete(dwUser.getFirstName())) {
            isComplete = false;
        }

        if (isNotComplete(dwUser.getLastName())) {
            isComplete = false;
        }

        return isComplete;
    }

    private boolean isNotComplete(String value) {
        return StringUtils.isEmpty(value);
    }

    private boolean isNotComplete(int id) {
        return id > 0;
    }

}
