/*
 * Holds a list of notification models, which starts empty on an instance built by the no-argument
 * constructor.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import java.util.ArrayList;
import java.util.List;

/**
 * The alerts kept for showing later.
 */
public class AlertCacheWrapperObject {
    private List<NotificationModel> alerts = new ArrayList<>();

    public AlertCacheWrapperObject() {
    }
}
