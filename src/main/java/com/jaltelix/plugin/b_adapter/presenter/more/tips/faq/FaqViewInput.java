/*
 * Immutable input that names one section. When it or its FaqInfo is null, FaqPresenterImpl shows
 * the four section labels instead.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips.faq;

import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;
import com.jaltelix.util.type.BundleSerializable;

/**
 * The section (a label entry) whose questions the list shows.
 */
public class FaqViewInput extends BundleSerializable {
    private final FaqInfo faqInfo;

    public FaqViewInput(FaqInfo faqInfo) {
        this.faqInfo = faqInfo;
    }

    public FaqInfo getFaqInfo() {
        return faqInfo;
    }
}
