/*
 * Carries the attributes of one configured mobile feature: a URL and login flag, strings for HTML
 * user, password, submit-button and form element ids, user and password default values, and an
 * optional nested menu. It also carries a title, division, several id strings, three filter
 * strings and a selected message. The only constructor is private and reads a Parcel, and only
 * menu has a setter, so outside parceling the values are reached through getters.
 */
package com.vellaria.transflonowplus.data.model.configs.features;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;

public class MobileFeatureAttributeModel implements Parcelable {

    private String url;
    private boolean login = false;
    private String htmlUserElementId;
    private String htmlUserDefaultValue;
    private String htmlPasswordElementId;
    private String htmlPasswordDefaultValue;
    private String htmlSubmitButtonId;
    private String htmlSubmitFormId;
    private MenuConfigModel menu;
    private String title;
    private String division;
    private String youTubeId;
    private String filterByNotificationTypeIn;
    private String filterByLoadStatusIn;
    private String filterByLoadStateIn;
    private String selectedMessage;
    private String googleId;

    /**
     * Reads in a different order from the field declarations (for example, htmlUserDefaultValue
     * comes after htmlSubmitFormId, and title after youTubeId). What must hold is that this order
     * matches the order writeToParcel writes.
     */
    private MobileFeatureAttributeModel(Parcel in) {
        this.url = in.readString();
        // Only byte 1 reads as true; writeToParcel writes 1 for true and 0 for false, so a round
        // trip keeps the value.
        this.login = in.readByte() == 1;
        this.htmlUserElementId = in.readString();
        this.htmlPasswordElementId = in.readString();
        this.htmlSubmitButtonId = in.readString();
        this.htmlSubmitFormId = in.readString();
        this.htmlUserDefaultValue = in.readString();
        this.htmlPasswordDefaultValue = in.readString();
        // menu is a nested Parcelable that may be null. Its class name was written with it and is
        // resolved with this class loader.
        this.menu = in.readParcelable(MenuConfigModel.class.getClassLoader());
        this.division = in.readString();
        this.youTubeId = in.readString();
        this.title = in.readString();
        this.filterByNotificationTypeIn = in.readString();
        this.filterByLoadStateIn = in.readString();
        this.filterByLoadStatusIn = in.readString();
        this.selectedMessage = in.readString();
        this.googleId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format shared with the Parcel constructor: url, login byte,
        // four element ids, two default values, menu, division, youTubeId, title, three filters,
        // selectedMessage, then googleId.
        dest.writeString(this.url);
        dest.writeByte((byte) (this.login ? 1 : 0));
        dest.writeString(this.htmlUserElementId);
        dest.writeString(this.htmlPasswordElementId);
        dest.writeString(this.htmlSubmitButtonId);
        dest.writeString(this.htmlSubmitFormId);
        dest.writeString(this.htmlUserDefaultValue);
        dest.writeString(this.htmlPasswordDefaultValue);
        dest.writeParcelable(this.menu, 0);
        dest.writeString(this.division);
        dest.writeString(this.youTubeId);
        dest.writeString(this.title);
        dest.writeString(this.filterByNotificationTypeIn);
        dest.writeString(this.filterByLoadStateIn);
        dest.writeString(this.filterByLoadStatusIn);
        dest.writeString(this.selectedMessage);
        dest.writeString(this.googleId);
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the primitive login flag boxed as a Boolean, so the result is never null.
     */
    public Boolean getLogin() {
        return this.login;
    }

    public String getHtmlUserElementId() {
        return this.htmlUserElementId;
    }

    public String getHtmlPasswordElementId() {
        return this.htmlPasswordElementId;
    }

    public String getHtmlSubmitButtonId() {
        return this.htmlSubmitButtonId;
    }

    public String getHtmlSubmitFormId() {
        return this.htmlSubmitFormId;
    }

    public MenuConfigModel getMenu() {
        return this.menu;
    }

    public void setMenu(MenuConfigModel menu) {
        this.menu = menu;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDivision() {
        return this.division;
    }

    public String getYouTubeId() {
        return this.youTubeId;
    }

    public String getFilterByNotificationTypeIn() {
        return this.filterByNotificationTypeIn;
    }

    public String getFilterByLoadStatusIn() {
        return this.filterByLoadStatusIn;
    }

    public String getFilterByLoadStateIn() {
        return this.filterByLoadStateIn;
    }

    public String getSelectedMessage() {
        return this.selectedMessage;
    }

    public String getGoogleId() {
        return this.googleId;
    }

    public String getHtmlUserDefaultValue() {
        return this.htmlUserDefaultValue;
    }

    public String getHtmlPasswordDefaultValue() {
        return this.htmlPasswordDefaultValue;
    }

    public static Parcelable.Creator<MobileFeatureAttributeModel> CREATOR = new Parcelable.Creator<MobileFeatureAttributeModel>() {
        @Override
        public MobileFeatureAttributeModel createFromParcel(Parcel source) {
            return new MobileFeatureAttributeModel(source);
        }

        @Override
        public MobileFeatureAttributeModel[] newArray(int size) {
            return new MobileFeatureAttributeModel[size];
        }
    };
}
