/*
 * Base holder for one prompt row: it finds the title view and sets it from the prompt text,
 * choosing the starred format string for required prompts. Subclasses call bind first, then wire
 * their own input, reporting edits and reaching the fragment manager through PromptInterface.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.holder;

import android.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.ui.recycler.SimpleViewHolder;

public abstract class PromptViewHolder extends SimpleViewHolder<PromptInfo, PromptViewHolder.PromptInterface>
{
	protected final TextView title;

	public PromptViewHolder(View v, int layoutId)
	{
		super(v);
		title = (TextView) v.findViewById(R.id.tv_prompt_text);
	}

	@Override
	public void bind(PromptInfo prompt, PromptViewHolder.PromptInterface callback)
	{
		// prompt.text is the format argument; which resource wraps it depends on required.
		title.setText(title.getContext().getString(prompt.required ? R.string.pfj_starred : R.string.pfj_empty, prompt.text));
	}

	public interface PromptInterface
	{
		void onPromptChanged(String name, String value);
		FragmentManager getFragmentManager();
	}
}
