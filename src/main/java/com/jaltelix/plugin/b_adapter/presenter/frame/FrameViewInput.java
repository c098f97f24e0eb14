/*
 * Holds one content id, fixed at construction, which FramePresenterImpl reads through the view to
 * choose the frame's content.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame;

import com.jaltelix.util.type.BundleSerializable;

/**
 * Names the content the main frame shows, e.g. CONTENT_WALLET.
 */
public class FrameViewInput extends BundleSerializable {
    public static final int CONTENT_LOYALTY = 1;
    public static final int CONTENT_FUELING = 2;
    public static final int CONTENT_SHOWERS = 3;
    public static final int CONTENT_WALLET = 4;
    public static final int CONTENT_MORE = 5;
    /**
     * The card ids sit above the tab ids 1 to 5, so the two ranges never overlap.
     */
    public static final int CONTENT_VIEW_CARD = 41;
    public static final int CONTENT_EDIT_CARD = 42;

    private final int contentId;

    /**
     * The id is not checked against the constants; any int is kept.
     */
    public FrameViewInput(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }
}
