/*
 * Holds one recipient's configuration and lets Android carry it between components as a
 * Parcelable. Almost every field is read-only through a getter, and only the menu configuration
 * can be replaced after the object is built. writeToParcel and the protected Parcel constructor
 * must handle the fields in exactly the same order, because a Parcel stores values by position and
 * not by name. CREATOR is the entry point Android uses to reach that constructor.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.PridatraOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.UploadsModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;
import com.vellaria.transflonowplus.data.model.messages.FormMessageConfigModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A fleet's whole configuration for the driver, as the config service sends it.
 */
public class RecipientConfigModel implements Parcelable {
    private String recipientId;
    private String name;
    private String recipientType;
    private String logoURL;
    private boolean performRegistrationValidation;
    private boolean scanConfirmationEmailDisabled;
    private String weatherKey;
    private FeaturesModel features;
    private GeofenceOptionsConfigResponseModel geoFenceOptions;
    private PridatraOptionsModel pridaTraOptions;
    private UploadsModel documents;
    private UploadsModel accidents;
    private UploadsModel claims;
    private UploadsModel remoteDelivery;
    /**
     * The three lists start empty rather than null so the Parcel constructor can fill them in
     * place with readTypedList; field initializers run before the constructor body, so the lists
     * already exist when it does.
     */
    private List<UploadsModel> photoScan = new ArrayList<>();
    private List<FormMessageConfigModel> loadWorkflowStatusMessages = new ArrayList<>();
    private LoadWorkflowConfigModel loadWorkflowCustomization;
    private MenuConfigModel menuConfiguration;
    private CustomerIntegrationModel customerIntegration;
    private ALKOptions alkOptions;
    private DashboardV2Options dashboardV2Options;
    private List<SpeechOptions> speechOptions = new ArrayList<>();
    private GeotabOptions geotabOptions;

