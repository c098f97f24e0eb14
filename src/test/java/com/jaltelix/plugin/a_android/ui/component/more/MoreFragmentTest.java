/*
 * Checks the More tab's links: the about screen with the formatted build version, the legal text,
 * and the tips screen. On the tips screen a FAQ section opens its questions and a question opens
 * its answer. openAnswer takes the tips screen from its four sections to the fueling section's
 * three questions and the second answer. Pressing back on that answer must return to the questions
 * without closing the screen.
 */
package com.jaltelix.plugin.a_android.ui.component.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.plugin.BuildConfig;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.more.about.AboutActivity;
import com.jaltelix.plugin.a_android.ui.component.more.legal.LegalInfoActivity;
import com.jaltelix.plugin.a_android.ui.component.more.tips.FaqFragment;
import com.jaltelix.plugin.a_android.ui.component.more.tips.TipsFeaturesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MoreFragmentTest extends PluginUiTestBase {

    /**
     * From More, the about screen with the version, the legal text, and a FAQ question
     * answered.
     */
    @Test
    public void aboutLegalAndFaqAnswer() {
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_5);
        waitFor("more screen", () -> frame.getFragmentManager().findFragmentById(R.id.container_view_id) instanceof MoreFragment);

        click(frame, R.id.btn_about);
        AboutActivity about = follow(frame, AboutActivity.class);
        // The expected text is the version format string filled with BuildConfig.VERSION_FULL, so
        // it follows whatever build runs the test.
        waitFor("version", () -> text(about.findViewById(R.id.tv_version)).equals(about.getString(R.string.pfj_version, BuildConfig.VERSION_FULL)));

        // The about screen is left open; this click goes to the frame's legal button.
        click(frame, R.id.btn_legal_info);
        LegalInfoActivity legal = follow(frame, LegalInfoActivity.class);
        waitFor("legal text", () -> text(legal.findViewById(R.id.tv_content)).startsWith("Terms of use"));

        openAnswer(frame);
    }

    /** Back on an answer shows the questions again; the screen stays open. */
    @Test
    public void backFromAnswerShowsQuestions() {
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_5);
        waitFor("more screen", () -> frame.getFragmentManager().findFragmentById(R.id.container_view_id) instanceof MoreFragment);
        TipsFeaturesActivity tips = openAnswer(frame);
        tips.onBackPressed();
        // The answer view being gone and the question list back with three rows shows that back
        // removed only the answer.
        waitFor("the questions", () -> tips.findViewById(R.id.tv_answer) == null && tips.findViewById(R.id.rv_faq) != null
                && ((RecyclerView) tips.findViewById(R.id.rv_faq)).getChildCount() == 3);
        assertFalse(tips.isFinishing());
    }

    /** From More: Tips, the fueling section and its second question answered. */
    private TipsFeaturesActivity openAnswer(FrameActivity frame) {
        click(frame, R.id.btn_tips_features);
        TipsFeaturesActivity tips = follow(frame, TipsFeaturesActivity.class);
        RecyclerView faq = (RecyclerView) tips.findViewById(R.id.rv_faq);
        // Four children must be laid out before the first one is read; the fueling section is
        // expected at index 0.
        waitFor("FAQ sections", () -> faq.getChildCount() == 4);
        assertEquals(tips.getString(R.string.pfj_faq_fueling), text(faq.getChildAt(0).findViewById(R.id.tv_label)));

        faq.getChildAt(0).findViewById(R.id.tv_label).performClick();
        // The fragment type and the row count are awaited together, and the RecyclerView is looked
        // up again from the new fragment instead of reusing faq.
        waitFor("fueling questions", () -> tips.getFragmentManager().findFragmentById(R.id.container_view_id) instanceof FaqFragment
                && ((RecyclerView) tips.findViewById(R.id.rv_faq)).getChildCount() == 3);
        // Index 1 is the second question, the one about starting fueling.
        View question = ((RecyclerView) tips.findViewById(R.id.rv_faq)).getChildAt(1);
        assertEquals("How do I start fueling?", text(question.findViewById(R.id.tv_question)));
        // The click goes to the question's container view, not to its text.
        question.findViewById(R.id.faq_container).performClick();
        waitFor("the answer", () -> tips.findViewById(R.id.tv_answer) != null
                && text(tips.findViewById(R.id.tv_answer)).startsWith("Pull up to a lane"));
        return tips;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
