/*
 * Maps a prompt's numeric type to the cell layout and holder class that draw it. Types 1, 2, 3, 4,
 * 5, 11 and 21 all use TextPromptViewHolder and differ only in the inflated layout, while 41, 6,
 * 9, 7 and 8 each get their own holder class. Every holder also receives the view type, so cells
 * that share a layout still know which type they were built for. PromptsView feeds this factory
 * each prompt's promptType as the view type.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.DatePromptViewHolder;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.PhonePromptViewHolder;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.PromptViewHolder;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.SelectorPromptViewHolder;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.TextPromptViewHolder;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.ToggledNumericPromptViewHolder;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.ToggledPromptViewHolder;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

public class PromptViewHolderFactory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<PromptViewHolder> {

    @Override
    public PromptViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type without a case, e.g. 10, and that null is what the method
        // returns.
        PromptViewHolder holder = null;
        View v;

        switch (viewType) {
            // Types 3, 4 and 5 inflate different numeric layouts but share the text holder.
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_number_int, parent, false);
                holder = new TextPromptViewHolder(v, viewType);
                break;

            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_number_decimal, parent, false);
                holder = new TextPromptViewHolder(v, viewType);
                break;

            case 5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_number_hidden, parent, false);
                holder = new TextPromptViewHolder(v, viewType);
                break;

            // Type 41 inflates the phone-number layout and uses a dedicated phone holder.
            case 41:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_phone_number, parent, false);
                holder = new PhonePromptViewHolder(v, viewType);
                break;

            // Types 1 and 11 share the plain text layout; the holder still receives which of the
            // two it was.
            case 1:
            case 11:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_text, parent, false);
                holder = new TextPromptViewHolder(v, viewType);
                break;

            // Types 2 and 21 share the hidden-text layout in the same way.
            case 2:
            case 21:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_text_hidden, parent, false);
                holder = new TextPromptViewHolder(v, viewType);
                break;

            case 6:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_date, parent, false);
                holder = new DatePromptViewHolder(v, viewType);
                break;


            // The cases are not in numeric order; order has no effect because each case ends in
            // break.
            case 9:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_select, parent, false);
                holder = new SelectorPromptViewHolder(v, viewType);
                break;
                
            case 7:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_toggled, parent, false);
                holder = new ToggledPromptViewHolder(v, viewType);
                break;
                
            case 8:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_prompt_cell_toggled_numeric, parent, false);
                holder = new ToggledNumericPromptViewHolder(v, viewType);
                break;

        }

        return holder;
    }
}
