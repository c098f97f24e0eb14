/*
 * Holds the id and time stamp the server returns for a sent message. Both stay null until
 * something fills them, because only getters are given.
 */
package com.vellaria.transflonowplus.data.model.messages;

/**
 * The server's answer to a sent message: its id and server time.
 */
public class SendMessageResponseModel {
    private String id;
    private String timeStamp;

    public SendMessageResponseModel() {
    }

    public String getId() {
        return id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
