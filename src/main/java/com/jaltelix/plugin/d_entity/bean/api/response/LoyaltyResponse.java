/*
 * Holds the parsed household record: flat profile strings plus three nested lists that Gson fills
 * with card, balance and segment objects. Its thirteen profile keys match those of
 * ProfileUpdateRequest one for one, so the same JSON names serve both reading and writing the
 * profile. Everything is reached through read-only getters.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.Balance;
import com.jaltelix.plugin.d_entity.bean.api.inner.LoyaltyCard;
import com.jaltelix.plugin.d_entity.bean.api.inner.Segment;
import java.util.List;

/**
 * The household: profile, cards, balances and segments.
 */
public class LoyaltyResponse {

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
    @SerializedName("EmailAddress")
    private String emailAddress;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;
    @Expose
    @SerializedName("HomePhone")
    private String homePhone;
    /**
     * The birth date stays the raw string from the JSON, unlike the Date kept in ProfileDM.
     */
    @Expose
    @SerializedName("BirthDate")
    private String birthDate;
    @Expose
    @SerializedName("Street1")
    private String street1;
    @Expose
    @SerializedName("Street2")
    private String street2;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("City")
    private String city;
    /**
     * Both flags are primitives, so a missing key reads as false, the same as a false that was
     * sent.
     */
    @Expose
    @SerializedName("DoNotShare")
    private boolean doNotShare;
    @Expose
    @SerializedName("SendEmail")
    private boolean sendEmail;
    /**
     * Each list is null when its key is missing and empty only when it is sent as []; elements
     * keep the JSON array order.
     */
    @Expose
    @SerializedName("Cards")
    private List<LoyaltyCard> cards;
    @Expose
    @SerializedName("Balances")
    private List<Balance> balances;
    @Expose
    @SerializedName("Segments")
    private List<Segment> segments;

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getStreet1() {
        return street1;
    }

    public String getStreet2() {
        return street2;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public boolean getDoNotShare() {
        return doNotShare;
    }

    public boolean getSendEmail() {
        return sendEmail;
    }

    public List<LoyaltyCard> getCards() {
        return cards;
    }

    public List<Balance> getBalances() {
        return balances;
    }

    public List<Segment> getSegments() {
        return segments;
    }

}
