/*
 * Carries the id/value pairs of a web form response. An instance built by the no-argument
 * constructor starts with an empty list, not null.
 */
package com.vellaria.transflonowplus.data.model.messages;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a web form handed back.
 */
public class WebFormResponseWrapper {
    private List<IdValueModel> metafields = new ArrayList<>();

    public WebFormResponseWrapper() {
    }

    public List<IdValueModel> getMetafields() {
        return metafields;
    }
}
