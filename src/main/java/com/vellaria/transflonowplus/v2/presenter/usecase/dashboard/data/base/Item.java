package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.base;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

/**
 * Base dashboard item. T is the payload type passed to update().
 */
public class Item<T extends Data> {
    /**
     * Counts above this show fixed "more than 99" texts instead of digits.
     */
    private static final int MAX_DISPLAY_COUNT = 99;

    public final int id;
    public final MenuItemConfigModel model;
    public final StringStore strings;

    private String title;
    private String subtitle;
    private String badge;
    private int count;
    private String displayCount;
    boolean tint;

    public Item(int id, String title, MenuItemConfigModel model, StringStore stringStore) {
        this.id = id;
        this.title = title;
        this.model = model;
        this.strings = stringStore;
        // Tint defaults from the config, so model and its style attributes must be non-null here.
        this.tint = !model.getStyleAttributes().noTint();
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBadge() {
        return badge;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    /**
     * By default no badge is shown. Subclasses that show one override this.
     */
    public boolean isBadgeEnabled() {
        return false;
    }

    /**
     * Overwrites subtitle as well. For example, 0 clears it, 5 gives the plural text and "5", and
     * 100 gives the fixed texts.
     */
    public void setCount(int count) {
        this.count = count;
        if (count <= 0) {
            subtitle = null;
            displayCount = null;
        } else if (count <= MAX_DISPLAY_COUNT) {
            subtitle = strings.getString(R.plurals.unread_notifications, count);
            displayCount = String.valueOf(count);
        } else {
            subtitle = strings.getString(R.string.more_then_99_unread_messages);
            displayCount = strings.getString(R.string.more_then_99);
        }
    }

    public String getDisplayCount() {
        return displayCount;
    }

    public int getCount() {
        return count;
    }

    public boolean isTint() {
        return tint;
    }

    public void setTint(boolean tint) {
        this.tint = tint;
    }

    /**
     * By default the payload is ignored.
     */
    public void update(T data) {
    }
}
