package com.vellaria.transflonowplus.data.model.messages;

/**
 * A message of a recipient's conversation as the server sends it; timeStamp is a server time.
 */
public class RecipientMessageModel {
    private long id;
    private String message;
    private String sender;
    private String timeStamp;
    private long loadId;
    private String loadNumber;
    private String recipientId;

    public RecipientMessageModel() {
    }

    public long getId() {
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
}
