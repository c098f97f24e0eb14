/*
 * Request naming the recipient and the name/value pairs to check; the fields list starts empty
 * rather than null.
 */
package com.vellaria.transflonowplus.data.model.indexing;

import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Index values of an upload sent for validation.
 */
public class IndexFieldValidationRequestModel {
    private String recipientId;
    private List<NameValueModel> fields = new ArrayList<>();

    public IndexFieldValidationRequestModel() {
    }
}
