package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.base.Data;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.base.Item;

/**
 * Menu item whose subtitle and displayed count come only from a number.
 */
public class NotificationMenuItem extends Item<NotificationMenuItem.NotificationData> {

    public NotificationMenuItem(int id, String title, MenuItemConfigModel model, StringStore stringStore) {
        super(id, title, model, stringStore);
    }

    @Override
    public void update(NotificationData data) {
        // setCount also overwrites the subtitle and display count, replacing anything set before.
        setCount(data.count);
    }

    /**
     * A count of zero or less clears the subtitle and display count.
     */
    public static final class NotificationData implements Data {
        final int count;

        public NotificationData(int count) {
            this.count = count;
        }
    }
}
