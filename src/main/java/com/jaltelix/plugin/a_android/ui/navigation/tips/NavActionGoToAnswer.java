/*
 * Opens the answer for one FAQ entry inside the tips-and-features screen. The constructor builds
 * both view inputs once, from the FaqInfo and the answer content id. If the source is already a
 * TipsFeaturesActivity, the answer is added as a fragment input and the screen's own input is
 * overridden. Any other source falls back to the inherited execute, and getNavigationIntent puts
 * both inputs into one bundle.
 */
package com.jaltelix.plugin.a_android.ui.navigation.tips;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.more.tips.TipsFeaturesActivity;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.TipsFeaturesViewInput;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.AnswerViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;

public class NavActionGoToAnswer extends NavActionBase {
    private AnswerViewInput answerViewInput;
    private TipsFeaturesViewInput tipsFeaturesViewInput;

    public NavActionGoToAnswer(Activity sourceActivity, FaqInfo faqInfo) {
        super(sourceActivity,false);
        answerViewInput = new AnswerViewInput(faqInfo);
        tipsFeaturesViewInput = new TipsFeaturesViewInput("content.id.answer");
    }

    @Override
    public void execute() {
        // The fragment input is added first and the override comes second; NavActionGotoFaqInList
        // keeps the same order.
        if(sourceActivity instanceof TipsFeaturesActivity) {
            ((ContainerActivity) sourceActivity).addFragmentViewInput(answerViewInput);
            ((TipsFeaturesActivity)sourceActivity).overrideViewInput(tipsFeaturesViewInput);
        }
        else
            super.execute();
    }

    @Override
    protected Intent getNavigationIntent() {
        Intent navigationIntent;

        navigationIntent = new Intent(sourceActivity, TipsFeaturesActivity.class);
        // The answer bundle is written first and passed as the argument to the tips input's
        // writeToBundle; the bundle that call returns becomes the intent extras.
        navigationIntent.putExtras(this.tipsFeaturesViewInput
                .writeToBundle(answerViewInput.writeToBundle()));

        return navigationIntent;
    }
}
