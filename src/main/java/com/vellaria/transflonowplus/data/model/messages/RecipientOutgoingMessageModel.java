/*
 * Builds a message for sending. Callers fill it through setters, the inherited getters read the
 * shared values back, and Parcel support lets it move between components. writeToParcel and the
 * Parcel constructor first handle the parent's seven values through super and then the ones
 * declared here, in one fixed order, so the two must change together.
 */
package com.vellaria.transflonowplus.data.model.messages;

import android.os.Parcel;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A message the driver sends to a recipient: free text, or a status (form) with its values and,
 * for a load's workflow, the step, load, stop and leg it reports, and where the driver was.
 */
public class RecipientOutgoingMessageModel extends RecipientMessageModel {
    private int direction;
    private boolean form;
    /**
     * isWorkflowMessage and workflowMessage are held apart with separate setters, and each takes
     * its own byte in the parcel, so setting one leaves the other as it was.
     */
    private boolean isWorkflowMessage;
    private boolean workflowMessage;
    private String workflowStep;
    /**
     * Primitive longs, so a message not tied to a stop or leg carries 0.
     */
    private long stopId;
    private long legId;
    /**
     * Held as strings, not numbers, so the text a caller passes is kept as given.
     */
    private String locationLatitude;
    private String locationLongitude;
    private boolean endWorkflow;
    private List<IdValueModel> metaFields = new ArrayList<>();

    public RecipientOutgoingMessageModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLoadId(long loadId) {
        this.loadId = loadId;
    }

    public void setLoadNumber(String loadNumber) {
        this.loadNumber = loadNumber;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setForm(boolean form) {
        this.form = form;
    }

    public void setIsWorkflowMessage(boolean isWorkflowMessage) {
        this.isWorkflowMessage = isWorkflowMessage;
    }

    public void setWorkflowMessage(boolean workflowMessage) {
        this.workflowMessage = workflowMessage;
    }

    public void setWorkflowStep(String workflowStep) {
        this.workflowStep = workflowStep;
    }

    public void setStopId(long stopId) {
        this.stopId = stopId;
    }

    public void setLegId(long legId) {
        this.legId = legId;
    }

    /**
     * Returns this so the two location setters can be chained, as in
     * msg.setLocationLatitude(lat).setLocationLongitude(lng); the other setters return nothing.
     */
    public RecipientOutgoingMessageModel setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
        return this;
    }

    public RecipientOutgoingMessageModel setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
        return this;
    }

    public boolean isEndWorkflow() {
        return endWorkflow;
    }

    public void setEndWorkflow(boolean endWorkflow) {
        this.endWorkflow = endWorkflow;
    }

    /**
     * Replaces the list with the given one rather than copying it, so later changes the caller
     * makes to that list show up here.
     */
    public void setMetaFields(List<IdValueModel> metaFields) {
        this.metaFields = metaFields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's values must come first, because the Parcel constructor calls super(in)
        // before reading anything declared here.
        super.writeToParcel(dest, flags);
        dest.writeInt(direction);
        dest.writeByte(form ? (byte) 1 : (byte) 0);
        dest.writeByte(isWorkflowMessage ? (byte) 1 : (byte) 0);
        dest.writeByte(workflowMessage ? (byte) 1 : (byte) 0);
        dest.writeString(workflowStep);
        dest.writeLong(stopId);
        dest.writeLong(legId);
        dest.writeString(locationLatitude);
        dest.writeString(locationLongitude);
        dest.writeByte(endWorkflow ? (byte) 1 : (byte) 0);
        dest.writeTypedList(metaFields);
    }

    protected RecipientOutgoingMessageModel(Parcel in) {
        super(in);
        direction = in.readInt();
        form = in.readByte() != 0;
        isWorkflowMessage = in.readByte() != 0;
        workflowMessage = in.readByte() != 0;
        workflowStep = in.readString();
        stopId = in.readLong();
        legId = in.readLong();
        locationLatitude = in.readString();
        locationLongitude = in.readString();
        endWorkflow = in.readByte() != 0;
        // Reading fills the metaFields list made by the field initializer, which is in place once
        // super(in) returns.
        in.readTypedList(metaFields, IdValueModel.CREATOR);
    }

    public static final Creator<RecipientOutgoingMessageModel> CREATOR = new Creator<RecipientOutgoingMessageModel>() {
        @Override
        public RecipientOutgoingMessageModel createFromParcel(Parcel in) {
            return new RecipientOutgoingMessageModel(in);
        }

        @Override
        public RecipientOutgoingMessageModel[] newArray(int size) {
            return new RecipientOutgoingMessageModel[size];
        }
    };
}
