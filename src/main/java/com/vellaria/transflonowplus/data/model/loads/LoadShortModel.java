/*
 * Carries the summary of one load that lists display and that LoadFullModel extends with stops.
 * Values arrive from JSON and travel between Android components through writeToParcel and the
 * Parcel constructor, which must list every field in the same order; subclasses append their own
 * values after these. Metadata lookups go through getMetadataValue, and metadataToDisplayName
 * builds on it to give a readable label and value pair.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A load as the loads lists show it. State is one of the server's states ("Available", "Accepted",
 * "InTransit", "Delivered", "Declined"); loadMetadata holds the fleet's extra values by key.
 */
public class LoadShortModel implements Parcelable {
    /**
     * Boxed so that a load without an id stays null, and the parcel code keeps that null.
     */
    private Long id;
    private String recipientId;
    private String loadNumber;
    private String displayLoadNumber;
    private String displayLoadLabel;
    private String scanLoadNumber;
    private String bolNumber;
    private String callNumber;
    private String confirmationNumber;
    private String state;
    private String loadStatus;
    private String shippingDate;
    private String shippingTime;
    private String deliveryDate;
    private String deliveryTime;
    private DirectionModel from;
    private DirectionModel to;
    private int stopCount;
    private boolean adhesive;
    private boolean fragile;
    private boolean highValue;
    private boolean scanDisabled;
    private boolean freeFormLoad;
    private String freeFormSummary;
    private int freeFormWidth;
    private String carrierSpecialInstructions;
    /**
     * Starts empty so getLegs gives a list even when the server sends no legs.
     */
    private List<LegModel> legs = new ArrayList<>();
    /**
     * Unlike legs, this map has no default and stays null until set, so every reader here checks
     * for null first.
     */
    private HashMap<String, String> loadMetadata;

    public LoadShortModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public String getDisplayLoadNumber() {
        return displayLoadNumber;
    }

    public String getDisplayLoadLabel() {
        return displayLoadLabel;
    }

    public String getScanLoadNumber() {
        return scanLoadNumber;
    }

