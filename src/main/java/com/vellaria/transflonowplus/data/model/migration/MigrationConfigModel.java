/*
 * Holds a migrating user's id, contact details and recipient ids. Only the recipient ids can be
 * read here, and they start as an empty list on an instance from the no-argument constructor.
 */
package com.vellaria.transflonowplus.data.model.migration;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server holds of a user moving from the earlier app.
 */
public class MigrationConfigModel {
    private String migrationId;
    private String email;
    private String firstName;
    private String lastName;
    private String phone;
    private List<String> recipientIds = new ArrayList<>();

    public MigrationConfigModel() {
    }

    public List<String> getRecipientIds() {
        return recipientIds;
    }
}
