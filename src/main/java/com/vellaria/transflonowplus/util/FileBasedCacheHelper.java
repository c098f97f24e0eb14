/*
 * Reads, writes and deletes one UTF-8 text file per folder and name under the app's cache
 * directory, always building the path through getFile. All three public methods lock the class, so
 * within this process a read never sees a save that is half done. I/O failures never throw: a read
 * gives an empty string, a save gives false and a delete gives nothing.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text kept in the app's private cache folder, one file per (folder, name): cache/folder/name.
 */
public class FileBasedCacheHelper {

    /**
     * The stored text, or "" when there is none or it cannot be read.
     */
    public static synchronized String getCache(Context context, String folder, String name) {
        File file = getFile(context, folder, name);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length. The loop stops early at end of stream,
            // so a file that shrank in the meantime yields only the bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Replaces the stored text; false when it could not be written.
     */
    public static synchronized boolean saveCache(Context context, String folder, String name, String content) {
        File file = getFile(context, folder, name);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A null content writes an empty file, which getCache reads back as "". The output
            // stream truncates any older, longer text.
            out.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized void removeCache(Context context, String folder, String name) {
        File file = getFile(context, folder, name);
        if (file.exists()) {
            file.delete();
        }
    }

    private static File getFile(Context context, String folder, String name) {
        return new File(new File(context.getCacheDir(), folder), name);
    }
}
