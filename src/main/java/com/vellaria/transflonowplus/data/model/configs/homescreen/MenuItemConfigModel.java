/*
 * A parcelable menu entry that adds a dashboard tag, a style class and style attributes to the
 * shared feature model, so one Parcel carries the feature and its look together.
 */
package com.vellaria.transflonowplus.data.model.configs.homescreen;

import android.os.Parcel;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;

/**
 * One item of a configured menu: the feature it opens (its function class and attributes) and how
 * it looks (style class and attributes), with the tag the dashboard knows it by.
 */
public class MenuItemConfigModel extends MobileFeatureModel {
    private String dashTag;
    private String styleClass;
    private MenuItemStyleAttributeModel styleAttributes;

    public String getDashTag() {
        return dashTag;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public MenuItemStyleAttributeModel getStyleAttributes() {
        return styleAttributes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, and the Parcel constructor reads them back first
        // through super(in). The three fields after them must keep this order on both sides, or
        // every later value is read from the wrong place.
        super.writeToParcel(dest, flags);
        dest.writeString(dashTag);
        dest.writeString(styleClass);
        dest.writeParcelable(styleAttributes, flags);
    }

    protected MenuItemConfigModel(Parcel in) {
        super(in);
        dashTag = in.readString();
        styleClass = in.readString();
        // writeParcelable also accepts null, so an item without style attributes reads back with
        // getStyleAttributes returning null. Callers must allow for that.
        styleAttributes = in.readParcelable(MenuItemStyleAttributeModel.class.getClassLoader());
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
