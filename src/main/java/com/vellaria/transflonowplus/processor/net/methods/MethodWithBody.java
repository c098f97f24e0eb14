/*
 * Shared base for POST, PUT and DELETE that keeps the method name and body, and writes the body as
 * UTF-8 on the connection.
 */
package com.vellaria.transflonowplus.processor.net.methods;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * A request that sends a JSON body when it has one.
 */
abstract class MethodWithBody extends BaseHttpMethod {

    protected final String body;

    MethodWithBody(String requestMethod, String body, String... apiPath) {
        super(null, apiPath);
        this.requestMethod = requestMethod;
        this.body = body;
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        // A null body writes no output and leaves doOutput unset.
        if (body == null) {
            return;
        }
        byte[] bytes = body.getBytes("UTF-8");
        connection.setDoOutput(true);
        // The declared length is the UTF-8 byte count, not the character count. For example, "é"
        // is one character but 2 bytes.
        connection.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
