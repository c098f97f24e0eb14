/*
 * Keeps, in static fields, one incoming external scheme request at a time and builds the intents
 * that answer it. setSchemeData stores the URI, snapshots its query parameters as FieldModel
 * entries and starts an empty list of results. Getters such as getLoadNumber read values straight
 * from the stored URI, while getParameterById searches the snapshot. Results added with
 * AddNewResultForAppSource are appended as query parameters by ReturnToSourceApp, which builds a
 * VIEW intent to the URI named by the sourceapp parameter. clearData drops the request and the
 * scan and registration flags, but keeps the first-document flag and the doc-type lists.
 */
package com.vellaria.transflonowplus.data.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Xml;

import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data of an external scheme request and the values returned to the source app.
 */
public class ExternalIntegrationHelper
{
    /**
     * Scheme names accepted by isThereAValidScheme and switched on by GetIntentToLaunch, plus the
     * query keys read through getParameter.
     */
    public class SchemaConstant
    {
        public static final String REQUEST_SCHEMA_ROOT = "calark";
        public static final String REQUEST_LEGACY_SCHEMA_ROOT = "";
        public static final String REQUEST_HOST_FOR_DOCSCAN = "scan";
        public static final String REQUEST_HOST_FOR_PHOTOSCAN = "photoscan";
        public static final String REQUEST_HOST_UNKNOWN = "unknown";
        public static final String REQUEST_SCHEMA_FOR_TFN_MIGRATION = "calarkmigration";

        /**
         * The sourceapp value is the URI that ReturnToSourceApp targets, and the return value is a
         * comma list of result keys tested by hasReturnParameters.
         */
        public static final String SOURCE_APP_KEY = "sourceapp";
        public static final String SOURCE_APP_RESULT_KEY = "return";
        public static final String RECIPIENT_ID_KEY = "recipientid";
        public static final String LOAD_NUMBER_KEY = "loadnumber";
        public static final String LOAD_TRACK_ID_KEY = "loadtrackid";
        public static final String DOCTYPE_LIST_KEY = "doctypes";
        public static final String PHOTOSCAN_ID_KEY = "photoscanid";
        public static final String DOC_TYPE_ASSIGN = "doctypeassign";
    }

    /**
     * Result key names; values added under them with AddNewResultForAppSource end up as query
     * parameters on the return URI.
     */
    public class SourceAppReturnConstant
    {
        public static final String CONF_NUMBER = "confnumber";
    }

    public static final String IS_AUTO_REG_TAG = "autoRegister";

    /**
     * All state is static, so there is one request per process: setSchemeData replaces it and
     * clearData empties it, with no locking around either.
     */
    private static List<FieldModel> schemeDataFields;
    private static List<DocTypeModel> requiredDocTypes;
    /**
     * The two doc-type lists are created on demand by their getters and emptied only by their own
     * reset methods; clearData leaves them as they are.
     */
    private static List<DocTypeModel> autoAssignDocTypes;
    private static Uri schemeUrl;
    /**
     * Exists only from setSchemeData until clearData; AddNewResultForAppSource and
     * ReturnToSourceApp both read it.
     */
    private static List<FieldModel> schemeReturnDataFields;
    private static boolean recipientExists = false;
    private static boolean scanFinished = false;
    private static boolean registrationFinished = false;
    /**
     * Unlike the scan and registration flags, didFirstDoc survives clearData and changes only
     * through setFirstDocDone.
     */
    private static boolean didFirstDoc = false;

    public static boolean isRegistrationFinished()
    {
        return registrationFinished;
    }

    public static void setRegistrationFinished(boolean acceptAgreement)
    {
        ExternalIntegrationHelper.registrationFinished = acceptAgreement;
    }

    public static boolean hasDoneFirstDoc()
    {
        return didFirstDoc;
    }

    public static void setFirstDocDone(boolean did)
    {
        didFirstDoc = did;
    }

    public static boolean isScanFinished()
    {
        return scanFinished;
    }

    public static void setScanFinished(boolean scanFinished)
    {
        ExternalIntegrationHelper.scanFinished = scanFinished;
    }

