/*
 * Carries the content id an add-card frame should open with, as a bundle-serializable input.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add;

import com.jaltelix.util.type.BundleSerializable;

public class AddCardFrameViewInput extends BundleSerializable {

    public int contentId;

    public AddCardFrameViewInput(int contentId) {
        this.contentId = contentId;
    }
}
