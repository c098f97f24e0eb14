/*
 * Built with setters only and then serialized; it has no constructor with arguments and no
 * getters. Each setter just assigns, so the request holds exactly what was set, with no checks on
 * format or length.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The household profile as sent to update it.
 */
public class ProfileUpdateRequest {

    /**
     * A String field that is never set stays null, and a Gson instance on default settings drops
     * null fields from its output, so that key is then missing from the body rather than sent
     * empty.
     */
    @Expose
    @SerializedName("EmailAddress")
    private String emailAddress;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;
    /**
     * The birth date is a string here, so any date formatting has to happen before setBirthDate is
     * called.
     */
    @Expose
    @SerializedName("BirthDate")
    private String birthDate;
    @Expose
    @SerializedName("HomePhone")
    private String homePhone;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("Street1")
    private String street1;
    @Expose
    @SerializedName("Street2")
    private String street2;
    /**
     * Both flags are primitives and so are always written; skipping their setters sends false.
     */
    @Expose
    @SerializedName("SendEmail")
    private boolean sendEmail;
    @Expose
    @SerializedName("DoNotShare")
    private boolean doNotShare;

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    public void setDoNotShare(boolean doNotShare) {
        this.doNotShare = doNotShare;
    }

}
