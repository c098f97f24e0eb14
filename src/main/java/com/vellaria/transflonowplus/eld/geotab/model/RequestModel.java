/*
 * Builds one call: set the method, then put each param into the map from getParams, which is the
 * live, unordered map itself.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One JSON-RPC call: the method name and its named params.
 */
public class RequestModel {
    private String method;
    private final Map<String, Object> params = new HashMap<>();

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
