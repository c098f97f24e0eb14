/*
 * Defines the DELETE request by passing its method name and optional body to MethodWithBody.
 */
package com.vellaria.transflonowplus.processor.net.methods;

/**
 * A DELETE to the selected server, with the given JSON body (or none when it is null).
 */
public class MethodDelete extends MethodWithBody {

    public MethodDelete(String body, String... apiPath) {
        super("DELETE", body, apiPath);
    }
}
