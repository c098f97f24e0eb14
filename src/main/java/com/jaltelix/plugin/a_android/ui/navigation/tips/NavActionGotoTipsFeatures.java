/*
 * Navigates to the tips-and-features screen with its questions content. An open
 * TipsFeaturesActivity is switched in place through overrideViewInput. Any other source falls back
 * to the inherited execute.
 */
package com.jaltelix.plugin.a_android.ui.navigation.tips;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.more.tips.TipsFeaturesActivity;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.TipsFeaturesViewInput;

public class NavActionGotoTipsFeatures extends NavActionBase {

    public NavActionGotoTipsFeatures(Activity sourceActivity) {
        super(sourceActivity, false);
    }

    @Override
    public void execute() {
        if (sourceActivity instanceof TipsFeaturesActivity) {
            executeWithInputOverride();
        } else {
            super.execute();
        }
    }

    /**
     * Left protected and overridable: NavActionGotoFaqInList adds its fragment input first and
     * then calls this.
     */
    protected void executeWithInputOverride() {
        ((TipsFeaturesActivity) sourceActivity).overrideViewInput(
                new TipsFeaturesViewInput("content.id.questions"));
    }

    @Override
    protected Intent getNavigationIntent() {
        Intent navigationIntent;

        navigationIntent = new Intent(sourceActivity, TipsFeaturesActivity.class);
        // Both paths use the same questions content id, so the in-place screen and the launched
        // screen receive the same input.
        navigationIntent.putExtras(new TipsFeaturesViewInput("content.id.questions").writeToBundle());

        return navigationIntent;
    }
}
