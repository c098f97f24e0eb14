/*
 * Converts a MobileFeatureModel to a JSON string and parses such a string back into a
 * MobileFeatureModel, both through JsonHandler, so a notification action can be carried as text.
 */
package com.vellaria.transflonowplus.util.notifications;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

public class NotificationModelHelper {

    public static String createNotificationActionString(final MobileFeatureModel mobileFeatureModel) {
        final JsonHandler<MobileFeatureModel> jsonHandler = new JsonHandler<>();
        return jsonHandler.toJsonString(mobileFeatureModel);
    }

    public static MobileFeatureModel createNotificationActionModel(final String notificationActionString) {
        final JsonHandler<MobileFeatureModel> jsonHandler = new JsonHandler<>();
        return jsonHandler.fromJsonString(notificationActionString, MobileFeatureModel.class);
    }
}
