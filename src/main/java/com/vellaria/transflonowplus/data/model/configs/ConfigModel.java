/*
 * Holds one configuration payload and passes it between Android components as a Parcel: a hash
 * string, a viewer URL string, and three lists of recipient, behavior and geofence-event entries.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order.
 * CREATOR is how Android reaches that constructor.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceEventConfig;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;

import java.util.ArrayList;
import java.util.List;

public class ConfigModel implements Parcelable {
    private String hash;
    private String viewerURL;
    private List<RecipientConfigModel> recipients;
    private List<IdValueModel> behavior;
    private List<GeofenceEventConfig> geoFenceEvents;

    /**
     * The lists start empty, so the getters return an empty list rather than null on a fresh
     * instance. hash and viewerURL stay null until parceled values replace them.
     */
    public ConfigModel() {
        this.recipients = new ArrayList<>();
        this.behavior = new ArrayList<>();
        this.geoFenceEvents = new ArrayList<>();
    }

    public String getHash() { return this.hash; }

    public String getViewerURL() { return this.viewerURL; }

    public List<RecipientConfigModel> getRecipients() { return this.recipients; }

    public List<IdValueModel> getBehavior() { return this.behavior; }

    public List<GeofenceEventConfig> getGeofenceEvents() {
        return this.geoFenceEvents;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: hash, viewerURL, recipients, behavior, geoFenceEvents.
        // The Parcel constructor reads in exactly this order, so adding or moving a field means
        // changing both places.
        dest.writeString(this.hash);
        dest.writeString(this.viewerURL);
        dest.writeTypedList(this.recipients);
        dest.writeTypedList(this.behavior);
        dest.writeTypedList(this.geoFenceEvents);
    }

    private ConfigModel(Parcel in) {
        // readTypedList fills a list that already exists, so each list is created before it is
        // read into.
        this.recipients = new ArrayList<>();
        this.behavior = new ArrayList<>();
        this.geoFenceEvents = new ArrayList<>();
        this.hash = in.readString();
        this.viewerURL = in.readString();
        in.readTypedList(this.recipients, RecipientConfigModel.CREATOR);
        in.readTypedList(this.behavior, IdValueModel.CREATOR);
        in.readTypedList(this.geoFenceEvents, GeofenceEventConfig.CREATOR);
    }

    public static Parcelable.Creator<ConfigModel> CREATOR = new Parcelable.Creator<ConfigModel>() {
        public ConfigModel createFromParcel(Parcel source) {
            return new ConfigModel(source);
        }

        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };
}
