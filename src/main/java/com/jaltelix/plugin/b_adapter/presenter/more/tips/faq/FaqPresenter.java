/*
 * Presenter contract for the FAQ list, which adds one callback for an entry the user picks to the
 * base Presenter lifecycle.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips.faq;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;

public interface FaqPresenter extends Presenter<FaqView> {
    /**
     * A label opens the questions of its section, a question opens its answer.
     */
    void onFaqSelected(FaqInfo faqInfo);
}
