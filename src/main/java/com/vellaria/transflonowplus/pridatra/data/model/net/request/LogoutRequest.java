/*
 * Carries the power unit number, fleet id, token and token id for a logout call. As a Parcelable
 * it can travel between Android components, written and rebuilt field by field in one fixed order.
 */
package com.vellaria.transflonowplus.pridatra.data.model.net.request;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutRequest implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<LogoutRequest> CREATOR = new Creator<LogoutRequest>() {
        @Override
        public LogoutRequest createFromParcel(Parcel in) {
            return new LogoutRequest(in);
        }

        @Override
        public LogoutRequest[] newArray(int size) {
            return new LogoutRequest[size];
        }
    };
    private String powerUnitNumber;
    private String fleetId;
    private String token;
    private String tokenId;

    public LogoutRequest(String powerUnitNumber, String fleetId, String token, String tokenId) {
        this.powerUnitNumber = powerUnitNumber;
        this.fleetId = fleetId;
        this.token = token;
        this.tokenId = tokenId;

    }

    /**
     * Reads the four strings in the exact order writeToParcel wrote them; swapping any two would
     * silently put, say, the token into fleetId.
     */
    protected LogoutRequest(Parcel in) {
        powerUnitNumber = in.readString();
        fleetId = in.readString();
        token = in.readString();
        tokenId = in.readString();
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, only plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order here must stay in step with the Parcel constructor above.
        parcel.writeString(powerUnitNumber);
        parcel.writeString(fleetId);
        parcel.writeString(token);
        parcel.writeString(tokenId);
    }
}
