/*
 * Immutable holder of one FaqInfo, fixed at construction. The question entries built by
 * FaqPresenterImpl carry both the question and the answer text.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips.faq;

import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;
import com.jaltelix.util.type.BundleSerializable;

/**
 * The question whose answer is shown.
 */
public class AnswerViewInput extends BundleSerializable {
    private final FaqInfo faqInfo;

    public AnswerViewInput(FaqInfo faqInfo) {
        this.faqInfo = faqInfo;
    }

    public FaqInfo getFaqInfo() {
        return faqInfo;
    }
}
