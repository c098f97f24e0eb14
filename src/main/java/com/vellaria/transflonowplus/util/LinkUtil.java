package com.vellaria.transflonowplus.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkUtil {

    private static final String TAG = "LinkUtil";

    /**
     * Each token is matched case-insensitively through the (?i) prefix, so <RegEmail> and
     * <REGEMAIL> are both replaced.
     */
    private static final String PARAMS_REG_EMAIL = "<regemail>";
    private static final String PARAMS_PHONE_NUMBER = "<regphone>";
    private static final String PARAMS_FISRT_NAME = "<firstname>";
    private static final String PARAMS_LAST_NAME = "<lastname>";
    private static final String PARAMS_USER_TOKEN = "<usertoken>";
    private static final String PARAMS_USER_BROKEN = "<userToken>";
    private static final String PARAMS_RECIPIENT_ID = "<recipientid>";
    private static final String PARAMS_LOAD_NUMBER = "<loadnumber>";
    private static final String PARAMS_LOAD_BOL_NUMBER = "<bolnumber>";
    private static final String PARAMS_LOAD_ZIP_CODE = "<zipcode>";
    private static final String PARAMS_INTEGRATION_STOP_ID = "<integrationstopid>";
    private static final String PARAMS_INTEGRATION_LEG_ID = "<integrationlegid>";

    /**
     * With a null load, load-only tokens such as <loadnumber> stay in the returned URL untouched.
     */
    public static String buildFinalUrl(final String url, final String recipientId, final List<FieldHelper> extraFields) {
        return buildFinalUrl(url, recipientId, null, "", "", extraFields);
    }

    public static String buildFinalUrl(final String url, final String recipientId, final LoadShortModel mLoad, final String integrationStopId, final String integrationLegId, final List<FieldHelper> extraFields) {

        return buildFinalValue(url, recipientId, mLoad, integrationStopId, integrationLegId, extraFields, true);
    }

    /**
     * Values are inserted without URL-encoding. A repeated id overwrites the earlier entry, and
     * any exception, such as a null definition list, yields an empty map rather than the headers
     * built so far.
     */
    public static Map<String, String> buildHeaders(List<IdValueModel> headerDefinition, String recipientId, LoadShortModel mLoad, String integrationStopId, String integrationLegId, List<FieldHelper> extraFields) {
        Map<String, String> headers;
        try {
            headers = new HashMap<>();
            for (int i = 0; i < headerDefinition.size(); i++) {
                IdValueModel idValue = headerDefinition.get(i);
                headers.put(idValue.getId(), buildFinalValue(idValue.getValue(), recipientId, mLoad, integrationStopId, integrationLegId, extraFields, false));
            }

        } catch (Exception ex) {
            Log.e("WebViewActivity", ex);
            return new HashMap<>();
        }

        return headers;
    }

    private static String buildFinalValue(final String value, final String recipientId, final LoadShortModel mLoad, final String integrationStopId, final String integrationLegId, final List<FieldHelper> extraFields, boolean escape) {
        Log.d(TAG, "buildFinalUrl: called");
        String result;


        try {
            result = value.replaceAll("(?i)" + PARAMS_REG_EMAIL, escape ? URLEncoder.encode(Chest.RegistrationInfo.getEmail(), "UTF-8") : Chest.RegistrationInfo.getEmail());
            result = result.replaceAll("(?i)" + PARAMS_RECIPIENT_ID, escape ? URLEncoder.encode(recipientId, "UTF-8") : recipientId);
            result = result.replaceAll("(?i)" + PARAMS_FISRT_NAME, escape ? URLEncoder.encode(Chest.RegistrationInfo.getFirstName(), "UTF-8") : Chest.RegistrationInfo.getFirstName());
            result = result.replaceAll("(?i)" + PARAMS_LAST_NAME, escape ? URLEncoder.encode(Chest.RegistrationInfo.getLastName(), "UTF-8") : Chest.RegistrationInfo.getLastName());
            result = result.replaceAll("(?i)" + PARAMS_PHONE_NUMBER, escape ? URLEncoder.encode(Chest.RegistrationInfo.getPhone(), "UTF-8") : Chest.RegistrationInfo.getPhone());
            result = result.replaceAll("(?i)" + PARAMS_USER_TOKEN, escape ? URLEncoder.encode(Chest.RegistrationInfo.getDriverToken(), "UTF-8") : Chest.RegistrationInfo.getDriverToken());
            result = result.replaceAll("(?i)" + PARAMS_USER_BROKEN, escape ? URLEncoder.encode(Chest.RegistrationInfo.getDriverToken(), "UTF-8") : Chest.RegistrationInfo.getDriverToken());

            if (extraFields != null) {
                for (FieldHelper field : extraFields) {
                    if (field.getFieldId() == null) {
                        continue;
                    }
                    // Ids become lower-cased bracketed tokens, e.g. "PoNumber" matches <ponumber>;
                    // fields without an id are skipped above.
                    String fieldToReplce = String.format("<%s>", field.getFieldId().toLowerCase());
                    result = result.replaceAll("(?i)" + fieldToReplce, escape ? URLEncoder.encode(field.getFieldValue(), "UTF-8") : field.getFieldValue());
                }
            }

            // Stop and leg ids are used as passed, so the four-argument buildFinalUrl blanks those
            // tokens.
            if (mLoad != null) {
                result = result.replaceAll("(?i)" + PARAMS_INTEGRATION_STOP_ID, escape ? URLEncoder.encode(integrationStopId, "UTF-8") : integrationStopId);
                result = result.replaceAll("(?i)" + PARAMS_INTEGRATION_LEG_ID, escape ? URLEncoder.encode(integrationLegId, "UTF-8") : integrationLegId);

                // A null or empty load or BOL number, or a null destination, becomes "", removing
                // the token instead of leaving it in place.
                String loadNumber = TextUtils.isEmpty(mLoad.getLoadNumber()) ? "" : mLoad.getLoadNumber();
                result = result.replaceAll("(?i)" + PARAMS_LOAD_NUMBER, escape ? URLEncoder.encode(loadNumber, "UTF-8") : loadNumber);

                String bolNumber = TextUtils.isEmpty(mLoad.getBolNumber()) ? "" : mLoad.getBolNumber();
                result = result.replaceAll("(?i)" + PARAMS_LOAD_BOL_NUMBER, escape ? URLEncoder.encode(bolNumber, "UTF-8") : bolNumber);

                String zipcode = mLoad.getTo() != null ? mLoad.getTo().getZip() : "";
                result = result.replaceAll("(?i)" + PARAMS_LOAD_ZIP_CODE, escape ? URLEncoder.encode(zipcode, "UTF-8") : zipcode);

                if (mLoad.getLoadMetadata().size() != 0) {
                    for (String mLoadKey : mLoad.getLoadMetadata().keySet()) {
                        // Metadata keys become tokens the same way as field ids: key "TrailerNo"
                        // fills <trailerno> with that key's metadata value.
                        String key = String.format("<%s>", mLoadKey.toLowerCase());
                        result = result.replaceAll("(?i)" + key, escape ? URLEncoder.encode(mLoad.getMetadataValue(mLoadKey), "UTF-8") : mLoad.getMetadataValue(mLoadKey));
                    }
                }
            }

        } catch (Exception ex) {
            // Any exception, e.g. a null value given to URLEncoder.encode, returns "" instead of a
            // half-replaced template.
            Log.e("WebViewActivity", ex);
            return "";
        }

        return result;
    }

    public static String buildFinalUrl(final String url, final String recipientId, final LoadShortModel mLoad, final List<FieldHelper> extraFields) {

        String result = buildFinalValue(url, recipientId, mLoad, "", "", extraFields, true);

        return addHttpToUrlIfNeeded(result);
    }

    private static String addHttpToUrlIfNeeded(String url) {
        String result = url;
        if ((!TextUtils.isEmpty(result)) && (!result.startsWith("http://") && !result.startsWith("https://"))) {
            result = "http://" + result;
        }
        return result;
    }

    /**
     * Returns false when extraFields or link is null, or when any field with an id lacks its
     * parameter or fails isValid; an empty list returns true. The loop continues past failures, so
     * every field still gets its value, null included.
     */
    public static boolean areFieldsValidAndSetValues(Uri link, final List<FieldHelper> extraFields, BatchHelper batchHelper) {
        boolean valuesValidation = true;
        if (extraFields == null || link == null) {
            valuesValidation = false;
        } else {
            for (FieldHelper field : extraFields) {
                String fieldId = field.getFieldId();
                if (TextUtils.isEmpty(fieldId)) {
                    continue;
                }
                String queryParamValue;
                String usageTypeId = field.getUsageType();
                // Fields with usage type loadnumber read the parameter named loadnumber, not their
                // own id: for ?loadnumber=123 a field with id ref gets 123.
                if ("loadnumber".equals(usageTypeId)) {
                    queryParamValue = link.getQueryParameter(usageTypeId);
                } else {
                    queryParamValue = link.getQueryParameter(fieldId);
                }
                field.setFieldValue(queryParamValue);
                if (queryParamValue == null || !field.isValid()) {
                    valuesValidation = false;
                }
                if (batchHelper != null) {
                    // In the batch a missing parameter counts as ""; an existing entry keeps its
                    // old value when the query gave nothing and is otherwise overwritten, and an
                    // id not yet in the batch is added with the possibly empty value.
                    queryParamValue = queryParamValue == null ? "" : queryParamValue;


                    NameValueModel miniField = batchHelper.getFieldById(field.getFieldId());
                    if (miniField != null) {
                        queryParamValue = queryParamValue.isEmpty() ? batchHelper.getFieldById(field.getFieldId()).getValue() : queryParamValue;
                        miniField.setValue(queryParamValue);
                    } else {
                        miniField = new NameValueModel(field.getFieldId(), queryParamValue);
                        batchHelper.addField(miniField);
                    }
                }
            }
        }
        return valuesValidation;
    }
}
