/*
 * Integer codes for the three bottom-navigation destinations; NavViewType limits annotated ints to
 * these codes.
 */
package com.vellaria.transflonowplus.v2.view.bottomnav;

import android.support.annotation.IntDef;

public interface NavViewContract {

    int DASHBOARD = 1;
    int NOTIFICATIONS = 2;
    int VOICE = 3;

    @IntDef(value = {DASHBOARD, NOTIFICATIONS, VOICE})
    @interface NavViewType {
    }
}
