/*
 * Keeps a driver's profile, recipient list, geofence events and Pridatra options in one mutable
 * object. Callers fill it through setters and the addRecipient overloads, then read filtered
 * recipient lists and any-recipient feature checks, or build request, registration and chat-room
 * models from it. Each recipient query walks mRecipients in order and asks each entry's features
 * object. Save and restore go through a Parcel, with the write order mirrored by the private
 * Parcel constructor. clone gives an independent copy for editing.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.CountryModel;
import com.vellaria.transflonowplus.data.model.configs.PridatraOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.StateModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceEventConfig;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocationRequestModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientIdListModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.data.model.user.RegisterUserModel;
import com.vellaria.transflonowplus.data.model.user.UserModel;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user's profile, recipients, geofence events and Pridatra options, and derives request
 * and registration models from them. It can be passed through a Parcel to save and restore state.
 */
public class UserHelper implements Parcelable {

    private final static String TAG = Log.getNormalizedTag(UserHelper.class);
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mPhone;
    /**
     * Starts empty and is kept non-null: setRecipients ignores null, and the Parcel constructor
     * fills this same list.
     */
    private List<RecipientHelper> mRecipients = new ArrayList<>();
    /**
     * Kept non-null so the loop in getLocationEventRequestModel can run; setGeofenceEvents swaps
     * null for an empty list.
     */
    private List<GeofenceEventConfig> mGeofenceEvents = new ArrayList<>();

    private PridatraOptionsModel mPridatraOptions;
    private String mDriverToken;
    /**
     * These three gt fields go into the registration model and are copied by clone.
     */
    private String gtPassword;
    private String gtEmail;
    private boolean gtSaveLogin;

    public UserHelper() {
    }

    public String getDriverToken() {
        return mDriverToken;
    }

    public void setDriverToken(String mDriverToken) {
        this.mDriverToken = mDriverToken;
    }

    /**
     * Wraps the model in a new RecipientHelper and appends it, so duplicates are kept.
     */
    public void addRecipient(RecipientModel recipientModel) {
        RecipientHelper recipientHelper = new RecipientHelper(recipientModel);
        addRecipient(recipientHelper);
    }

    public void addRecipient(RecipientHelper recipientHelper) {
        mRecipients.add(recipientHelper);
    }

    public String getFirstName() {
        return mFirstName;
    }

    public UserHelper setFirstName(String firstName) {
        mFirstName = firstName;
        return this;
    }

    public String getLastName() {
        return mLastName;
    }

    public UserHelper setLastName(String lastName) {
        mLastName = lastName;
        return this;
    }

