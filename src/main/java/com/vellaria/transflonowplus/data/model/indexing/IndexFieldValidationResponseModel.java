/*
 * Result of an index-field check: the overall outcome, a flag for failure of the check itself, the
 * allowed doc types and one result per field. Both lists start as empty lists rather than null.
 */
package com.vellaria.transflonowplus.data.model.indexing;

import java.util.ArrayList;
import java.util.List;

/**
 * The validation of an upload's index values: whether they passed, whether the check itself failed,
 * the doc types allowed and the result per field.
 */
public class IndexFieldValidationResponseModel {
    private boolean validationPassed;
    private boolean systemFailed;
    private List<String> docTypes = new ArrayList<>();
    private List<IndexValidationResult> indexValidation = new ArrayList<>();

    public IndexFieldValidationResponseModel() {
    }

    public boolean isValidationPassed() {
        return validationPassed;
    }

    public boolean isSystemFailed() {
        return systemFailed;
    }

    public List<String> getDocTypes() {
        return docTypes;
    }

    public List<IndexValidationResult> getIndexValidation() {
        return indexValidation;
    }
}
