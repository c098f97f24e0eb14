/*
 * Extends the tips-features navigation so it also carries one FAQ entry. On the in-place path, the
 * FAQ input is added before the parent overrides the screen input. On the intent path, the FAQ
 * bundle is added to the parent's intent.
 */
package com.jaltelix.plugin.a_android.ui.navigation.tips;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;

public class NavActionGotoFaqInList extends NavActionGotoTipsFeatures {
    FaqViewInput faqViewInput;

    public NavActionGotoFaqInList(Activity sourceActivity, FaqInfo faqInfo) {
        super(sourceActivity);
        faqViewInput=new FaqViewInput(faqInfo);
    }

    protected void executeWithInputOverride() {
        ((ContainerActivity)sourceActivity).addFragmentViewInput(faqViewInput);
        super.executeWithInputOverride();
    }

    @Override
    protected Intent getNavigationIntent() {
        Intent intent=super.getNavigationIntent();
        // The parent's extras already hold the tips input; they are handed to
        // faqViewInput.writeToBundle, and the result is put back as the extras.
        intent.putExtras(faqViewInput.writeToBundle(intent.getExtras()));
        return intent;
    }
}
