/*
 * Holds one reply about a recipient's conversation: full message objects for the new messages, and
 * plain id strings for those read and unread. Each list starts empty, so a reply that lacks one
 * still gives an empty list.
 */
package com.vellaria.transflonowplus.data.model.messages;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a recipient's conversation: the new messages and the ids of those read and unread.
 */
public class RecipientMessagesWrapper {
    private List<RecipientMessageModel> newMessages = new ArrayList<>();
    private List<String> readMessageIds = new ArrayList<>();
    private List<String> unreadMessageIds = new ArrayList<>();

    public RecipientMessagesWrapper() {
    }

    public List<RecipientMessageModel> getNewMessages() {
        return newMessages;
    }

    public List<String> getReadMessageIds() {
        return readMessageIds;
    }

    public List<String> getUnreadMessageIds() {
        return unreadMessageIds;
    }
}
