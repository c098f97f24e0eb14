/*
 * Binds one FAQ list entry to a reused cell that holds three alternative views: a label text, a
 * header block and a tappable question block. bind chooses one of them from the entry's type
 * string and hides the other two, so a recycled cell never keeps a view visible from the entry it
 * showed before. Only question entries get a click handler, which hands the entry to the supplied
 * listener. The nested Factory ignores the view type and inflates the same cell layout for every
 * entry, so all three kinds share one layout.
 */
package com.jaltelix.plugin.a_android.ui.component.more.tips.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.FaqInfo;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;
import com.jaltelix.util.ui.recycler.SimpleViewHolder;

public class QuestionViewHolder extends SimpleViewHolder<FaqInfo, QuestionHolderClickListener> {

    private final TextView tvLabel;
    private final TextView tvQuestion;
    private final View faqHeaderContainer;
    private final View faqQuestionContainer;

    public QuestionViewHolder(View itemView) {
        super(itemView);

        tvLabel = itemView.findViewById(R.id.tv_label);
        tvQuestion = itemView.findViewById(R.id.tv_question);
        faqQuestionContainer = itemView.findViewById(R.id.faq_container);
        faqHeaderContainer =itemView.findViewById(R.id.faq_header);
    }

    @Override
    public void bind(final FaqInfo model, final QuestionHolderClickListener callback) {

        // A switch on a String calls methods on it, so a null type throws NullPointerException
        // here instead of reaching default.
        switch ( model.getType() ) {

            // Unknown types are shown as questions
            case "qa":
            default:

                tvLabel.setVisibility(View.GONE);
                faqHeaderContainer.setVisibility(View.GONE);
                faqQuestionContainer.setVisibility(View.VISIBLE);

                tvQuestion.setText( model.getQuestion() );

                // The listener is set again on each bind so a recycled cell reports its current
                // entry, not an earlier one; header and label binds leave the old listener in
                // place, but the container is hidden then.
                faqQuestionContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onQuestionClicked(model);
                    }
                });

                break;

            case "header":

                // Every branch sets all three visibilities, because the cell may last have shown a
                // different kind of entry.
                faqQuestionContainer.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);

                faqHeaderContainer.setVisibility(View.VISIBLE);

                break;

            case "label":

                faqQuestionContainer.setVisibility(View.GONE);
                faqHeaderContainer.setVisibility(View.GONE);

                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(model.getLabel());

                break;
        }
    }

    public static class Factory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<QuestionViewHolder> {
        @Override
        public QuestionViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the view itself; the parent is
            // still passed so the layout parameters in the XML take effect.
            return new QuestionViewHolder( LayoutInflater.from(parent.getContext()).inflate( R.layout.pfj_cell_faq, parent, false ));
        }
    }
}
