package com.vellaria.transflonowplus.data.model.configs.homescreen;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureAttributeModel;

/**
 * One item of a configured menu: its look (style class and attributes) and the feature it opens
 * (feature class and attributes).
 */
public class MenuItemConfigModel implements Parcelable {
    private String dashTag;
    private String styleClass;
    private MenuItemStyleAttributeModel styleAttributes;
    private String featureClass;
    private MobileFeatureAttributeModel featureAttributes;

    public MenuItemConfigModel() {
    }

    public String getDashTag() {
        return dashTag;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public MenuItemStyleAttributeModel getStyleAttributes() {
        return styleAttributes;
    }

    public String getFeatureClass() {
        return featureClass;
    }

    public MobileFeatureAttributeModel getFeatureAttributes() {
        return featureAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dashTag);
        dest.writeString(styleClass);
        dest.writeParcelable(styleAttributes, flags);
        dest.writeString(featureClass);
        dest.writeParcelable(featureAttributes, flags);
    }

    protected MenuItemConfigModel(Parcel in) {
        dashTag = in.readString();
        styleClass = in.readString();
        styleAttributes = in.readParcelable(MenuItemStyleAttributeModel.class.getClassLoader());
        featureClass = in.readString();
        featureAttributes = in.readParcelable(MobileFeatureAttributeModel.class.getClassLoader());
    }

    public static final Creator<MenuItemConfigModel> CREATOR = new Creator<MenuItemConfigModel>() {
        @Override
        public MenuItemConfigModel createFromParcel(Parcel in) {
            return new MenuItemConfigModel(in);
        }

        @Override
        public MenuItemConfigModel[] newArray(int size) {
            return new MenuItemConfigModel[size];
        }
    };
}
