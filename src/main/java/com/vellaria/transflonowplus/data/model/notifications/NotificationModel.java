/*
 * Holds one server notification or command and can be passed between Android components as a
 * Parcelable. The action is a nested MobileFeatureModel and the command is a nested Command, and
 * both travel inside the same Parcel as the strings. Only recipientId and objectId can be changed
 * after filling. Every other field is set by whatever fills the object, or by the Parcel
 * constructor.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;

/**
 * A notification or command from the server; timeStamp is a server time, action the feature it opens.
 */
public class NotificationModel implements Parcelable {
    private String notificationId;
    private String recipientId;
    private String title;
    private String objectId;
    private String objectType;
    private String messageHtml;
    private String timeStamp;
    private MobileFeatureModel action;
    private String actionButtonLabel;
    private Command command;

    public NotificationModel() {
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    /**
     * One of only two setters, so recipient and object id are the only values that can be
     * rewritten on a built instance.
     */
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getTitle() {
        return title;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public MobileFeatureModel getAction() {
        return action;
    }

    public String getActionButtonLabel() {
        return actionButtonLabel;
    }

    public Command getCommand() {
        return command;
    }

    /**
     * What a command asks the app to do (commandType, e.g. 1 or 2).
     */
    public static class Command implements Parcelable {
        private int commandType;

        public int getCommandType() {
            return commandType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(commandType);
        }

        protected Command(Parcel in) {
            commandType = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a Command from a Parcel.
         */
        public static final Creator<Command> CREATOR = new Creator<Command>() {
            @Override
            public Command createFromParcel(Parcel in) {
                return new Command(in);
            }

            @Override
            public Command[] newArray(int size) {
                return new Command[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so the write order here must match the read order in
        // the Parcel constructor field for field. Swapping two writeString lines would silently
        // swap those two values on the other side. writeString accepts null, so missing strings
        // round-trip as null.
        dest.writeString(notificationId);
        dest.writeString(recipientId);
        dest.writeString(title);
        dest.writeString(objectId);
        dest.writeString(objectType);
        dest.writeString(messageHtml);
        dest.writeString(timeStamp);
        // writeParcelable records the class name before the contents and accepts null. A
        // notification without an action or command therefore comes back with null in that field.
        dest.writeParcelable(action, flags);
        dest.writeString(actionButtonLabel);
        dest.writeParcelable(command, flags);
    }

    protected NotificationModel(Parcel in) {
        notificationId = in.readString();
        recipientId = in.readString();
        title = in.readString();
        objectId = in.readString();
        objectType = in.readString();
        messageHtml = in.readString();
        timeStamp = in.readString();
        // The class loader lets readParcelable find the nested type's CREATOR. Passing the wrong
        // or a missing loader can make the read fail for app classes.
        action = in.readParcelable(MobileFeatureModel.class.getClassLoader());
        actionButtonLabel = in.readString();
        command = in.readParcelable(Command.class.getClassLoader());
    }

    /**
     * Rebuilds a notification through the protected Parcel constructor. newArray lets Android
     * allocate typed arrays when reading lists of notifications.
     */
    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
