/*
 * Pairs a feature class string with its MobileFeatureAttributeModel and parcels both. The
 * FUNCTION_ constants name class strings that the feature class can be compared against. The only
 * constructor reads a Parcel and is protected, as are both fields, so a subclass can reuse them.
 */
package com.vellaria.transflonowplus.data.model.configs.features;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileFeatureModel implements Parcelable {
    /**
     * These constants are case-sensitive strings. getFeatureClass returns the raw parceled string,
     * so a caller matching against them needs an exact equals, and nothing in this class checks
     * the value.
     */
    public final static String FUNCTION_VIDEO = "Video";
    public final static String FUNCTION_YT_VIDEO = "YouTubeVideo";
    public final static String FUNCTION_LOADS = "Loads";
    public final static String FUNCTION_SCAN = "Scan";
    public final static String FUNCTION_PHOTO_SCAN = "PhotoScan";
    public final static String FUNCTION_ACCIDENT = "Accidents";
    public final static String FUNCTION_LINK = "Link";
    public final static String FUNCTION_LOVES_APP = "LovesConnectAppLink";
    public final static String FUNCTION_FUEL_NETWORK = "FuelNetwork";
    public final static String FUNCTION_WEATHER = "Weather";
    public final static String FUNCTION_SETTLEMENT = "Settlements";
    public final static String FUNCTION_OS_AND_D = "Claims";
    public final static String FUNCTION_MESSAGE_FORM = "MessageForm";
    public final static String FUNCTION_ALK_SDK = "AlkSdk";
    public final static String FUNCTION_TRUCKSTOP = "FindTransfloExpress";
    public final static String FUNCTION_LOADS_SCAN = "LoadsScan";
    public final static String FUNCTION_SETTINGS = "Settings";
    public static final String FUNCTION_APP_LINK  = "AppLink";
    public static final String FUNCTION_MENU  = "Menu";
    public static final String FUNCTION_NOTIFICATIONS  = "Notifications";
    public static final String FUNCTION_MY_PILOT_SDK  = "PilotSDK";
    public static final String FUNCTION_PRIDATRA_SDK  = "PridatraSDK";
    public static final String FUNCTION_TOD  = "TransfloOnDemand";
    public static final String FUNCTION_TRANSFLO_ELD  = "TransfloEld";
    public static final String FUNCTION_CHAT  = "Chat";

    protected String functionClass;
    protected MobileFeatureAttributeModel functionAttributes;

    /**
     * Reads the class string first and then the attributes, mirroring writeToParcel. The
     * attributes object is resolved through its class loader and comes back null if null was
     * written.
     */
    protected MobileFeatureModel(Parcel in) {
        this.functionClass = in.readString();
        this.functionAttributes = in.readParcelable(MobileFeatureAttributeModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.functionClass);
        // Forwards the caller's flags to the attributes object, where the other models here pass
        // 0. The attributes' writeToParcel does not read them.
        dest.writeParcelable(this.functionAttributes, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFeatureClass() {
        return this.functionClass;
    }

    public MobileFeatureAttributeModel getFeatureAttributes() {
        return this.functionAttributes;
    }

    public static final Parcelable.Creator<MobileFeatureModel> CREATOR = new Parcelable.Creator<MobileFeatureModel>() {
        @Override
        public MobileFeatureModel createFromParcel(Parcel in) {
            return new MobileFeatureModel(in);
        }

        @Override
        public MobileFeatureModel[] newArray(int size) {
            return new MobileFeatureModel[size];
        }
    };
}