    public static Uri getUrl()
    {
        return schemeUrl;
    }

    public static List<FieldModel> getDataFields()
    {
        return schemeDataFields;
    }

    public static String getRecipientId()
    {
        // getParameter never returns null, so upper-casing always works: recipientid=ab12 gives
        // AB12, and a missing key gives an empty string.
        return getParameter(SchemaConstant.RECIPIENT_ID_KEY).toUpperCase();
    }

    public static String getSourceAppName()
    {
        String appName = getParameter(SchemaConstant.SOURCE_APP_KEY);
        if (!StringUtils.isEmpty(appName))
        {
            try {
                appName = URLDecoder.decode(appName, Xml.Encoding.UTF_8.toString());
            } catch (UnsupportedEncodingException e) {
                // On a decoding failure the warning is logged and the value is returned as read
                // from the URI.
                Log.w("INVALID ENCODING", e.getMessage());
            }
        }

        return appName;
    }

    public static String getLoadTrackId()
    {
        return getParameter(SchemaConstant.LOAD_TRACK_ID_KEY);
    }

    public static String getLoadNumber()
    {
        return getParameter(SchemaConstant.LOAD_NUMBER_KEY);
    }

    /**
     * Hands out the same shared list on every call; entries callers add stay until
     * ResetRequiredDocTypes, after which the next call starts a new empty list.
     */
    public static List<DocTypeModel> getRequiredDocTypes()
    {
        if (requiredDocTypes == null)
        {
            requiredDocTypes = new ArrayList<DocTypeModel>();
        }

        return requiredDocTypes;
    }

    public static void ResetRequiredDocTypes()
    {
        if (requiredDocTypes != null)
        {
            // Clearing before dropping the reference also empties the list for any caller still
            // holding it.
            requiredDocTypes.clear();
            requiredDocTypes = null;
        }
    }

    public static List<DocTypeModel> getAutoAssignDocTypes()
    {
        if (autoAssignDocTypes == null)
        {
            autoAssignDocTypes = new ArrayList<DocTypeModel>();
        }

        return autoAssignDocTypes;
    }

    public static void resetAutoAssignDocTypes()
    {
        if (autoAssignDocTypes != null)
        {
            autoAssignDocTypes.clear();
            autoAssignDocTypes = null;
        }
    }

    public static List<DocTypeModel> getSchemeDocTypes()
    {
        List<DocTypeModel> docTypes = new ArrayList<DocTypeModel>();
        // Needs a stored URI with at least one query parameter; otherwise the empty list is
        // returned.
        if (!hasData() || !hasFields())
        {
            return docTypes;
        }


        String docTypelist = getParameter(SchemaConstant.DOCTYPE_LIST_KEY);
        if (StringUtils.isEmpty(docTypelist))
        {
            return docTypes;
        }

        // Only the whole value is trimmed before splitting on commas, and each entry is
        // upper-cased: doctypes=bol,pod gives BOL and POD.
        for(String docT : docTypelist.trim().split(","))
        {
            docTypes.add(new DocTypeModel(docT.toUpperCase(), ""));
        }

        return docTypes;
    }

    public static List<DocTypeModel> getSchemeAutoDocAssignments()
    {
        List<DocTypeModel> autoAssign = new ArrayList<DocTypeModel>();
        if (!hasData() || !hasFields())
        {
            return autoAssign;
        }


        String docAssignList = getParameter(SchemaConstant.DOC_TYPE_ASSIGN);
        if (StringUtils.isEmpty(docAssignList))
        {
            return autoAssign;
        }

        // Same parsing as getSchemeDocTypes, applied to the doctypeassign key: doctypeassign=inv
        // gives one entry, INV.
        for(String docT : docAssignList.trim().split(","))
        {
            autoAssign.add(new DocTypeModel(docT.toUpperCase(), ""));
        }

        return autoAssign;
    }

    public static boolean hasData()
    {
        return (schemeUrl != null);
    }

    public static boolean hasLoadNumber()
    {
        return !StringUtils.isEmpty(getLoadNumber());
    }

