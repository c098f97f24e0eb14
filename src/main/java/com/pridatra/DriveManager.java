/*
 * Supplies the Android-specific pieces the drive manager base class asks for. These are default
 * storage directories under the app's private files directory, the location, network and UI
 * providers, and device facts such as OS version, phone model, language, phone number and carrier.
 * The constructor stores the Context and records itself in latestInstance before calling
 * initialize(). Every path, provider and telephony method here reads that Context. Location uses
 * the fused provider when Google Play services reports success, and the platform GPS provider
 * otherwise.
 */
package com.pridatra;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.pridatra.internal.JDrive;
import com.pridatra.internal.Log;
import com.pridatra.providers.AndroidUiProvider;
import com.pridatra.providers.NetworkProvider;
import com.pridatra.providers.UiProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android-specific implementation of drive manager.
 */
public final class DriveManager extends AbstractDriveManager {

    /**
     * Static reference that every constructor overwrites, so it points at the most recently
     * created manager.
     */
    public static DriveManager latestInstance = null;

    private static final String TAG = DriveManager.class.getSimpleName();

    private Context context = null;

    public DriveManager(
            String apiUrl,
            String configFilesPath,
            String logFilesPath,
            String resourcesPath,
            String dynamicResourcesPath,
            @NonNull Context context) {

        super(apiUrl, configFilesPath, logFilesPath, resourcesPath, dynamicResourcesPath, context);

        // The overridden path, provider and telephony methods below all read this field, so it is
        // assigned before initialize() runs.
        this.context = context;

        // Set before initialize(), so the static reference is already in place while
        // initialization runs.
        latestInstance = this;

        initialize();

    }

    public DriveManager(String apiUrl, @NonNull Context context) {
        // Short form that gives only the API URL and Context, with null for all four path
        // arguments.
        this(apiUrl, null, null, null, null, context);
    }

    @Override
    protected void setVersion() {

        // Builds JSON with sdkVersion "2", sdkBuildNumber "1.0.4.1024" and platform "Android",
        // then passes its string form to JDrive. A JSONException is ignored, so any keys already
        // put are still sent.
        JSONObject json = new JSONObject();

        try {
            json.put("sdkVersion", getDriveSdkVersion());
            json.put("sdkBuildNumber", getDriveSdkBuildNumber());
            json.put("platform", "Android");
        } catch (JSONException e) {
        }

        JDrive.instance().setVersion(json.toString());

    }

    @Override
    protected String getDefaultConfigFilesPath() {
        // Each default path is a subdirectory of the app's private files directory, such as
        // <filesDir>/config here.
        return new File(context.getFilesDir().getPath(), "config").getPath();
    }

    @Override
    protected String getDefaultLogFilesPath() {
        return new File(context.getFilesDir().getPath(), "logs").getPath();
    }

    @Override
    protected String getDefaultResourcesPath() {
        return new File(context.getFilesDir().getPath(), "res").getPath();
    }

    @Override
    protected String getDefaultDynamicResourcesPath() {
        // Resolves to the same "res" directory as the static resources default, so both kinds
        // share one folder unless paths are given.
        return new File(context.getFilesDir().getPath(), "res").getPath();
    }

    @Override
    protected LocationProvider createDefaultLocationProvider() {
        // Any error in the availability check counts as no Play services, so the native provider
        // is chosen.
        if (hasGooglePlayServices()) {
            Log.info(TAG, "Using Android fused location provider");
            return new FusedLocationProvider(context);
        } else {
            Log.info(TAG, "Using Android native location provider");
            return new NativeLocationProvider(context);
        }
    }

    @Override
    protected NetworkProvider createDefaultNetworkProvider() {
        return new DefaultNetworkProvider(context);
    }

    @Override
    protected UiProvider createDefaultUiProvider() {
        return new AndroidUiProvider(context);
    }

    @Override
    protected String getDefaultLanguage() {
        // Joins language and country with a hyphen: "en" and "US" give "en-US", and an empty
        // country leaves just "en".
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (country.length() > 0) {
            language += "-" + country;
        }
        return language;
    }

    @Override
    protected String getDriveSdkVersion() {
        return String.valueOf(2);
    }

    @Override
    protected String getDriveSdkBuildNumber() {
        return "1.0.4.1024";
    }

    @Override
    protected String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    protected String getPhoneType() {
        // Produces a string of the shape "Android - <brand>, <product>:<model>".
        return "Android - " + Build.BRAND + ", " +
                Build.PRODUCT + ":" + Build.MODEL;
    }

    @Override
    protected String getPhoneNumber() {
        // Returns null when READ_PHONE_STATE is not granted or the reported number is null or
        // empty, so callers never get an empty string.
        String phoneNumber = null;
        if (hasReadPhoneStatePermission()) {
            TelephonyManager telephonyManager
                    = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = telephonyManager.getLine1Number();
            if (phoneNumber != null && phoneNumber.length() > 0) {
                return phoneNumber;
            }
        }
        return null;
    }

    @Override
    protected String getCarrier() {
        // Same rule as the phone number: null without READ_PHONE_STATE or when the operator name
        // is null or empty.
        String carrierName = null;
        if (hasReadPhoneStatePermission()) {
            TelephonyManager telephonyManager
                    = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = telephonyManager.getNetworkOperatorName();
            if (carrierName != null && carrierName.length() > 0) {
                return carrierName;
            }
        }
        return null;
    }

    /**
     * Checked before every TelephonyManager call in this class.
     */
    private boolean hasReadPhoneStatePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasGooglePlayServices() {

        boolean result = false;

        try {
            // Only ConnectionResult.SUCCESS yields true; any other status, or any Throwable from
            // the library, yields false after logging.
            final int googlePlayAvailabilityResult =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (ConnectionResult.SUCCESS == googlePlayAvailabilityResult) {
                result = true;
            }
        } catch (Throwable ex) {
            Log.exception(TAG, ex.getMessage());
        }

        return result;
    }

}
