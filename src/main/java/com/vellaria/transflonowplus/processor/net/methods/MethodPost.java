/*
 * Defines the POST request by passing its method name and optional JSON body to MethodWithBody.
 */
package com.vellaria.transflonowplus.processor.net.methods;

/**
 * A POST to the selected server, with the given JSON body (or none when it is null).
 */
public class MethodPost extends MethodWithBody {

    public MethodPost(String body, String... apiPath) {
        super("POST", body, apiPath);
    }
}
