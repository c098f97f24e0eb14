/*
 * Chooses between FaqFragment and AnswerFragment from the TipsFeaturesViewInput in the intent
 * extras, and places the chosen fragment in the container. onNewViewInput pushes over any fragment
 * already present, and overrideViewInput merges new input into the intent before pushing.
 */
package com.jaltelix.plugin.a_android.ui.component.more.tips;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainedFragment;
import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.TipsFeaturesViewInput;
import com.jaltelix.util.type.BundleSerializable;

/**
 * Tips and FAQ: the questions list ("content.id.questions") or one answer ("content.id.answer").
 * Moving within the screen keeps the earlier content on the back stack.
 */
public class TipsFeaturesActivity extends ContainerActivity {

    static final String CONTENT_ID_ANSWER = "content.id.answer";

    @Override
    protected void onNewViewInput() {
        // keepCurrent is false only when the container is still empty, as on first start.
        showContent(getFragmentManager().findFragmentById(R.id.container_view_id) != null);
    }

    public void overrideViewInput(TipsFeaturesViewInput viewInput) {
        // The new input is written into the intent because showContent and the fragments read
        // their input from there.
        getIntent().putExtras(viewInput.writeToBundle(getIntent().getExtras()));
        showContent(true);
    }

    private void showContent(boolean keepCurrent) {
        TipsFeaturesViewInput viewInput = BundleSerializable.readFromBundle(TipsFeaturesViewInput.class, getIntent().getExtras());
        // Any input other than the answer id, including no input at all, falls back to the FAQ
        // list.
        ContainedFragment fragment = viewInput != null && CONTENT_ID_ANSWER.equals(viewInput.getContentId())
                ? new AnswerFragment() : new FaqFragment();
        setMainFragment(fragment, keepCurrent, false);
    }
}
