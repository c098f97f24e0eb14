/*
 * Holds a menu item's display settings and flattens them to a Parcel as four strings followed by
 * five flag bytes. Only the text has a setter; every other value comes from the Parcel constructor
 * or from direct field access on a no-argument instance.
 */
package com.vellaria.transflonowplus.data.model.configs.homescreen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a menu item looks: its text, icon (by URL or template name), thumbnail, whether it carries a
 * header, a badge, a counter or a state, and whether its icon keeps its own colours (noTint).
 */
public class MenuItemStyleAttributeModel implements Parcelable {
    private String text;
    private String iconUrl;
    private String iconTemplate;
    private String thumbnailUrl;
    private boolean header;
    private boolean badge;
    private boolean counter;
    private boolean state;
    private boolean noTint;

    /**
     * Leaves every string null and every flag false until the fields are filled.
     */
    public MenuItemStyleAttributeModel() {
    }

    public String getText() {
        return text;
    }

    /**
     * This is the only setter, so text is the one value that can be changed on a built item.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconTemplate() {
        return iconTemplate;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean hasHeader() {
        return header;
    }

    public boolean hasBadge() {
        return badge;
    }

    public boolean hasCounter() {
        return counter;
    }

    public boolean hasState() {
        return state;
    }

    public boolean noTint() {
        return noTint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(iconUrl);
        dest.writeString(iconTemplate);
        dest.writeString(thumbnailUrl);
        // Each flag goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(header ? (byte) 1 : (byte) 0);
        dest.writeByte(badge ? (byte) 1 : (byte) 0);
        dest.writeByte(counter ? (byte) 1 : (byte) 0);
        dest.writeByte(state ? (byte) 1 : (byte) 0);
        dest.writeByte(noTint ? (byte) 1 : (byte) 0);
    }

    protected MenuItemStyleAttributeModel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: the four strings, then header, badge,
        // counter, state and noTint. A new field has to go in at the same place in both methods.
        text = in.readString();
        iconUrl = in.readString();
        iconTemplate = in.readString();
        thumbnailUrl = in.readString();
        header = in.readByte() != 0;
        badge = in.readByte() != 0;
        counter = in.readByte() != 0;
        state = in.readByte() != 0;
        noTint = in.readByte() != 0;
    }

    public static final Creator<MenuItemStyleAttributeModel> CREATOR = new Creator<MenuItemStyleAttributeModel>() {
        @Override
        public MenuItemStyleAttributeModel createFromParcel(Parcel in) {
            return new MenuItemStyleAttributeModel(in);
        }

        @Override
        public MenuItemStyleAttributeModel[] newArray(int size) {
            return new MenuItemStyleAttributeModel[size];
        }
    };
}
