/*
 * List screen that hands every choice to the injected FaqPresenter. getViewInput exposes the
 * parsed input to the presenter. The presenter fills the list through setFaqs and, after
 * onFaqSelected, answers with goToSection, goToAnswer or showGenericError. Both the adapter
 * callback for a row and a separate listener on each row's label report the chosen FaqInfo to
 * onFaqSelected. The input bundle is carried across recreation through onSaveInstanceState,
 * because the intent copy is removed once read.
 */
package com.jaltelix.plugin.a_android.ui.component.more.tips;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.more.tips.holder.QuestionHolderClickListener;
import com.jaltelix.plugin.a_android.ui.component.more.tips.holder.QuestionViewHolder;
import com.jaltelix.plugin.a_android.ui.navigation.tips.NavActionGoToAnswer;
import com.jaltelix.plugin.a_android.ui.navigation.tips.NavActionGotoFaqInList;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqView;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;
import com.jaltelix.util.type.BundleSerializable;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The FAQ sections, or the questions of one section when a FaqViewInput names it. The input is
 * read once when the fragment is created, so a fragment brought back from the back stack keeps
 * its own section.
 */
public class FaqFragment extends PresentableFragment implements FaqView {

    @Inject
    FaqPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private static final String KEY_INPUT_EXTRAS = "faq_input_extras";

    /**
     * The bundle the input was parsed from, kept so that onSaveInstanceState can store it again.
     */
    private Bundle inputExtras;
    private FaqViewInput viewInput;
    private RecyclerView rvFaq;
    private SimpleRecyclerViewAdapter<FaqInfo, QuestionHolderClickListener, QuestionViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment takes its own saved bundle, because the intent extra was already
        // removed on first creation. A new fragment takes the activity's current extras.
        inputExtras = savedInstanceState != null
                ? savedInstanceState.getBundle(KEY_INPUT_EXTRAS)
                : getActivity().getIntent().getExtras();
        viewInput = BundleSerializable.readFromBundle(FaqViewInput.class, inputExtras);
        // Consumed here, so the next list opened in this screen starts from the sections again.
        getActivity().getIntent().removeExtra(FaqViewInput.class.getName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the bundle the input came from, which may be null, so a recreated fragment parses
        // the same section.
        outState.putBundle(KEY_INPUT_EXTRAS, inputExtras);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_faq, container, false);
    }

    @Override
    protected void readView(View view) {
        rvFaq = (RecyclerView) view.findViewById(R.id.rv_faq);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void attachPresenters() {
        // The adapter is built before attachView, so if the presenter calls setFaqs during attach,
        // the list already has an adapter to receive the items.
        adapter = new SimpleRecyclerViewAdapter<>();
        adapter.setViewHolderFactory(new QuestionViewHolder.Factory());
        // Clicks that QuestionViewHolder handles arrive here with the row's FaqInfo.
        adapter.setCallback(faqInfo -> presenter.onFaqSelected(faqInfo));
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        rvFaq.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFaq.setAdapter(adapter);
        // The row holder reacts to questions only; a section label opens that section's questions.
        rvFaq.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // The listener is set on every attach, so a recycled row replaces the listener it
                // had and each row keeps exactly one.
                row.findViewById(R.id.tv_label).setOnClickListener(v -> {
                    // The position is looked up at click time, not at attach time, so a row that
                    // was moved or rebound still maps to its current item. For example, a label in
                    // the row at position 2 selects adapter.getItem(2).
                    int position = rvFaq.getChildAdapterPosition(row);
                    // NO_POSITION means the row no longer maps to an item, for example while it is
                    // being removed, so the tap is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        presenter.onFaqSelected(adapter.getItem(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public FaqViewInput getViewInput() {
        return viewInput;
    }

    @Override
    public void setFaqs(List<FaqInfo> faqs) {
        adapter.setModel(faqs);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void goToSection(FaqInfo faqInfo) {
        new NavActionGotoFaqInList(getActivity(), faqInfo).execute();
    }

    @Override
    public void goToAnswer(FaqInfo faqInfo) {
        new NavActionGoToAnswer(getActivity(), faqInfo).execute();
    }
}
