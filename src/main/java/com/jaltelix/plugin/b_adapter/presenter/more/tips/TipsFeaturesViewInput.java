/*
 * Immutable input that holds the content id chosen for the tips screen. The id is fixed at
 * construction and read back unchanged, and its value is not checked, so null passes through.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips;

import com.jaltelix.util.type.BundleSerializable;

/**
 * Names the content of the tips screen, e.g. "content.id.questions" or "content.id.answer".
 */
public class TipsFeaturesViewInput extends BundleSerializable {
    private final String contentId;

    public TipsFeaturesViewInput(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
