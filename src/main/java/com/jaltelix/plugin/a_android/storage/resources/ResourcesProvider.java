/*
 * Serves bundled resources through the Application. getRawString streams a raw resource into a
 * UTF-8 string, and getStates wraps a string array as a list. getFAQContents feeds the raw FAQ
 * text from getRawString into Gson to build a FaqDM. Nothing is cached, so every call reads the
 * resources again.
 */
package com.jaltelix.plugin.a_android.storage.resources;

import android.app.Application;

import com.google.gson.Gson;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.bl.FaqDM;
import com.jaltelix.plugin.d_entity.interf.data.ResourceProviderInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the plugin's bundled resources: raw texts, the states list and the FAQ (raw JSON).
 */
@Singleton
public class ResourcesProvider implements ResourceProviderInterface {

    private final Application applicationContext;

    @Inject
    public ResourcesProvider(Application applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public String getRawString(int rawId) {
        // The try-with-resources block closes the stream even when a read fails. A missing
        // resource id makes openRawResource throw its own unchecked exception, which is not caught
        // here.
        try (InputStream in = applicationContext.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream. Each pass writes just the bytes read,
            // so a last partial chunk (say 1000 of 4096) adds no stale bytes from the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding waits until all bytes are gathered, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is still decoded whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An I/O failure becomes an unchecked exception, so callers such as getFAQContents
            // never get a null or partial text to handle.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<String> getStates() {
        return Arrays.asList(applicationContext.getResources().getStringArray(R.array.pfj_states));
    }

    @Override
    public FaqDM getFAQContents() {
        return new Gson().fromJson(getRawString(R.raw.pfj_faq), FaqDM.class);
    }
}
