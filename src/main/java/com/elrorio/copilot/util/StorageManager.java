/*
 * Resolves the engine's data folders from the current application context through one shared
 * instance. getInstance rebuilds that instance whenever the context changes, and gives null when
 * there is none. Every directory method takes its base folder from that instance's context, so the
 * folders always follow the live application.
 */
package com.elrorio.copilot.util;

import android.content.Context;
import android.os.Environment;

import com.elrorio.copilot.CopilotApplication;

import java.io.File;

/**
 * Where the engine keeps its data: the app's external files folder when there is one, else its
 * internal files folder.
 */
public class StorageManager {
    private static final String COPILOT_DIR = "copilot";
    private static StorageManager sInstance;

    private final Context mContext;

    private StorageManager(Context context) {
        mContext = context;
    }

    /**
     * Returns null while CopilotApplication has no context, so callers of the instance methods
     * must check for null first.
     */
    public static synchronized StorageManager getInstance() {
        Context context = CopilotApplication.getContext();
        // Compares by reference: a new application context replaces the cached instance instead of
        // reusing one that holds an old context.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = (context == null) ? null : new StorageManager(context);
        }
        return sInstance;
    }

    public File GetSDCardDir() {
        File dir = null;
        // External files are tried only while the storage is mounted. getExternalFilesDir can
        // still give null, and that case also falls back.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = mContext.getExternalFilesDir(null);
        }
        return (dir != null) ? dir : mContext.getFilesDir();
    }

    public File getRootDir() {
        File dir = new File(GetSDCardDir(), COPILOT_DIR);
        // Creates the folder and any missing parents on every call; a folder that already exists
        // is left unchanged.
        dir.mkdirs();
        return dir;
    }

    public File getLibDir() {
        // A null nativeLibraryDir becomes new File(""), which is an empty relative path and not
        // null.
        return new File(mContext.getApplicationInfo().nativeLibraryDir == null ? ""
            : mContext.getApplicationInfo().nativeLibraryDir);
    }

    public static String getEmergencyLoggingDirectory() {
        StorageManager storage = getInstance();
        if (storage == null) {
            // Returns an empty string, not null, when no instance exists, so callers always get a
            // String.
            return "";
        }
        // Always uses internal storage, whatever the external state, so the logs folder does not
        // depend on removable media.
        File dir = new File(storage.mContext.getFilesDir(), "logs");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