    /**
     * Leaves every object field null and every list empty; of all the fields, only
     * menuConfiguration has a setter here.
     */
    public RecipientConfigModel() {
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getName() {
        return name;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public boolean isPerformRegistrationValidationEnabled() {
        return performRegistrationValidation;
    }

    public boolean isScanConfirmationEmailDisabled() {
        return scanConfirmationEmailDisabled;
    }

    public String getWeatherKey() {
        return weatherKey;
    }

    public FeaturesModel getFeatures() {
        return features;
    }

    public GeofenceOptionsConfigResponseModel getGeoFenceOptions() {
        return geoFenceOptions;
    }

    public PridatraOptionsModel getPridaTraOptions() {
        return pridaTraOptions;
    }

    public UploadsModel getDocuments() {
        return documents;
    }

    public UploadsModel getAccidents() {
        return accidents;
    }

    public UploadsModel getClaims() {
        return claims;
    }

    public UploadsModel getRemoteDelivery() {
        return remoteDelivery;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes items changes this
     * configuration and the next parcel written from it.
     */
    public List<UploadsModel> getPhotoScan() {
        return photoScan;
    }

    public List<FormMessageConfigModel> getLoadWorkflowStatusMessages() {
        return loadWorkflowStatusMessages;
    }

    public LoadWorkflowConfigModel getLoadWorkflowCustomization() {
        return loadWorkflowCustomization;
    }

    public MenuConfigModel getMenuConfiguration() {
        return menuConfiguration;
    }

    /**
     * The one setter, so the menu configuration is the only part that can be swapped after
     * construction; the new value is what the next writeToParcel writes.
     */
    public void setMenuConfiguration(MenuConfigModel menuConfiguration) {
        this.menuConfiguration = menuConfiguration;
    }

    public CustomerIntegrationModel getCustomerIntegration() {
        return customerIntegration;
    }

    public ALKOptions getAlkOptions() {
        return alkOptions;
    }

    public DashboardV2Options getDashboardV2Options() {
        return dashboardV2Options;
    }

    public List<SpeechOptions> getSpeechOptions() {
        return speechOptions;
    }

    public GeotabOptions getGeotabOptions() {
        return geotabOptions;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: the Parcel constructor reads the same sequence back, so
        // a field added, removed or moved here must change at the same position there, or every
        // later value is read from the wrong place.
        dest.writeString(recipientId);
        dest.writeString(name);
        dest.writeString(recipientType);
        dest.writeString(logoURL);
        // Booleans go out as one byte each, 1 for true and 0 for false.
        dest.writeByte(performRegistrationValidation ? (byte) 1 : (byte) 0);
        dest.writeByte(scanConfirmationEmailDisabled ? (byte) 1 : (byte) 0);
        dest.writeString(weatherKey);
        // writeParcelable also writes the object's class name, and a null object is written as a
        // null marker, so a sub-configuration that is absent comes back as null.
        dest.writeParcelable(features, flags);
        dest.writeParcelable(geoFenceOptions, flags);
        dest.writeParcelable(pridaTraOptions, flags);
        dest.writeParcelable(documents, flags);
        dest.writeParcelable(accidents, flags);
        dest.writeParcelable(claims, flags);
        dest.writeParcelable(remoteDelivery, flags);
        // Typed lists write a count and each item's contents but no class names, so the reading
        // side must name the CREATOR of each list's item type.
        dest.writeTypedList(photoScan);
        dest.writeTypedList(loadWorkflowStatusMessages);
        dest.writeParcelable(loadWorkflowCustomization, flags);
        dest.writeParcelable(menuConfiguration, flags);
        dest.writeParcelable(customerIntegration, flags);
        dest.writeParcelable(alkOptions, flags);
        dest.writeParcelable(dashboardV2Options, flags);
        dest.writeTypedList(speechOptions);
        dest.writeParcelable(geotabOptions, flags);
    }

    protected RecipientConfigModel(Parcel in) {
        recipientId = in.readString();
        name = in.readString();
        recipientType = in.readString();
        logoURL = in.readString();
        // Any nonzero byte reads as true, so the 1 and 0 written above round-trip exactly.
        performRegistrationValidation = in.readByte() != 0;
        scanConfirmationEmailDisabled = in.readByte() != 0;
        weatherKey = in.readString();
        // Each nested read passes the class loader of the expected type so that the class name
        // stored by writeParcelable can be resolved to its CREATOR.
        features = in.readParcelable(FeaturesModel.class.getClassLoader());
        geoFenceOptions = in.readParcelable(GeofenceOptionsConfigResponseModel.class.getClassLoader());
        pridaTraOptions = in.readParcelable(PridatraOptionsModel.class.getClassLoader());
        documents = in.readParcelable(UploadsModel.class.getClassLoader());
        accidents = in.readParcelable(UploadsModel.class.getClassLoader());
        claims = in.readParcelable(UploadsModel.class.getClassLoader());
        remoteDelivery = in.readParcelable(UploadsModel.class.getClassLoader());
        // Appends into the empty list made by the field initializer, keeping the order in which
        // the items were written.
        in.readTypedList(photoScan, UploadsModel.CREATOR);
        in.readTypedList(loadWorkflowStatusMessages, FormMessageConfigModel.CREATOR);
        loadWorkflowCustomization = in.readParcelable(LoadWorkflowConfigModel.class.getClassLoader());
        menuConfiguration = in.readParcelable(MenuConfigModel.class.getClassLoader());
        customerIntegration = in.readParcelable(CustomerIntegrationModel.class.getClassLoader());
        alkOptions = in.readParcelable(ALKOptions.class.getClassLoader());
        dashboardV2Options = in.readParcelable(DashboardV2Options.class.getClassLoader());
        in.readTypedList(speechOptions, SpeechOptions.CREATOR);
        geotabOptions = in.readParcelable(GeotabOptions.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray lets it
     * create typed arrays of them.
     */
    public static final Creator<RecipientConfigModel> CREATOR = new Creator<RecipientConfigModel>() {
        @Override
        public RecipientConfigModel createFromParcel(Parcel in) {
            return new RecipientConfigModel(in);
        }

        @Override
        public RecipientConfigModel[] newArray(int size) {
            return new RecipientConfigModel[size];
        }
    };
}
