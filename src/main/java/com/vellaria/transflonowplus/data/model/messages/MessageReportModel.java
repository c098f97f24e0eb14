/*
 * Holds one recipient's count of new messages as parsed from the server, with read-only getters
 * and a count that defaults to 0.
 */
package com.vellaria.transflonowplus.data.model.messages;

/**
 * How many new messages a recipient has.
 */
public class MessageReportModel {
    private String recipientId;
    private int numberOfNewMessages;

    public MessageReportModel() {
    }

    public String getRecipientId() {
        return recipientId;
    }

    public int getNumberOfNewMessages() {
        return numberOfNewMessages;
    }
}