    public static boolean hasFields()
    {
        // Counts the snapshot taken by setSchemeData, so a URI without query parameters has data
        // but no fields.
        return (schemeDataFields != null && schemeDataFields.size() > 0);
    }

    public static void setSchemeData(Uri aUrl)
    {
        // schemeUrl must be set first, because getQueryParametersAsFieldModel reads through
        // hasData and getUrl. A new result list is made each time, so results added for an earlier
        // request are discarded, while the flags are left unchanged.
        schemeUrl = aUrl;
        schemeDataFields = getQueryParametersAsFieldModel();
        schemeReturnDataFields = new ArrayList<FieldModel>();
    }

    /**
     * Exact-case key lookup on the stored URI. It gives the first value when a key repeats, and an
     * empty string when there is no URI or no such key.
     */
    public static String getParameter(String name) { String value = schemeUrl != null ? schemeUrl.getQueryParameter(name) : ""; return value != null ? value : ""; }

    /**
     * Unlike getParameter, this ignores case and searches the snapshot list: for ?LoadNumber=9,
     * getParameterById("loadnumber") gives 9 while getParameter("loadnumber") gives an empty
     * string. The first match wins.
     */
    public static String getParameterById(String id)
    {
        String valueToReturn = "";
        List<FieldModel> fields = getDataFields();
        for (FieldModel field: fields)
        {
            if(field.getName().toLowerCase().equals(id.toLowerCase()))
            {
                valueToReturn = field.getValue();
                break;
            }
        }
        return valueToReturn;
    }

    /**
     * Lists are cleared before being nulled, so any reference a caller still holds is emptied too;
     * didFirstDoc and both doc-type lists are kept.
     */
    public static void clearData()
    {
        schemeUrl = null;
        if (schemeDataFields != null)
        {
            schemeDataFields.clear();
        }

        if (schemeReturnDataFields != null)
        {
            schemeReturnDataFields.clear();
        }

        schemeReturnDataFields = null;
        schemeDataFields = null;
        scanFinished = false;
        registrationFinished = false;
    }

    public static void AddNewResultForAppSource(String key, String value)
    {
        // Appends without checking for duplicates, so adding the same key twice puts it twice in
        // the return query.
        schemeReturnDataFields.add(new FieldModel().setName(key).setValue(value));
    }

    /**
     * getQueryParameterNames throws UnsupportedOperationException for an opaque URI such as x:y;
     * that is caught and logged, leaving an empty list. Names come back as a set, so ?a=1&a=2
     * yields one field, a=1.
     */
    private static List<FieldModel> getQueryParametersAsFieldModel()
    {
        List<FieldModel> list = new ArrayList<FieldModel>();
        try
        {
            if (hasData())
            {
                for(String fieldName : getUrl().getQueryParameterNames())
                {
                    list.add(new FieldModel().setName(fieldName).setValue(getUrl().getQueryParameter(fieldName)));
                }
            }
        } catch (Exception e) {
            Log.i("NO FIELDS", "No FIELDS");
        }

        return list;
    }

