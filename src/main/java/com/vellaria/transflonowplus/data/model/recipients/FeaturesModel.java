/*
 * Holds a fleet's feature switches as booleans. Eight of them can be set through chained setters,
 * and all of them can be read. Chained setters let a caller write new
 * FeaturesModel().setMessaging(true).setLoads(true) in one expression. The object travels as a
 * Parcelable that writes one byte per flag, in declaration order.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The features a fleet turned on for its drivers. The setters chain.
 */
public class FeaturesModel implements Parcelable {
    private boolean scanDocs;
    private boolean createAccidents;
    private boolean createClaims;
    private boolean remoteDelivery;
    private boolean messaging;
    private boolean seeLoads;
    private boolean loadSearch;
    private boolean seeDeals;
    private boolean settlements;
    private boolean eld;
    private boolean pridaTra;
    private boolean breadcrumbTracking;
    private boolean passengerUnlock;
    private boolean requireLocationServices;
    private boolean allowIntegrationAppLock;
    private boolean allowPhotosWithDocuments;
    private boolean integrationIndexValidation;
    private boolean enableLoadGeofence;

    public FeaturesModel() {
    }

    public boolean canScanDocs() {
        return scanDocs;
    }

    /**
     * Setter names do not always match field names. setDocScan writes scanDocs, setAccidents
     * writes createAccidents, setClaims writes createClaims, setLoads writes seeLoads and setDeals
     * writes seeDeals, so search by field name when changing a flag.
     */
    public FeaturesModel setDocScan(boolean scanDocs) {
        this.scanDocs = scanDocs;
        return this;
    }

    public boolean canCreateAccidents() {
        return createAccidents;
    }

    public FeaturesModel setAccidents(boolean createAccidents) {
        this.createAccidents = createAccidents;
        return this;
    }

    public boolean canCreateClaims() {
        return createClaims;
    }

    public FeaturesModel setClaims(boolean createClaims) {
        this.createClaims = createClaims;
        return this;
    }

    public boolean canRemoteDelivery() {
        return remoteDelivery;
    }

    public FeaturesModel setRemoteDelivery(boolean remoteDelivery) {
        this.remoteDelivery = remoteDelivery;
        return this;
    }

    public boolean canMessaging() {
        return messaging;
    }

    public FeaturesModel setMessaging(boolean messaging) {
        this.messaging = messaging;
        return this;
    }

    public boolean canSeeLoads() {
        return seeLoads;
    }

    public FeaturesModel setLoads(boolean seeLoads) {
        this.seeLoads = seeLoads;
        return this;
    }

    /**
     * No setter exists for loadSearch. Within this class, only the Parcel constructor assigns it.
     * The same holds for eld, pridaTra, breadcrumbTracking, requireLocationServices,
     * allowIntegrationAppLock, allowPhotosWithDocuments and enableLoadGeofence.
     */
    public boolean canLoadSearch() {
        return loadSearch;
    }

    public boolean canSeeDeals() {
        return seeDeals;
    }

    public FeaturesModel setDeals(boolean seeDeals) {
        this.seeDeals = seeDeals;
        return this;
    }

    public boolean canSettlements() {
        return settlements;
    }

    public FeaturesModel setSettlements(boolean settlements) {
        this.settlements = settlements;
        return this;
    }

    public boolean canEld() {
        return eld;
    }

    public boolean canPridaTra() {
        return pridaTra;
    }

    public boolean canBreadcrumbTracking() {
        return breadcrumbTracking;
    }

    public boolean canPassengerUnlock() {
        return passengerUnlock;
    }

    public FeaturesModel setPassengerUnlock(boolean passengerUnlock) {
        this.passengerUnlock = passengerUnlock;
        return this;
    }

    public boolean canRequireLocationServices() {
        return requireLocationServices;
    }

    public boolean canAllowIntegrationAppLock() {
        return allowIntegrationAppLock;
    }

    public boolean canAllowPhotosWithDocuments() {
        return allowPhotosWithDocuments;
    }

    public boolean canIntegrationIndexValidation() {
        return integrationIndexValidation;
    }

    public FeaturesModel setIntegrationIndexValidation(boolean integrationIndexValidation) {
        this.integrationIndexValidation = integrationIndexValidation;
        return this;
    }

    /**
     * This getter uses an is prefix rather than the can prefix of the other flags, so match
     * callers by this exact name.
     */
    public boolean isEnableLoadGeofence() {
        return enableLoadGeofence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen bytes are written, one per flag, in field declaration order, with 1 for true
        // and 0 for false. The Parcel constructor must read them in the same sequence. A new flag
        // has to be added at the same position on both sides.
        dest.writeByte(scanDocs ? (byte) 1 : (byte) 0);
        dest.writeByte(createAccidents ? (byte) 1 : (byte) 0);
        dest.writeByte(createClaims ? (byte) 1 : (byte) 0);
        dest.writeByte(remoteDelivery ? (byte) 1 : (byte) 0);
        dest.writeByte(messaging ? (byte) 1 : (byte) 0);
        dest.writeByte(seeLoads ? (byte) 1 : (byte) 0);
        dest.writeByte(loadSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(seeDeals ? (byte) 1 : (byte) 0);
        dest.writeByte(settlements ? (byte) 1 : (byte) 0);
        dest.writeByte(eld ? (byte) 1 : (byte) 0);
        dest.writeByte(pridaTra ? (byte) 1 : (byte) 0);
        dest.writeByte(breadcrumbTracking ? (byte) 1 : (byte) 0);
        dest.writeByte(passengerUnlock ? (byte) 1 : (byte) 0);
        dest.writeByte(requireLocationServices ? (byte) 1 : (byte) 0);
        dest.writeByte(allowIntegrationAppLock ? (byte) 1 : (byte) 0);
        dest.writeByte(allowPhotosWithDocuments ? (byte) 1 : (byte) 0);
        dest.writeByte(integrationIndexValidation ? (byte) 1 : (byte) 0);
        dest.writeByte(enableLoadGeofence ? (byte) 1 : (byte) 0);
    }

    protected FeaturesModel(Parcel in) {
        // Each read takes the next byte and treats any nonzero value as true. If one read is
        // dropped or moved, every later flag shifts by one. For example, a missing read of
        // seeDeals would put the settlements byte into seeDeals.
        scanDocs = in.readByte() != 0;
        createAccidents = in.readByte() != 0;
        createClaims = in.readByte() != 0;
        remoteDelivery = in.readByte() != 0;
        messaging = in.readByte() != 0;
        seeLoads = in.readByte() != 0;
        loadSearch = in.readByte() != 0;
        seeDeals = in.readByte() != 0;
        settlements = in.readByte() != 0;
        eld = in.readByte() != 0;
        pridaTra = in.readByte() != 0;
        breadcrumbTracking = in.readByte() != 0;
        passengerUnlock = in.readByte() != 0;
        requireLocationServices = in.readByte() != 0;
        allowIntegrationAppLock = in.readByte() != 0;
        allowPhotosWithDocuments = in.readByte() != 0;
        integrationIndexValidation = in.readByte() != 0;
        enableLoadGeofence = in.readByte() != 0;
    }

    /**
     * Android finds this CREATOR by name to rebuild the flags through the protected Parcel
     * constructor.
     */
    public static final Creator<FeaturesModel> CREATOR = new Creator<FeaturesModel>() {
        @Override
        public FeaturesModel createFromParcel(Parcel in) {
            return new FeaturesModel(in);
        }

        @Override
        public FeaturesModel[] newArray(int size) {
            return new FeaturesModel[size];
        }
    };
}
