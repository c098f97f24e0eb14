/*
 * Contract that FaqPresenterImpl drives: it reads the optional input, receives the built list,
 * shows load errors and navigates to a picked entry.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.tips.faq;

import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;

import java.util.List;

public interface FaqView {
    /**
     * Null when the whole list of sections is shown.
     */
    FaqViewInput getViewInput();

    void setFaqs(List<FaqInfo> faqs);

    void showGenericError();

    void goToSection(FaqInfo label);

    void goToAnswer(FaqInfo question);
}
