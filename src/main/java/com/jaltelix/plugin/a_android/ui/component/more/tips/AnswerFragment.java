/*
 * Displays one question and its answer without a presenter. onCreate pulls the FaqInfo from the
 * activity's intent extras once, and initView copies it into the two text views.
 * TipsFeaturesActivity creates this fragment when the content id is the answer one.
 */
package com.jaltelix.plugin.a_android.ui.component.more.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainedFragment;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.AnswerViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;
import com.jaltelix.util.type.BundleSerializable;

/**
 * One FAQ question with its answer, taken from the AnswerViewInput in the activity's extras.
 */
public class AnswerFragment extends ContainedFragment {

    private FaqInfo faqInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnswerViewInput viewInput = BundleSerializable.readFromBundle(AnswerViewInput.class, getActivity().getIntent().getExtras());
        // A missing AnswerViewInput leaves faqInfo null, which initView treats as nothing to show.
        faqInfo = viewInput == null ? null : viewInput.getFaqInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_answer, container, false);
    }

    @Override
    protected void initView(View view) {
        // With no FaqInfo, both text views keep the text they have in the layout.
        if (faqInfo != null) {
            ((TextView) view.findViewById(R.id.tv_question)).setText(faqInfo.getQuestion());
            ((TextView) view.findViewById(R.id.tv_answer)).setText(faqInfo.getAnswer());
        }
    }
}