    /**
     * Checks the key against the comma list in the return parameter, ignoring case: with
     * return=confnumber,other, hasReturnParameters("CONFNUMBER") is true. It is false when no
     * request was set or the list is missing, and also when an exception is thrown, because the
     * exception is swallowed.
     */
    public static boolean hasReturnParameters(String key)
    {
        Boolean valueToReturn = false;
        try {
            if (getDataFields() != null)
            {
                String returnParams = getParameter(SchemaConstant.SOURCE_APP_RESULT_KEY);
                if (StringUtils.isEmpty(returnParams))
                {
                    return valueToReturn;
                }
                for(String keyconfig : returnParams.split(","))
                {
                    if(keyconfig.toUpperCase().equals(key.toUpperCase()))
                    {
                        valueToReturn = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {}

        return valueToReturn;
    }

    public static Boolean isThereAValidScheme(Uri data)
    {
        // A null URI is rejected before getScheme is read; otherwise the scheme must exactly equal
        // one of the three SchemaConstant scheme names.
        return (data == null ? false : (data.getScheme().equals(SchemaConstant.REQUEST_SCHEMA_ROOT) || data.getScheme().equals(SchemaConstant.REQUEST_SCHEMA_FOR_TFN_MIGRATION) || data.getScheme().equals(SchemaConstant.REQUEST_LEGACY_SCHEMA_ROOT)));
    }

    public static String getRequestHost()
    {
        // Returns null, not an empty string, when no request is stored.
        return (schemeUrl == null ? null : schemeUrl.getHost());
    }

    public static Boolean isTherePendingMigration()
    {
        // True only while a stored request uses the migration scheme; hasData already guarantees
        // that getUrl is non-null.
        return (hasData()) && (getUrl() != null) && (getUrl().getScheme().equals(SchemaConstant.REQUEST_SCHEMA_FOR_TFN_MIGRATION));
    }

    public static String getMigrationId()
    {
        // Reads the instanceId key with exact case; it is not among the SchemaConstant keys.
        return getParameter("instanceId");
    }

    public static void EnableLegacyScheme(Context activity, Boolean enabled)
    {
        String appBaseClass = activity.getApplicationInfo().packageName;
        PackageManager pm = activity.getPackageManager();

        // Only the explicit enabled or disabled state is ever set; the manifest default state is
        // not restored here.
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        try
        {
            // The component class name is the app's package name plus a fixed suffix, so it
            // resolves only when that class lives under the application package. DONT_KILL_APP
            // keeps the running process alive while the state changes.
            pm.setComponentEnabledSetting(new ComponentName(activity, appBaseClass + ".ui.activities.home.LegacyScheme"), state, PackageManager.DONT_KILL_APP);
        }
        catch(Exception e)
        {
            // PackageManager throws when the component does not exist; that is only logged, so the
            // call never fails for the caller.
            Log.i("Integration", "Legacy Component does not exist");
        }

    }

    public static void InvalidateExternalCall()
    {
        ExternalIntegrationHelper.clearData();
    }

    /**
     * Only the migration scheme yields an intent, to LicenseAgreementActivity. The scan schemes,
     * any other scheme and having no stored request all return null.
     */
    public static Intent GetIntentToLaunch(Context activity)
    {
        Uri data = getUrl();
        Intent intentToLaunch = null;
        if (hasData())
        {
            switch (data.getScheme())
            {
                // Both scan schemes share this branch, which builds no intent.
                case SchemaConstant.REQUEST_LEGACY_SCHEMA_ROOT :
                case SchemaConstant.REQUEST_SCHEMA_ROOT : {
                    if (!isScanFinished())
                    {
                        setScanFinished(false);
                        setRegistrationFinished(false);
                    }
                    break;
                }
                case SchemaConstant.REQUEST_SCHEMA_FOR_TFN_MIGRATION : {
                    intentToLaunch = new Intent(activity, LicenseAgreementActivity.class);
                    break;
                }
            }
            if (intentToLaunch != null)
            {
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity. CLEAR_TOP
                // with SINGLE_TOP reuses an existing LicenseAgreementActivity in the task instead
                // of stacking another one.
                intentToLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
        return intentToLaunch;
    }

    public static Uri getExternalUrl()
    {
        // Same as getUrl, since schemeUrl is null whenever hasData is false.
        return (!hasData() ? null : getUrl());
    }

    /**
     * return to source app
     */
    public static Intent ReturnToSourceApp()
    {
        // Returns null when the request has no sourceapp value; otherwise the decoded value is
        // parsed as the target URI.
        Intent returnApp = null;
        String appSource = getSourceAppName();
        if (!StringUtils.isEmpty(appSource))
        {
            returnApp = new Intent();
            returnApp.setAction(Intent.ACTION_VIEW);
            returnApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (schemeReturnDataFields.size() == 0)
            {
                returnApp.setData(Uri.parse(appSource));
            }
            else
            {
                Uri.Builder builder = Uri.parse(appSource).buildUpon();
                for (FieldModel field : schemeReturnDataFields)
                {
                    builder.appendQueryParameter(field.getName(), field.getValue());
                }
                returnApp.setData(builder.build());
            }
        }
        return returnApp;
    }
}