    public String getFullName() {
        // Joins with one space only when both parts are set: "Ann" and "Lee" give "Ann Lee", null
        // and "Lee" give "Lee", and both null give null.
        return mFirstName == null ? mLastName : mLastName == null ? mFirstName : mFirstName + " " + mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public UserHelper setEmail(String email) {
        mEmail = email;
        return this;
    }

    public String getPhone() {
        return mPhone;
    }

    public UserHelper setPhone(String phone) {
        this.mPhone = phone;
        return this;
    }

    public List<RecipientHelper> getRecipients() {

        // Returns the live list, so changes by callers affect this instance.
        return mRecipients;
    }

    public void setRecipients(List<RecipientHelper> recipients) {
        // A null argument leaves the current list in place. Otherwise the caller's list is stored
        // as is and shared with this instance.
        if (recipients != null)
            mRecipients = recipients;
    }


    ///Geofence
    public List<GeofenceEventConfig> getGeofenceEvents() {

        return mGeofenceEvents;
    }

    public GeofenceLocationRequestModel getLocationEventRequestModel() {
        GeofenceLocationRequestModel geofenceLocationRequestModel = new GeofenceLocationRequestModel();

        for (GeofenceEventConfig geofenceEventConfig : mGeofenceEvents) {
            // Adds one id per event in list order, so an empty event list gives a request with no
            // ids.
            geofenceLocationRequestModel.getEventIds().add(geofenceEventConfig.getId());
        }

        return geofenceLocationRequestModel;

    }

    public void setGeofenceEvents(List<GeofenceEventConfig> geofenceEvents) {
        this.mGeofenceEvents = geofenceEvents;
        if (this.mGeofenceEvents == null)
            this.mGeofenceEvents = new ArrayList<>();
    }


    public PridatraOptionsModel getmPridatraOptions() {
        return mPridatraOptions;
    }

    public void setmPridatraOptions(PridatraOptionsModel mPridatraOptions) {
        this.mPridatraOptions = mPridatraOptions;
    }

    public List<CountryModel> getCountries() {
        // Requires Pridatra options to have been set first.
        return mPridatraOptions.getCountries();
    }


    /**
     * Names keep the order of country.getStates(), and a country with no states gives an empty
     * list.
     */
    public List<String> getStateDisplayNames(CountryModel country) {

        List<String> stateNames = new ArrayList<String>();
        for (StateModel state : country.getStates()) {
            stateNames.add(state.getName());
        }
        return stateNames;
    }

    public String getStateCode(CountryModel country, String stateName) {

        for (StateModel state : country.getStates()) {
            // Uses an exact, case-sensitive match and returns the code of the first state with
            // that name. If no state matches, the method returns null.
            if (state.getName().equals(stateName)) {
                return (state.getCode());
            }
        }
        return null;
    }

    public int getRecipientsCount() {
        // Reports 0 for a null list instead of failing.
        return mRecipients == null ? 0 : mRecipients.size();
    }

    public RecipientHelper getRecipient(String recipientId) {
        // A null id matches nothing. Otherwise the first recipient whose id equals it is returned,
        // and null if none does.
        if (recipientId != null) {

            for (RecipientHelper recipientHelper : mRecipients) {
                if (recipientId.equals(recipientHelper.getRecipientId())) {
                    return recipientHelper;
                }
            }
        }

        return null;
    }


    public List<RecipientHelper> getRecipientsWithDocScan() {
        List<RecipientHelper> list = new ArrayList<>();

        for (RecipientHelper recipientHelper : mRecipients) {
            // Logs each recipient's scan capability while filtering, including those left out.
            Log.d(TAG, "Recipient " + recipientHelper.getRecipientId() + (recipientHelper.getFeatures().canScanDocs() ? " can scan docs" : " cannot scan docs"));
            if (recipientHelper.getFeatures().canScanDocs()) {
                list.add(recipientHelper);
            }
        }
        return list;
    }

    public List<RecipientHelper> getRecipientsWithAccidents() {
        List<RecipientHelper> list = new ArrayList<>();

        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canCreateAccidents()) {
                list.add(recipientHelper);
            }
        }
        return list;
    }

    public List<RecipientHelper> getRecipientsWithClaims() {
        List<RecipientHelper> list = new ArrayList<>();

        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canCreateClaims()) {
                list.add(recipientHelper);
            }
        }
        return list;
    }

    public boolean isThereAnyRecipientsWithPassengerUnlockDisabled() {

        // Returns false once any recipient allows passenger unlock. It returns true only when none
        // does, which includes an empty list.
        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canPassengerUnlock()) {
                return false;
            }
        }
        return true;
    }

    public boolean isThereAnyRecipientsWithMessagingEnabled() {

        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canMessaging()) {
                return true;
            }
        }
        return false;
    }

    public boolean isThereAnyRecipientsWithRequireLocationServices() {

        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canRequireLocationServices()) {
                return true;
            }
        }
        return false;
    }

    public boolean isIntegrationAppLockAllowed() {
        // Needs exactly one recipient. With zero or two or more recipients this is false whatever
        // the features say.
        return mRecipients != null && mRecipients.size() == 1 &&
                mRecipients.get(0).getFeatures().canAllowIntegrationAppLock();
    }

    public boolean isThereAnyRecipientsWithELDEnabled() {

        // Stops at the first recipient with ELD and returns false for an empty list.
        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canEld()) {
                return true;
            }
        }
        return false;
    }


    public List<RecipientHelper> getRecipientsWithMessaging() {
        List<RecipientHelper> list = new ArrayList<>();

        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canMessaging()) {
                list.add(recipientHelper);
            }
        }
        return list;
    }


    public boolean isThereAnyRecipientsWithBreadcrumbs() {

        for (RecipientHelper recipientHelper : mRecipients) {

            if (recipientHelper.getFeatures().canBreadcrumbTracking()) {
                return true;
            }
        }
        return false;
    }


    public RegisterUserModel getRegisterUserModel() {
        UserModel userModel = new UserModel();

        userModel.setFirstName(mFirstName);
        userModel.setLastName(mLastName);
        userModel.setEmail(mEmail);
        userModel.setPhone(mPhone);
        // The gt credentials and driver token go into the UserModel with the profile fields.
        userModel.setGtPassword(gtPassword);
        userModel.setGtEmail(gtEmail);
        userModel.setGtSaveLogin(gtSaveLogin);
        userModel.setDriverToken(mDriverToken);


        RegisterUserModel registerUserModel = new RegisterUserModel();
        registerUserModel.setUser(userModel);

        // Adds one registration entry per recipient, in list order.
        for (RecipientHelper recipientHelper : mRecipients) {
            registerUserModel.addRecipient(recipientHelper.getRecipientRegistrationModel());
        }

        return registerUserModel;
    }


    public ChatRoomsHelper GetChatRoomHelperList() {
        ChatRoomsHelper chatRoomsHelper = new ChatRoomsHelper();
        for (RecipientHelper recipient : this.getRecipients()) {
            // Uses the same messaging check as getRecipientsWithMessaging, so each room matches
            // one messaging-enabled recipient. The id, type and name are copied into each room.
            if (recipient.getFeatures().canMessaging()) {
                ChatRoomsHelper.ChatRoomHelper chatRoomHelper = new ChatRoomsHelper.ChatRoomHelper();

                chatRoomHelper.setRecipientId(recipient.getRecipientId());
                chatRoomHelper.setRecipientType(recipient.getRecipientType());
                chatRoomHelper.setRecipientName(recipient.getRecipientName());
                chatRoomsHelper.addChatRoom(chatRoomHelper);
            }
        }
        return chatRoomsHelper;
    }


    public RecipientIdListModel getRecipientIdList() {
        RecipientIdListModel recipientIdListModel = new RecipientIdListModel();

        if (mRecipients != null) {
            List<String> recipientIds = recipientIdListModel.getRecipients();

            // Ids keep list order and duplicates, and a recipient with a null id adds a null
            // entry.
            for (int i = 0; i < mRecipients.size(); i++) {

                recipientIds.add(mRecipients.get(i).getRecipientId());

            }
        }

        return recipientIdListModel;
    }

    @Override
    public UserHelper clone() {
        // Copies names, contact details and gt credentials, and clones each recipient so edits to
        // the copy's recipients do not reach this instance. Driver token, geofence events and
        // Pridatra options are not copied: the copy starts with an empty geofence list and null
        // options.
        UserHelper userHelper = new UserHelper();
        userHelper.mFirstName = this.mFirstName;
        userHelper.mLastName = this.mLastName;
        userHelper.mEmail = this.mEmail;
        userHelper.mPhone = this.mPhone;
        userHelper.gtPassword = this.gtPassword;
        userHelper.gtEmail = this.gtEmail;
        userHelper.gtSaveLogin = this.gtSaveLogin;
        for (RecipientHelper recipientHelper : mRecipients) {
            userHelper.addRecipient(recipientHelper.clone());
        }
        return userHelper;
    }

    public void setRecipient(RecipientHelper recipient, int position) {
        // Replaces the entry in place. The position must be between 0 and size minus 1, or the
        // list's set throws IndexOutOfBoundsException.
        mRecipients.set(position, recipient);
    }

    public boolean getGtSaveLogin() {
        return gtSaveLogin;
    }

    public void setGtSaveLogin(boolean gtSaveLogin) {
        this.gtSaveLogin = gtSaveLogin;
    }

    public String getGtEmail() {
        return gtEmail;
    }

    public void setGtEmail(String gtEmail) {
        this.gtEmail = gtEmail;
    }

    public String getGtPassword() {
        return gtPassword;
    }


    public void setGtPassword(String gtPassword) {
        this.gtPassword = gtPassword;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Used to save state
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the reads in UserHelper(Parcel) one for one. Otherwise,
        // restoring reads each value into the wrong field.
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mEmail);
        dest.writeString(mPhone);
        dest.writeString(mDriverToken);
        dest.writeTypedList(mRecipients);
        dest.writeTypedList(mGeofenceEvents);
        // writeParcelable also accepts null, so unset Pridatra options restore as null.
        dest.writeParcelable(mPridatraOptions, 0);

    }

    /**
     * Used to load state
     */
    private UserHelper(Parcel in) {
        mFirstName = in.readString();
        mLastName = in.readString();
        mEmail = in.readString();
        mPhone = in.readString();
        mDriverToken = in.readString();
        // Fills the lists made by the field initializers, which have already run before this body,
        // so both restored lists are non-null.
        in.readTypedList(mRecipients, RecipientHelper.CREATOR);
        in.readTypedList(mGeofenceEvents, GeofenceEventConfig.CREATOR);
        // PridatraOptionsModel's class loader lets the Parcel find that class when it reads the
        // object back.
        mPridatraOptions = in.readParcelable(PridatraOptionsModel.class.getClassLoader());

    }

    /**
     * Parcel readers look up this CREATOR field to rebuild single instances and arrays of
     * UserHelper.
     */
    public static Parcelable.Creator<UserHelper> CREATOR = new Parcelable.Creator<UserHelper>() {
        public UserHelper createFromParcel(Parcel in) {
            return new UserHelper(in);
        }

        public UserHelper[] newArray(int size) {
            return new UserHelper[size];
        }
    };

}
