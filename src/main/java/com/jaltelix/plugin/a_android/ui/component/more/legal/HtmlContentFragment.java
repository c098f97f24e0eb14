/*
 * The injected presenter reads the resource id through getRawContentId and answers with
 * setHtmlContent or showGenericError. The id is stored only in the fragment's arguments bundle,
 * which Android keeps when the fragment is recreated.
 */
package com.jaltelix.plugin.a_android.ui.component.more.legal;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentView;

import javax.inject.Inject;

/**
 * Shows one raw HTML resource, named by the "raw.content.id" argument.
 */
public class HtmlContentFragment extends PresentableFragment implements HtmlContentView {

    private static final String KEY_RAW_CONTENT_ID = "raw.content.id";

    @Inject
    HtmlContentPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private TextView tvContent;

    /**
     * getRawContentId reads the id back from these arguments, so this fragment should be built
     * here rather than with the plain constructor. LegalInfoActivity, for instance, passes
     * R.raw.pfj_legal_info.
     */
    public static HtmlContentFragment newInstance(int rawContentId) {
        HtmlContentFragment fragment = new HtmlContentFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_RAW_CONTENT_ID, rawContentId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_html_content, container, false);
    }

    @Override
    protected void readView(View view) {
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        // Close finishes the whole host activity rather than popping the fragment.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public int getRawContentId() {
        return getArguments().getInt(KEY_RAW_CONTENT_ID);
    }

    @Override
    public void setHtmlContent(String html) {
        // Html.fromHtml turns the markup into styled text, so the TextView shows the formatting
        // but not the raw tags.
        tvContent.setText(Html.fromHtml(html));
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }
}
