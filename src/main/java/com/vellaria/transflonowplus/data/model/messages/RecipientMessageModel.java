/*
 * Represents one message read from the server and parceled between components;
 * RecipientOutgoingMessageModel extends it with setters and values used only when sending. The
 * fields are protected so that subclass can fill them. The subclass appends its own parcel data
 * after the seven values written here.
 */
package com.vellaria.transflonowplus.data.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of a recipient's conversation as the server sends it: its id, text, sender, server
 * time (timeStamp), the load it is about (loadId 0 for none) and the recipient.
 */
public class RecipientMessageModel implements Parcelable {
    protected String id;
    protected String message;
    protected String sender;
    protected String timeStamp;
    /**
     * A primitive long, so a message with no load reads as 0, never null.
     */
    protected long loadId;
    protected String loadNumber;
    protected String recipientId;

    public RecipientMessageModel() {
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public long getLoadId() {
        return loadId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public String getRecipientId() {
        return recipientId;
    }

    @Override
    public String toString() {
        // Lists only the identifying values; the message text, sender and load number are left out
        // of the output.
        return "RecipientMessageModel{id=" + id + ", recipientId=" + recipientId + ", timeStamp=" + timeStamp + ", loadId=" + loadId + "}";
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
        // Written in the same order the Parcel constructor reads; loadId is the only value that is
        // not a string.
        dest.writeString(id);
        dest.writeString(message);
        dest.writeString(sender);
        dest.writeString(timeStamp);
        dest.writeLong(loadId);
        dest.writeString(loadNumber);
        dest.writeString(recipientId);
    }

    /**
     * Read order mirrors writeToParcel. Subclasses call this first and then read their own values.
     */
    protected RecipientMessageModel(Parcel in) {
        id = in.readString();
        message = in.readString();
        sender = in.readString();
        timeStamp = in.readString();
        loadId = in.readLong();
        loadNumber = in.readString();
        recipientId = in.readString();
    }

    public static final Creator<RecipientMessageModel> CREATOR = new Creator<RecipientMessageModel>() {
        @Override
        public RecipientMessageModel createFromParcel(Parcel in) {
            return new RecipientMessageModel(in);
        }

        @Override
        public RecipientMessageModel[] newArray(int size) {
            return new RecipientMessageModel[size];
        }
    };
}
