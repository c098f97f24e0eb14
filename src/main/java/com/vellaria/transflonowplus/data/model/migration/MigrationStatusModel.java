/*
 * Wraps one status string. The no-argument constructor leaves it null; the other constructor sets
 * it once at creation.
 */
package com.vellaria.transflonowplus.data.model.migration;

/**
 * The state of a migration.
 */
public class MigrationStatusModel {
    private String status;

    public MigrationStatusModel() {
    }

    public MigrationStatusModel(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
