/*
 * Holds the recipient ids sent with a configuration request; the list starts empty and
 * getRecipients returns it directly, so callers fill it in place.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipients whose configuration the app asks for.
 */
public class RecipientIdListModel {
    private List<String> recipients = new ArrayList<>();

    public RecipientIdListModel() {
    }

    public List<String> getRecipients() {
        return recipients;
    }
}
