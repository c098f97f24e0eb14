/*
 * Binds a list of question strings to a RecyclerView, one text row per string, with a single view
 * type. The holder finds its text view once, when its row is created, and each bind only sets the
 * text for that position.
 */
package com.vellaria.transflonowplus.ui.adapters.speech;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

import java.util.List;

/**
 * The sample questions the driver may ask speech control, one per row.
 */
public class SpeechControlAdapter extends RecyclerView.Adapter<SpeechControlAdapter.QuestionHolder> {

    private final LayoutInflater mInflater;
    private final List<String> mQuestions;

    public SpeechControlAdapter(Context context, List<String> questions) {
        mInflater = LayoutInflater.from(context);
        mQuestions = questions;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row the RecyclerView's
        // layout params; the RecyclerView attaches the row itself.
        return new QuestionHolder(mInflater.inflate(R.layout.list_item_speech_question, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        holder.mQuestion.setText(mQuestions.get(position));
    }

    @Override
    public int getItemCount() {
        return mQuestions.size();
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView mQuestion;

        QuestionHolder(View view) {
            super(view);
            mQuestion = (TextView) view.findViewById(R.id.tv_speech_question);
        }
    }
}
