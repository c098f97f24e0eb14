/*
 * Describes one web page to open, with the form element ids and default values used to sign in on
 * it and a list of id-value headers, and carries all of it through a Parcel. The full constructor
 * fills everything except headers, which starts empty and is filled through the list getHeaders
 * returns. writeToParcel and the Parcel constructor must keep the same field order.
 * autoAuthentication is a Boolean object, so it can be true, false or null, and the parcel keeps
 * all three.
 */
package com.vellaria.transflonowplus.data.model.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page to open in the app's web view, with how to sign in on it (element ids and default values)
 * when autoAuthentication is on, and the headers to send.
 */
public class WebTarget implements Parcelable {
    private String recipientId;
    private String title;
    private String url;
    /**
     * Null means no value was given, which is not the same as false; unboxing a null here throws a
     * NullPointerException, so callers must handle null first.
     */
    private Boolean autoAuthentication;
    private String formElementId;
    private String usernameElementId;
    private String passwordElementId;
    private String submitButtonId;
    private String usernameDefaultValue;
    private String passwordDefaultValue;
    /**
     * Not a constructor argument: it starts empty and changes only through the list that
     * getHeaders returns.
     */
    private List<IdValueModel> headers = new ArrayList<>();

    public WebTarget() {
    }

    /**
     * Stores every argument as given, without checks, and any of them may be null; headers stays
     * empty.
     */
    public WebTarget(String recipientId, String title, String url, Boolean autoAuthentication, String formElementId,
                     String usernameElementId, String passwordElementId, String submitButtonId,
                     String usernameDefaultValue, String passwordDefaultValue) {
        this.recipientId = recipientId;
        this.title = title;
        this.url = url;
        this.autoAuthentication = autoAuthentication;
        this.formElementId = formElementId;
        this.usernameElementId = usernameElementId;
        this.passwordElementId = passwordElementId;
        this.submitButtonId = submitButtonId;
        this.usernameDefaultValue = usernameDefaultValue;
        this.passwordDefaultValue = passwordDefaultValue;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the boxed value, which may be null; Boolean.TRUE.equals(getAutoAuthentication()) is
     * true only for true and false for both false and null.
     */
    public Boolean getAutoAuthentication() {
        return autoAuthentication;
    }

    public void setAutoAuthentication(Boolean autoAuthentication) {
        this.autoAuthentication = autoAuthentication;
    }

    public String getFormElementId() {
        return formElementId;
    }

    public void setFormElementId(String formElementId) {
        this.formElementId = formElementId;
    }

    public String getUsernameElementId() {
        return usernameElementId;
    }

    public void setUsernameElementId(String usernameElementId) {
        this.usernameElementId = usernameElementId;
    }

    public String getPasswordElementId() {
        return passwordElementId;
    }

    public void setPasswordElementId(String passwordElementId) {
        this.passwordElementId = passwordElementId;
    }

    public String getSubmitButtonId() {
        return submitButtonId;
    }

    public void setSubmitButtonId(String submitButtonId) {
        this.submitButtonId = submitButtonId;
    }

    public String getUsernameDefaultValue() {
        return usernameDefaultValue;
    }

    public void setUsernameDefaultValue(String usernameDefaultValue) {
        this.usernameDefaultValue = usernameDefaultValue;
    }

    public String getPasswordDefaultValue() {
        return passwordDefaultValue;
    }

    public void setPasswordDefaultValue(String passwordDefaultValue) {
        this.passwordDefaultValue = passwordDefaultValue;
    }

    public List<IdValueModel> getHeaders() {
        return headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipientId);
        dest.writeString(title);
        dest.writeString(url);
        // writeValue records a type tag before the value, so null, true and false all round-trip;
        // the one-byte writeByte form used for booleans in RecipientConfigModel could not carry
        // null.
        dest.writeValue(autoAuthentication);
        dest.writeString(formElementId);
        dest.writeString(usernameElementId);
        dest.writeString(passwordElementId);
        dest.writeString(submitButtonId);
        dest.writeString(usernameDefaultValue);
        dest.writeString(passwordDefaultValue);
        // Headers go last, as a count followed by each item's contents.
        dest.writeTypedList(headers);
    }

    protected WebTarget(Parcel in) {
        recipientId = in.readString();
        title = in.readString();
        url = in.readString();
        // readValue returns an Object chosen by the stored type tag; the cast holds because only a
        // Boolean or null is written at this position.
        autoAuthentication = (Boolean) in.readValue(Boolean.class.getClassLoader());
        formElementId = in.readString();
        usernameElementId = in.readString();
        passwordElementId = in.readString();
        submitButtonId = in.readString();
        usernameDefaultValue = in.readString();
        passwordDefaultValue = in.readString();
        // Fills the empty list from the field initializer using IdValueModel's CREATOR, keeping
        // header order.
        in.readTypedList(headers, IdValueModel.CREATOR);
    }

    /**
     * Android's entry point for rebuilding WebTarget instances from a Parcel.
     */
    public static final Creator<WebTarget> CREATOR = new Creator<WebTarget>() {
        @Override
        public WebTarget createFromParcel(Parcel in) {
            return new WebTarget(in);
        }

        @Override
        public WebTarget[] newArray(int size) {
            return new WebTarget[size];
        }
    };
}
