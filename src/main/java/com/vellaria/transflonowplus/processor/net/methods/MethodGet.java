/*
 * Builds a GET request: the params and path go to the base, and only the method name is set here.
 */
package com.vellaria.transflonowplus.processor.net.methods;

import java.util.Map;

/**
 * A GET to the selected server, with the params as query parameters.
 */
public class MethodGet extends BaseHttpMethod {

    public MethodGet(Map<String, String> params, String... apiPath) {
        super(params, apiPath);
        // The name is assigned after super() runs, so the base constructor has not seen it yet.
        requestMethod = "GET";
    }
}