    public String getBolNumber() {
        return bolNumber;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getState() {
        return state;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public DirectionModel getFrom() {
        return from;
    }

    public DirectionModel getTo() {
        return to;
    }

    public int getStopCount() {
        return stopCount;
    }

    public boolean isAdhesive() {
        return adhesive;
    }

    public boolean isFragile() {
        return fragile;
    }

    public boolean isHighValue() {
        return highValue;
    }

    public boolean isScanDisabled() {
        return scanDisabled;
    }

    public boolean isFreeFormLoad() {
        return freeFormLoad;
    }

    public String getFreeFormSummary() {
        return freeFormSummary;
    }

    public int getFreeFormWidth() {
        return freeFormWidth;
    }

    public String getCarrierSpecialInstructions() {
        return carrierSpecialInstructions;
    }

    public List<LegModel> getLegs() {
        return legs;
    }

    public HashMap<String, String> getLoadMetadata() {
        return loadMetadata;
    }

    /**
     * The metadata value under key, or null.
     */
    public String getMetadataValue(String key) {
        // A missing map and a missing key both give null, so callers cannot tell them apart. A key
        // stored with a null value also gives null.
        return loadMetadata == null ? null : loadMetadata.get(key);
    }

    /**
     * The key made readable ("PoNumber" gives "Po Number") and its value; null when the load has
     * no such metadata.
     */
    public String[] metadataToDisplayName(String key) {
        String value = getMetadataValue(key);
        // Checked first so a key the load lacks never reaches the formatting below.
        if (value == null) {
            return null;
        }
        // The pattern puts a space between a lowercase letter or digit and the capital after it;
        // then underscores become spaces and trim drops any at the ends. Traces: PoNumber gives Po
        // Number, Ref_2X gives Ref 2 X, and _Seal_ gives Seal. Runs of capitals are not split, so
        // POBox stays POBox.
        String name = key.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').trim();
        return new String[]{name, value};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own values after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, which lets a null id come back as null;
        // writeLong could not do that.
        dest.writeValue(id);
        dest.writeString(recipientId);
        dest.writeString(loadNumber);
        dest.writeString(displayLoadNumber);
        dest.writeString(displayLoadLabel);
        dest.writeString(scanLoadNumber);
        dest.writeString(bolNumber);
        dest.writeString(callNumber);
        dest.writeString(confirmationNumber);
        dest.writeString(state);
        dest.writeString(loadStatus);
        dest.writeString(shippingDate);
        dest.writeString(shippingTime);
        dest.writeString(deliveryDate);
        dest.writeString(deliveryTime);
        // A null address is written as a null marker and comes back as null.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeInt(stopCount);
        dest.writeByte(adhesive ? (byte) 1 : (byte) 0);
        dest.writeByte(fragile ? (byte) 1 : (byte) 0);
        dest.writeByte(highValue ? (byte) 1 : (byte) 0);
        dest.writeByte(scanDisabled ? (byte) 1 : (byte) 0);
        dest.writeByte(freeFormLoad ? (byte) 1 : (byte) 0);
        dest.writeString(freeFormSummary);
        dest.writeInt(freeFormWidth);
        dest.writeString(carrierSpecialInstructions);
        // The list is written with its length and each leg's own writeToParcel, and it is read
        // back through LegModel.CREATOR.
        dest.writeTypedList(legs);
        // The size doubles as a null flag. -1 means no map, so reading leaves loadMetadata null; 0
        // means an empty map, so reading builds an empty HashMap. Each entry then follows as a key
        // string and a value string, so one entry writes 1, key, value.
        dest.writeInt(loadMetadata == null ? -1 : loadMetadata.size());
        if (loadMetadata != null) {
            for (Map.Entry<String, String> entry : loadMetadata.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    protected LoadShortModel(Parcel in) {
        // Reads back the tagged value written by writeValue, giving null when the id was null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        recipientId = in.readString();
        loadNumber = in.readString();
        displayLoadNumber = in.readString();
        displayLoadLabel = in.readString();
        scanLoadNumber = in.readString();
        bolNumber = in.readString();
        callNumber = in.readString();
        confirmationNumber = in.readString();
        state = in.readString();
        loadStatus = in.readString();
        shippingDate = in.readString();
        shippingTime = in.readString();
        deliveryDate = in.readString();
        deliveryTime = in.readString();
        from = in.readParcelable(DirectionModel.class.getClassLoader());
        to = in.readParcelable(DirectionModel.class.getClassLoader());
        stopCount = in.readInt();
        adhesive = in.readByte() != 0;
        fragile = in.readByte() != 0;
        highValue = in.readByte() != 0;
        scanDisabled = in.readByte() != 0;
        freeFormLoad = in.readByte() != 0;
        freeFormSummary = in.readString();
        freeFormWidth = in.readInt();
        carrierSpecialInstructions = in.readString();
        // readTypedList fills the legs list made by the field initializer, which runs before this
        // constructor body.
        in.readTypedList(legs, LegModel.CREATOR);
        int metadataSize = in.readInt();
        // Any negative size leaves the map null, matching the -1 written for a null map. The loop
        // reads exactly size key-value pairs, so the bytes that follow, such as a subclass's
        // stops, line up.
        if (metadataSize >= 0) {
            loadMetadata = new HashMap<>();
            for (int i = 0; i < metadataSize; i++) {
                loadMetadata.put(in.readString(), in.readString());
            }
        }
    }

    public static final Creator<LoadShortModel> CREATOR = new Creator<LoadShortModel>() {
        @Override
        public LoadShortModel createFromParcel(Parcel in) {
            return new LoadShortModel(in);
        }

        @Override
        public LoadShortModel[] newArray(int size) {
            return new LoadShortModel[size];
        }
    };
}
