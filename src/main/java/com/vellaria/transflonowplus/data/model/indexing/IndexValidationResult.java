/*
 * Outcome for one index field: its name, whether it passed and the reason text. Until filled, the
 * strings are null and valid is false.
 */
package com.vellaria.transflonowplus.data.model.indexing;

/**
 * Whether one index field passed the fleet's validation, and why not.
 */
public class IndexValidationResult {
    private String fieldName;
    private boolean valid;
    private String reason;

    public IndexValidationResult() {
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isValid() {
        return valid;
    }

    public String getReason() {
        return reason;
    }
}
