/*
 * Shows a prompt as a spinner over its options and reports the chosen index, as a string, through
 * the callback. The stored value is read back as that index to restore the selection on bind.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.holder;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.rx.RxBindingUtil;

import rx.functions.Action2;

public class SelectorPromptViewHolder extends PromptViewHolder
{
	private Spinner spinnerValue;

	public SelectorPromptViewHolder(View v, int layoutId)
	{
		super(v, layoutId);
		spinnerValue = (Spinner) v.findViewById(R.id.et_prompt_value);
	}

	@Override
	public void bind(final PromptInfo prompt, final PromptInterface callback)
	{
		// Drops the previous bind's subscription before adding a new one, so a recycled row
		// reports for one prompt only.
		clearSubscriptions();

		super.bind(prompt, callback);
		spinnerValue.setAdapter(new ArrayAdapter(spinnerValue.getContext(), android.R.layout.simple_spinner_item, prompt.options));
		if (prompt.value != null)
		{
			// The value must be a decimal index string; "2" selects the third option, and a
			// non-numeric value makes parseInt throw.
			spinnerValue.setSelection(Integer.parseInt(prompt.value));
		}

		manageSubscription(RxBindingUtil.onSelectionChanged(spinnerValue, new Action2<Spinner, Integer>()
		{
			@Override
			public void call(Spinner spinner, Integer selectedIndex)
			{
				// Index 2 is reported as "2", the same form read back at bind.
				callback.onPromptChanged(prompt.name, String.valueOf(selectedIndex));
			}
		}));
	}
}
