/*
 * Binds a phone-number prompt to an edit text that formats input as it is typed and reports only
 * its digits. Each bind swaps the formatter kept in the view's tag for a fresh one, so a recycled
 * row runs one formatter, then loads the prompt's value and subscribes to text changes.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.rx.RxBindingUtil;
import com.jaltelix.util.ui.StringUtils;
import com.jaltelix.util.ui.UsCanadaPhoneNumberFormatter;

import rx.functions.Action2;

public class PhonePromptViewHolder extends PromptViewHolder
{
	private final EditText textValue;

	public PhonePromptViewHolder(View v, int layoutId)
	{
		super(v, layoutId);
		textValue = (EditText) v.findViewById(R.id.et_prompt_value);
	}

	@Override
	public void bind(final PromptInfo prompt, final PromptInterface callback)
	{
		super.bind(prompt, callback);

		// Setup phone number formatter
		UsCanadaPhoneNumberFormatter newlistener = new UsCanadaPhoneNumberFormatter(textValue);
		// The previous bind's formatter is kept in the view tag; on the first bind the tag holds
		// nothing.
		UsCanadaPhoneNumberFormatter oldlistener = (UsCanadaPhoneNumberFormatter) textValue.getTag(R.id.pfj_change_listener);
		textValue.removeTextChangedListener(oldlistener);
		textValue.addTextChangedListener(newlistener);
		textValue.setTag(R.id.pfj_change_listener, newlistener);
		// Cleared first so a reused row shows no leftover number when this prompt has none.
		textValue.setText("");
		if (!StringUtils.isEmpty(prompt.value))
		{
			textValue.setText(prompt.value);
		}

		// Keep the cursor at the end of the text when focused
		textValue.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// Moves the cursor only when it is not already at the end; with text "555" and
					// the cursor at 1, it moves to 3.
					if(textValue.getSelectionEnd() != textValue.length())
					{
						textValue.setSelection(textValue.length());
					}
				}
			}
		});

		// Setup text changed callback, reporting digits only
		manageSubscription(RxBindingUtil.onTextChanged(textValue, new Action2<TextView, String>()
		{
			@Override
			public void call(TextView textView, String value)
			{
				// Strips every non-digit, so a formatted "(555) 123-4567" is reported as
				// "5551234567".
				callback.onPromptChanged(prompt.name, value.replaceAll("[^\\d]", ""));
			}
		}));
	}

}
