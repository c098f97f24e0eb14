/*
 * Streams one local file as a single multipart/form-data part in a PUT request. addHeaders
 * announces the boundary, and writeBody later uses that same boundary to frame the part. Both
 * methods must therefore read the same mBoundary of this instance. No params are passed to the
 * base.
 */
package com.vellaria.transflonowplus.processor.net.methods;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.UUID;

/**
 * A multipart/form-data PUT that sends one file as the part with the given name.
 */
public class MethodMultipartPut extends BaseHttpMethod {

    private static final String LINE_END = "\r\n";

    private final String mFilePath;
    private final String mPartName;
    /**
     * This value is random for each instance, so each request needs a new object. The header and
     * the body both depend on this exact string.
     */
    private final String mBoundary = "----" + UUID.randomUUID().toString();

    public MethodMultipartPut(String filePath, String partName, String... apiPath) {
        super(null, apiPath);
        requestMethod = "PUT";
        mFilePath = filePath;
        mPartName = partName;
    }

    @Override
    protected void addHeaders(HttpURLConnection connection) {
        connection.addRequestProperty("Accept", "application/json");
        connection.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + mBoundary);
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        File file = new File(mFilePath);
        connection.setDoOutput(true);
        // Chunked mode with the default chunk size streams the file without knowing its length in
        // advance or holding it all in memory.
        connection.setChunkedStreamingMode(0);

        OutputStream out = connection.getOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            // Writes the opening delimiter and the part headers, then the blank line that
            // separates the headers from the file bytes.
            out.write(("--" + mBoundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + mPartName
                    + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END)
                    .getBytes("UTF-8"));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // A CRLF ends the file data, and the closing delimiter with its trailing "--" marks
            // the end of the multipart body.
            out.write((LINE_END + "--" + mBoundary + "--" + LINE_END).getBytes("UTF-8"));
        } finally {
            in.close();
            out.close();
        }
    }
}
