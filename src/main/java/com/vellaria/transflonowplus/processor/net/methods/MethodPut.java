/*
 * Defines the PUT request by passing its method name and optional JSON body to MethodWithBody.
 */
package com.vellaria.transflonowplus.processor.net.methods;

/**
 * A PUT to the selected server, with the given JSON body (or none when it is null).
 */
public class MethodPut extends MethodWithBody {

    public MethodPut(String body, String... apiPath) {
        super("PUT", body, apiPath);
    }
}
