/*
 * Holds one recipient's identity, registration fields and server-supplied configuration, and
 * passes it between Android components as a Parcelable. The RecipientModel constructor supplies
 * the id, name, type and fields. append then fills or refreshes the rest from a
 * RecipientConfigModel, wrapping upload settings in UploadHelper objects tagged with their kind
 * and indexing load-workflow status messages by status id. getValidationModel and
 * getRecipientRegistrationModel build outgoing requests from the registration fields, while
 * writeToParcel and the private Parcel constructor share one fixed field order. Equality and
 * hashing rest on the recipient id alone.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.configs.PridatraOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.UploadsModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;
import com.vellaria.transflonowplus.data.model.loads.LoadWorkflowHelper;
import com.vellaria.transflonowplus.data.model.messages.FormMessageConfigModel;
import com.vellaria.transflonowplus.data.model.recipients.ALKOptions;
import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.data.model.recipients.FeaturesModel;
import com.vellaria.transflonowplus.data.model.recipients.GeotabOptions;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientRegistrationModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationModel;
import com.vellaria.transflonowplus.data.model.recipients.SpeechOptions;
import com.vellaria.transflonowplus.data.model.user.UserModel;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RecipientHelper implements Parcelable {

    private String mRecipientId;
    private String mRecipientName;
    private String mRecipientType;

    private boolean mPerformRegistrationValidation = false;
    private String mLogoUrl;

    /**
     * Values collected for registration; getValidationModel and getRecipientRegistrationModel turn
     * each entry into one field of their request.
     */
    private List<FieldHelper> mRegistrationFields = new ArrayList<>();

    private UploadHelper mDocuments = null;
    private UploadHelper mAccidents = null;
    private UploadHelper mClaims = null;
    private UploadHelper mRemoteDelivery = null;
    /**
     * Photo-scan upload kinds, possibly none; append rebuilds this list in place, so a list
     * obtained earlier from getPhotoScan sees the refresh.
     */
    private List<UploadHelper> mPhotoScan = new ArrayList<>();
    private FeaturesModel mFeatures;
    private GeofenceOptionsConfigResponseModel mGeofenceOptions;
    private PridatraOptionsModel mPridaTraOptions;
    /**
     * Status messages keyed by status id, filled by append and read by
     * getStatusMessageListByIdList; it is parcelled whole through writeSerializable and cast back
     * on read.
     */
    private Hashtable<Integer, FormMessageHelper> loadWorkflowStatusMessages;
    private LoadWorkflowConfigModel loadWorkflowCustomization;
    private LoadWorkflowHelper loadWorkflowHelper;
    private MenuConfigModel menuConfiguration;
    private String mWeatherKey;
    private CustomerIntegrationModel customerIntegration;
    private boolean scanConfirmationEmailDisabled;
    public static final String RECIPIENT_TYPE_BROKER = "Broker";
    /**
     * Also gets a FormMessageHelper per status message, but as a list in the config's order rather
     * than by id, and as objects separate from those in the status table.
     */
    private List<FormMessageHelper> mFormDefinitions = new ArrayList<>();
    private ALKOptions alkOptions;
    private DashboardV2Options dashboardV2Options;
    private GeotabOptions geotabOptions;

    /**
     * append does not touch this flag; it changes only through setRemoteRegistered and is carried
     * through the parcel and clone.
     */
    private boolean mRemoteRegistered = false;


    private List<SpeechOptions> speechOptions;

    /**
     * Starts with an empty status table, registration list, form-definition list and speech-option
     * list, and no workflow or menu config; the RecipientModel constructor and clone both build on
     * this state.
     */
    public RecipientHelper() {
        loadWorkflowStatusMessages = new Hashtable<>();
        loadWorkflowCustomization = null;
        speechOptions = new ArrayList<>();
        loadWorkflowHelper = null;
        menuConfiguration = null;
        mRegistrationFields = new ArrayList<>();
        mFormDefinitions = new ArrayList<>();
    }

    /**
     * Sets only the id; lists not assigned here come from their field initializers, and features
     * stay null until append or a parcel fills them.
     */
    public RecipientHelper(String recipientId) {
        loadWorkflowStatusMessages = new Hashtable<>();
        loadWorkflowCustomization = null;
        loadWorkflowHelper = null;
        menuConfiguration = null;
        speechOptions = new ArrayList<>();
        mRecipientId = recipientId;
    }

    /**
     * Copies identity and the validation flag, then wraps each FieldModel in a FieldHelper in list
     * order; the model's field list is iterated directly, so it must not be null.
     */
    public RecipientHelper(RecipientModel recipient) {
        this();
        mRecipientId = recipient.getRecipientId();
        mRecipientName = recipient.getName();
        mRecipientType = recipient.getRecipientType();
        mPerformRegistrationValidation = recipient.isPerformRegistrationValidationEnabled();

        List<FieldModel> fields = recipient.getFields();
        for (FieldModel fieldModel : fields) {
            mRegistrationFields.add(new FieldHelper(fieldModel));
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side without the other shifts every later read.
     */
    private RecipientHelper(Parcel in) {
        loadWorkflowStatusMessages = new Hashtable<>();
        loadWorkflowCustomization = null;
        loadWorkflowHelper = null;
        menuConfiguration = null;
        speechOptions = new ArrayList<>();
        mRegistrationFields = new ArrayList<>();
        mFormDefinitions = new ArrayList<>();
        mRecipientId = in.readString();
        mRecipientName = in.readString();
        mRecipientType = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        mPerformRegistrationValidation = in.readByte() != 0;
        mRemoteRegistered = in.readByte() != 0;
        mLogoUrl = in.readString();
        in.readTypedList(mRegistrationFields, FieldHelper.CREATOR);
        // The unchecked cast expects the Hashtable written by writeToParcel; it replaces the empty
        // table created at the top.
        loadWorkflowStatusMessages = (Hashtable<Integer, FormMessageHelper>) in.readSerializable();
        mDocuments = in.readParcelable(UploadHelper.class.getClassLoader());
        mAccidents = in.readParcelable(UploadHelper.class.getClassLoader());
        mClaims = in.readParcelable(UploadHelper.class.getClassLoader());
        mRemoteDelivery = in.readParcelable(UploadHelper.class.getClassLoader());
        // mPhotoScan is the list from its field initializer, which runs before this constructor
        // body, so readTypedList has a list to fill.
        in.readTypedList(mPhotoScan, UploadHelper.CREATOR);
        mFeatures = in.readParcelable(FeaturesModel.class.getClassLoader());
        mGeofenceOptions = in.readParcelable(GeofenceOptionsConfigResponseModel.class.getClassLoader());
        mPridaTraOptions = in.readParcelable(PridatraOptionsModel.class.getClassLoader());
        loadWorkflowCustomization = in.readParcelable(LoadWorkflowConfigModel.class.getClassLoader());
        loadWorkflowHelper = in.readParcelable(LoadWorkflowHelper.class.getClassLoader());
        menuConfiguration = in.readParcelable(MenuConfigModel.class.getClassLoader());
        mWeatherKey = in.readString();
        customerIntegration = in.readParcelable(CustomerIntegrationModel.class.getClassLoader());
        // Uses == 1 where the other flags use != 0; for the 0 or 1 byte writeToParcel writes, both
        // give the same result.
        scanConfirmationEmailDisabled = in.readByte() == 1;
        in.readTypedList(mFormDefinitions, FormMessageHelper.CREATOR);
        alkOptions = in.readParcelable(ALKOptions.class.getClassLoader());
        dashboardV2Options = in.readParcelable(DashboardV2Options.class.getClassLoader());
        in.readTypedList(speechOptions, SpeechOptions.CREATOR);
        geotabOptions = in.readParcelable(GeotabOptions.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a helper from data written by writeToParcel, and
     * newArray when it needs a typed array.
     */
    public static Parcelable.Creator<RecipientHelper> CREATOR = new Parcelable.Creator<RecipientHelper>() {
        @Override
        public RecipientHelper createFromParcel(Parcel in) {
            return new RecipientHelper(in);
        }

        @Override
        public RecipientHelper[] newArray(int size) {
            return new RecipientHelper[size];
        }
    };

    public static String buildRecipientFullName(RecipientHelper helper) {
        return buildRecipientFullName(helper.getRecipientName(), helper.getRecipientId());
    }

    /**
     * Plain string concatenation: name North Yard and id 42 give "North Yard (42)"; a null part
     * appears as the text null.
     */
    public static String buildRecipientFullName(String name, String id) {
        return name + " (" + id + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void addRegistrationField(FieldHelper fieldModel) {
        mRegistrationFields.add(fieldModel);
    }

    public PridatraOptionsModel getmPridaTraOptions() {
        return mPridaTraOptions;
    }

    public void setmPridaTraOptions(PridatraOptionsModel mPridaTraOptions) {
        this.mPridaTraOptions = mPridaTraOptions;
    }

    public String getRecipientId() {
        return mRecipientId;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    public String getRecipientType() {
        return mRecipientType;
    }

    public boolean isPerformRegistrationValidationEnabled() {
        return mPerformRegistrationValidation;
    }

    public String getLogoUrl() {
        // Substitutes an empty string for any url StringUtils.isEmpty rejects.
        return StringUtils.isEmpty(mLogoUrl) ? "" : mLogoUrl;
    }

    public List<FieldHelper> getRegistrationFields() {
        // Returns the live list, not a copy; changes made through it alter what the request
        // builders send.
        return mRegistrationFields;
    }

    /**
     * Linear search returning the first field whose id equals fieldId; a null id or no match
     * yields null.
     */
    public FieldHelper getRegistrationField(String fieldId) {
        if (fieldId != null) {
            for (FieldHelper helper : mRegistrationFields) {
                if (fieldId.equals(helper.getFieldId())) {
                    return helper;
                }
            }
        }

        return null;
    }

    public UploadHelper getDocuments() {
        return mDocuments;
    }

    public UploadHelper getAccidents() {
        return mAccidents;
    }

    public UploadHelper getClaims() {
        return mClaims;
    }

    public UploadHelper getRemoteDelivery() {
        return mRemoteDelivery;
    }

    public List<UploadHelper> getPhotoScan() {
        return mPhotoScan;
    }

    public FeaturesModel getFeatures() {
        return mFeatures;
    }

    public GeofenceOptionsConfigResponseModel getGeofenceOptions() {
        return mGeofenceOptions;
    }

    public String getWeatherKey() {
        return mWeatherKey;
    }

    public boolean isRemoteRegistered() {
        return mRemoteRegistered;
    }

    public LoadWorkflowConfigModel getLoadWorkflowCustomization() {
        return loadWorkflowCustomization;
    }

    public MenuConfigModel getMenuConfiguration() {
        return menuConfiguration;
    }

    public LoadWorkflowHelper getLoadWorkflowHelper() {
        return loadWorkflowHelper;
    }

    public boolean isScanConfirmationEmailDisabled() {
        return scanConfirmationEmailDisabled;
    }

    /**
     * Builds the validation request: one entry per registration field in list order, then a fixed
     * appVersion entry, then a new UserModel holding only email, first name, last name and phone
     * copied from userHelper.
     */
    public RecipientValidationModel getValidationModel(UserHelper userHelper) {
        RecipientValidationModel recipientValidationModel = new RecipientValidationModel();

        for (FieldHelper fieldHelper : mRegistrationFields) {
            recipientValidationModel.addField(fieldHelper.getFieldValueModel());
        }
        recipientValidationModel.addField(new IdValueModel("appVersion", "4.0.1.9"));

        UserModel user = new UserModel();
        user.setEmail(userHelper.getEmail());
        user.setFirstName(userHelper.getFirstName());
        user.setPhone(userHelper.getPhone());
        user.setLastName(userHelper.getLastName());

        recipientValidationModel.setUser(user);

        return recipientValidationModel;
    }

    /**
     * Package-private builder for the registration request: the recipient id plus one entry per
     * registration field, without the app version or user data that getValidationModel adds.
     */
    RecipientRegistrationModel getRecipientRegistrationModel() {
        RecipientRegistrationModel registrationModel = new RecipientRegistrationModel()
                .setRecipientId(mRecipientId);

        for (FieldHelper fieldHelper : mRegistrationFields) {
            registrationModel.addField(fieldHelper.getFieldValueModel());
        }

        return registrationModel;
    }

    /**
     * Adds the documents helper first when doc scan is enabled, then, when loads are enabled, each
     * photo-scan helper flagged to show in load events, in list order. getFeatures() is
     * dereferenced directly, so features must already be set by append or a parcel.
     */
    public List<UploadHelper> getUploadsForLoadEvents() {
        List<UploadHelper> uploads = new ArrayList<>();

        if (getFeatures().canScanDocs()) {
            uploads.add(getDocuments());
        }

        if (getFeatures().canSeeLoads()) {
            for (UploadHelper helper: mPhotoScan) {
                if (helper.ismShowInLoadEvents()) {
                    uploads.add(helper);
                }
            }
        }

        return uploads;
    }

    /**
     * Uses the same conditions and order as getUploadsForLoadEvents, so name i labels upload i.
     * Example: with doc scan and loads on, photo scan A (shown, empty description, name Receipts)
     * and photo scan B (not shown) produce the scan label string and then "Scan - Receipts".
     */
    public String[] getUploadsNameForLoadEvents(Context mContext) {
        List<String> uploads = new ArrayList<>();

        if (getFeatures().canScanDocs()) {
            uploads.add(mContext.getResources().getString(R.string.label_home_scan));
        }

        if (getFeatures().canSeeLoads()) {
            for (UploadHelper helper: mPhotoScan) {
                if (helper.ismShowInLoadEvents()) {
                    // A non-empty description is used as it is; otherwise the upload name gets a
                    // "Scan - " prefix.
                    uploads.add(!helper.getmUploadDescription().isEmpty() ? helper.getmUploadDescription() : "Scan - " + helper.getmUploadName());
                }
            }
        }

        return uploads.toArray(new String[0]);
    }

    public ALKOptions getAlkOptions() {
        return alkOptions;
    }

    public DashboardV2Options getDashboardV2Options() {
        return dashboardV2Options;
    }

    public GeotabOptions getGeotabOptions() {
        return geotabOptions;
    }

    /**
     * Compares this id with the list stored in Chest under the migrated-recipients key; a missing
     * or empty stored list means not migrated. equals is called on the recipient id, so the id
     * must be set.
     */
    public boolean isMigratedRecipient() {
        List<String> migratedRecipientIdList = Chest.getListString(Chest.RegistrationInfo.MIGRATED_RECIPIENT_ID_LIST, null);

        if (migratedRecipientIdList != null && migratedRecipientIdList.size() > 0) {
            for (String recipientId : migratedRecipientIdList) {
                if (getRecipientId().equals(recipientId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps each requested id to its message in the order of idList, skipping ids not in the table;
     * a repeated id repeats its message. Example: table {1: A, 3: C} and idList [3, 2, 1, 3] give
     * [C, A, C].
     */
    public List<FormMessageHelper> getStatusMessageListByIdList(List<Integer> idList) {
        List<FormMessageHelper> result = new ArrayList<>();
        if (loadWorkflowStatusMessages != null && !loadWorkflowStatusMessages.isEmpty()) {
            for (Integer id : idList) {
                if (loadWorkflowStatusMessages.containsKey(id)) {
                    result.add(loadWorkflowStatusMessages.get(id));
                }
            }
        }
        return result;
    }

    public boolean isCustomerIntegrationEnabled() {
        // Counts as enabled whenever the config supplied any integration object; its contents are
        // not inspected.
        return customerIntegration != null;
    }

    public CustomerIntegrationModel getCustomerIntegration() {
        return customerIntegration;
    }

    public List<FormMessageHelper> getFormDefinitions() {
        return mFormDefinitions;
    }

    public List<SpeechOptions> getSpeechOptions() {
        return speechOptions;
    }

    /**
     * SETTERS
     **/

    private void setSpeechOptions(List<SpeechOptions> speechOptions) {
        this.speechOptions = speechOptions;
    }

    private void setFormDefinitions(List<FormMessageHelper> formDefinitions) {
        this.mFormDefinitions = formDefinitions;
    }

    private void setDashboardV2Options(DashboardV2Options dashboardV2Options) {
        this.dashboardV2Options = dashboardV2Options;
    }

    private void setGeotabOptions(GeotabOptions geotabOptions) {
        this.geotabOptions = geotabOptions;
    }

    private void setAlkOptions(ALKOptions alkOptions) {
        this.alkOptions = alkOptions;
    }

    private void setScanConfirmationEmailDisabled(boolean scanConfirmationEmailDisabled) {
        this.scanConfirmationEmailDisabled = scanConfirmationEmailDisabled;
    }

    private void setCustomerIntegration(CustomerIntegrationModel customerIntegration) {
        this.customerIntegration = customerIntegration;
    }

    private void setMenuConfiguration(MenuConfigModel menuConfiguration) {
        this.menuConfiguration = menuConfiguration;
    }

    private void setLoadWorkflowCustomization(LoadWorkflowConfigModel loadWorkflowCustomization) {
        this.loadWorkflowCustomization = loadWorkflowCustomization;
    }

    public void setRemoteRegistered(boolean mRemoteRegistered) {
        this.mRemoteRegistered = mRemoteRegistered;
    }

    /**
     * Unlike the public overload taking UploadsModel, this takes an existing helper (clone uses
     * it) and retags it as documents; null keeps the current value.
     */
    private void setDocuments(UploadHelper documents) {
        if (documents != null) {
            mDocuments = documents;
            mDocuments.setUploadFor("documents");
        }
    }

    /**
     * Adopts the given list reference and tags each entry photoscan; null keeps the current list.
     */
    private void setPhotoScan(List<UploadHelper> photoScan) {
        if (photoScan != null) {
            mPhotoScan = photoScan;
            for (UploadHelper helper: photoScan) {
                helper.setUploadFor("photoscan");
            }
        }
    }

    private void setAccidents(UploadHelper accidents) {
        if (accidents != null) {
            mAccidents = accidents;
            mAccidents.setUploadFor("accidents");
        }
    }

    private void setClaims(UploadHelper claims) {
        if (claims != null) {
            mClaims = claims;
            mClaims.setUploadFor("claims");
        }
    }

    private void setRemoteDelivery(UploadHelper remoteDelivery) {
        if (remoteDelivery != null) {
            mRemoteDelivery = remoteDelivery;
            mRemoteDelivery.setUploadFor("remote_delivery");
        }
    }

    public RecipientHelper setRecipientId(String recipientId) {
        mRecipientId = recipientId;
        return this;
    }

    public RecipientHelper setRecipientName(String name) {
        mRecipientName = name;
        return this;
    }

    public RecipientHelper setRecipientType(String recipientType) {
        this.mRecipientType = recipientType;
        return this;
    }

    public void setPerformRegistrationValidation(boolean performRegistrationValidation) {
        mPerformRegistrationValidation = performRegistrationValidation;
    }

    public void setLogoUrl(String url) {
        mLogoUrl = url;
    }

    /**
     * Stores the caller's list itself, so later changes to it show here; the request builders and
     * getRegistrationField iterate it, so it must not be null.
     */
    public void setRegistrationFields(List<FieldHelper> fields) {
        this.mRegistrationFields = fields;
    }

    /**
     * Wraps the config model in a new UploadHelper tagged documents; null keeps the existing
     * helper.
     */
    public void setDocuments(UploadsModel documents) {
        if (documents != null) {
            this.mDocuments = new UploadHelper("documents", documents);
        }
    }

    /**
     * Same pattern as setDocuments, tagged accidents.
     */
    public void setAccidents(UploadsModel accidents) {
        if (accidents != null) {
            this.mAccidents = new UploadHelper("accidents", accidents);
        }
    }

    /**
     * Same pattern as setDocuments, tagged claims.
     */
    public void setClaims(UploadsModel claims) {
        if (claims != null) {
            this.mClaims = new UploadHelper("claims", claims);
        }
    }

    private void setFeatures(FeaturesModel features) {
        mFeatures = features;
    }

    private void setGeofenceOptions(GeofenceOptionsConfigResponseModel model) {
        mGeofenceOptions = model;
    }

    private void setLoadWorkflowStatusMessages(Hashtable<Integer, FormMessageHelper> loadWorkflowStatusMessages) {
        this.loadWorkflowStatusMessages = loadWorkflowStatusMessages;
    }

    private void setWeatherKey(String weatherKey) {
        this.mWeatherKey = weatherKey;
    }

    /**
     * Refreshes this helper from a server config; a null config changes nothing. Name, type, logo,
     * flags and option objects are overwritten with whatever the config holds, null included. The
     * four single upload helpers are replaced only when the config supplies them, so an absent one
     * keeps its earlier value.
     */
    public void append(RecipientConfigModel recipientConfigModel) {
        if (recipientConfigModel != null) {

            mRecipientName      = recipientConfigModel.getName();
            mRecipientType      = recipientConfigModel.getRecipientType();
            mLogoUrl = recipientConfigModel.getLogoURL();
            mPerformRegistrationValidation = recipientConfigModel.isPerformRegistrationValidationEnabled();
            mFeatures = recipientConfigModel.getFeatures();
            mGeofenceOptions = recipientConfigModel.getGeoFenceOptions();
            mPridaTraOptions = recipientConfigModel.getPridaTraOptions();

            if (recipientConfigModel.getDocuments() != null) {
                this.mDocuments = new UploadHelper("documents", recipientConfigModel.getDocuments());
            }

            if (recipientConfigModel.getAccidents() != null) {
                this.mAccidents = new UploadHelper("accidents", recipientConfigModel.getAccidents());
            }

            if (recipientConfigModel.getClaims() != null) {
                this.mClaims = new UploadHelper("claims", recipientConfigModel.getClaims());
            }

            if (recipientConfigModel.getRemoteDelivery() != null) {
                this.mRemoteDelivery = new UploadHelper("remote_delivery", recipientConfigModel.getRemoteDelivery());
            }

            // A non-empty photo-scan list rebuilds mPhotoScan in place; an empty or missing one
            // clears it.
            if (recipientConfigModel.getPhotoScan() != null && recipientConfigModel.getPhotoScan().size() > 0) {
                mPhotoScan.clear();
                for (UploadsModel m : recipientConfigModel.getPhotoScan()) {
                    mPhotoScan.add(new UploadHelper("photoscan", m));
                }
            } else if (mPhotoScan != null) {
                mPhotoScan.clear();
            }

            // Each message goes into the table by status id, replacing any entry with the same id.
            // The table is not emptied first, while the form-definition list is cleared and
            // rebuilt.
            if (recipientConfigModel.getLoadWorkflowStatusMessages() != null && recipientConfigModel.getLoadWorkflowStatusMessages().size() > 0) {

                mFormDefinitions.clear();
                for (FormMessageConfigModel m : recipientConfigModel.getLoadWorkflowStatusMessages()) {
                    loadWorkflowStatusMessages.put(m.getStatusId(), new FormMessageHelper(m));
                    mFormDefinitions.add(new FormMessageHelper(m));
                }
            } else {
                // Without messages only the status table is emptied; form definitions keep their
                // previous contents.
                loadWorkflowStatusMessages.clear();
            }


            this.loadWorkflowCustomization = recipientConfigModel.getLoadWorkflowCustomization();
            // The workflow helper is rebuilt from the customization just stored, so the config is
            // expected to carry a load-workflow customization.
            this.loadWorkflowHelper = new LoadWorkflowHelper(loadWorkflowCustomization.getWorkflow());
            this.menuConfiguration = recipientConfigModel.getMenuConfiguration();
            mWeatherKey = recipientConfigModel.getWeatherKey();
            this.customerIntegration = recipientConfigModel.getCustomerIntegration();
            this.scanConfirmationEmailDisabled = recipientConfigModel.isScanConfirmationEmailDisabled();
            this.alkOptions = recipientConfigModel.getAlkOptions();
            this.dashboardV2Options = recipientConfigModel.getDashboardV2Options();
            // Takes the config's list reference, replacing the list created in a constructor.
            this.speechOptions = recipientConfigModel.getSpeechOptions();
            this.geotabOptions = recipientConfigModel.getGeotabOptions();
        }
    }

    /**
     * Writes each field in the order the Parcel constructor reads them; any new field needs a
     * matching write and read at the same position. The status table goes through Java
     * serialization rather than parcelling, and nested objects are written with flags 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRecipientId);
        dest.writeString(mRecipientName);
        dest.writeString(mRecipientType);
        dest.writeByte(mPerformRegistrationValidation ? (byte) 1 : (byte) 0);
        dest.writeByte(mRemoteRegistered ? (byte) 1 : (byte) 0);
        dest.writeString(mLogoUrl);
        dest.writeTypedList(mRegistrationFields);
        dest.writeSerializable(loadWorkflowStatusMessages);
        dest.writeParcelable(mDocuments, 0);
        dest.writeParcelable(mAccidents, 0);
        dest.writeParcelable(mClaims, 0);
        dest.writeParcelable(mRemoteDelivery, 0);
        dest.writeTypedList(mPhotoScan);
        dest.writeParcelable(mFeatures, 0);
        dest.writeParcelable(mGeofenceOptions, 0);
        dest.writeParcelable(mPridaTraOptions, 0);
        dest.writeParcelable(loadWorkflowCustomization, 0);
        dest.writeParcelable(loadWorkflowHelper, 0);
        dest.writeParcelable(menuConfiguration, 0);
        dest.writeString(mWeatherKey);
        dest.writeParcelable(customerIntegration, 0);
        dest.writeByte(scanConfirmationEmailDisabled ? (byte) 1 : (byte) 0);
        dest.writeTypedList(mFormDefinitions);
        dest.writeParcelable(alkOptions, 0);
        dest.writeParcelable(dashboardV2Options, 0);
        dest.writeTypedList(speechOptions);
        dest.writeParcelable(geotabOptions, 0);
    }

    /**
     * Two helpers are equal when their recipient ids match, whatever their name, fields or config.
     * hashCode uses the same id, so a set or map keyed by helpers holds one per id. Both call
     * methods on mRecipientId, so the id must be set first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecipientHelper that = (RecipientHelper) o;

        return mRecipientId.equals(that.mRecipientId);
    }

    @Override
    public int hashCode() {
        return mRecipientId.hashCode();
    }

    /**
     * Registration fields, upload helpers, features, geofence, Pridatra and customer integration
     * get new objects. The status table, form definitions, workflow customization, menu, ALK,
     * dashboard, Geotab and speech options are shared with this instance, so changes made through
     * either one show in both.
     */
    @Override
    public RecipientHelper clone() {
        // The no-arg constructor gives the copy its own empty registration-field list, which is
        // filled below with cloned fields.
        RecipientHelper newRecipient = new RecipientHelper();
        newRecipient.mRecipientId = this.mRecipientId;
        newRecipient.mRecipientName = this.mRecipientName;
        newRecipient.mRecipientType = this.mRecipientType;
        newRecipient.mPerformRegistrationValidation = this.mPerformRegistrationValidation;
        newRecipient.mLogoUrl = this.mLogoUrl;
        newRecipient.mRemoteRegistered = this.mRemoteRegistered;

        for (FieldHelper field : this.mRegistrationFields) {
            newRecipient.addRegistrationField(field.clone());
        }

        if (this.mDocuments != null) {
            // Resolves to the private UploadHelper overload, which retags the clone as documents
            // instead of wrapping an UploadsModel.
            newRecipient.setDocuments(this.mDocuments.clone());
        }

        if (this.mAccidents != null) {
            newRecipient.setAccidents(this.mAccidents.clone());
        }

        if (this.mClaims != null) {
            newRecipient.setClaims(this.mClaims.clone());
        }

        if (this.mRemoteDelivery != null) {
            newRecipient.setRemoteDelivery(this.mRemoteDelivery.clone());
        }

        // With no photo scans, the copy keeps the empty list from its field initializer instead of
        // sharing this one.
        if (this.mPhotoScan != null && this.mPhotoScan.size() > 0) {
            List<UploadHelper> clonedPhotoScan = new ArrayList<>();
            for (UploadHelper helper : this.mPhotoScan) {
                clonedPhotoScan.add(helper.clone());
            }
            newRecipient.setPhotoScan(clonedPhotoScan);
        }

        // Features are rebuilt from the ten flags read below; only these flags are carried into
        // the copy's new FeaturesModel.
        if (this.mFeatures != null) {
            newRecipient.setFeatures(new FeaturesModel()
                    .setDocScan(this.mFeatures.canScanDocs())
                    .setAccidents(this.mFeatures.canCreateAccidents())
                    .setClaims(this.mFeatures.canCreateClaims())
                    .setLoads(this.mFeatures.canSeeLoads())
                    .setMessaging(this.mFeatures.canMessaging())
                    .setDeals(this.mFeatures.canSeeDeals())
                    .setSettlements(this.mFeatures.canSettlements())
                    .setPassengerUnlock(this.mFeatures.canPassengerUnlock())
                    .setRemoteDelivery(this.mFeatures.canRemoteDelivery())
                    .setIntegrationIndexValidation(this.mFeatures.canIntegrationIndexValidation())
            );
        }

        // Geofence options are copied through their eight getters into a new model.
        if (this.mGeofenceOptions != null) {
            newRecipient.setGeofenceOptions( new GeofenceOptionsConfigResponseModel()
                .setArriveMessage(this.mGeofenceOptions.getArriveMessage())
                .setDepartMessage(this.mGeofenceOptions.getDepartMessage())
                .setMilesOutMessage(this.mGeofenceOptions.getMilesOutMessage())
                .setRadiusArriveFeet(this.mGeofenceOptions.getRadiusArriveFeet())
                .setRadiusDepartFeet(this.mGeofenceOptions.getRadiusDepartFeet())
                .setRadiusMilesOut(this.mGeofenceOptions.getRadiusMilesOut())
                .setSendAutoArriveEvent(this.mGeofenceOptions.isSendAutoArriveEvent())
                .setSendAutoDepartEvent(this.mGeofenceOptions.isSendAutoDepartEvent())
            );
        }

        // Only the countries value is copied into the new Pridatra model.
        if (this.mPridaTraOptions != null) {
            PridatraOptionsModel pridatraOptionsModel = new PridatraOptionsModel();
            pridatraOptionsModel.setCountries(this.mPridaTraOptions.getCountries());
            newRecipient.setmPridaTraOptions(pridatraOptionsModel);
        }

        newRecipient.setLoadWorkflowStatusMessages(this.loadWorkflowStatusMessages);
        newRecipient.setFormDefinitions(this.mFormDefinitions);
        newRecipient.setLoadWorkflowCustomization(this.loadWorkflowCustomization);
        // Assigned directly, so the copy shares the same LoadWorkflowHelper object as this
        // instance.
        newRecipient.loadWorkflowHelper = this.loadWorkflowHelper;
        newRecipient.setMenuConfiguration(this.menuConfiguration);
        newRecipient.setWeatherKey(this.mWeatherKey);
        newRecipient.setScanConfirmationEmailDisabled(this.scanConfirmationEmailDisabled);
        newRecipient.setAlkOptions(this.alkOptions);
        newRecipient.setDashboardV2Options(this.dashboardV2Options);
        newRecipient.setGeotabOptions(this.geotabOptions);

        if (this.customerIntegration != null) {
            newRecipient.setCustomerIntegration(this.customerIntegration.clone());
        }

        newRecipient.setSpeechOptions(this.speechOptions);

        return newRecipient;
    }
}
