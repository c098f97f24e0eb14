package com.jaltelix.plugin.a_android.ui.component.prompt.holder;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.rx.RxBindingUtil;

import rx.Subscription;
import rx.functions.Action2;

/**
 * Free-text prompt that reports the raw text on every change.
 */
public class TextPromptViewHolder extends PromptViewHolder
{
	private final EditText textValue;

	public TextPromptViewHolder(View v, int layoutId)
	{
		super(v, layoutId);
		textValue = (EditText) v.findViewById(R.id.et_prompt_value);
	}

	@Override
	public void bind(final PromptInfo prompt, final PromptInterface callback)
	{
		super.bind(prompt, callback);

		// Clear out any subscriptions attached to the tag.
		Subscription subscription = (Subscription) textValue.getTag(R.id.subscription_key);
		if(subscription != null)
		{
			// Dropped before setText so the old handler does not report this prompt's value under
			// the previous prompt's name.
			unManageSubscription(subscription);
		}

		// A maxLen of zero or less means no length limit is set here.
		if (prompt.maxLen > 0)
		{
			textValue.setFilters(new InputFilter[]
					{
							new InputFilter.LengthFilter(prompt.maxLen)
					});
		}
		else
		{
			textValue.setFilters(new InputFilter[0]);
		}
		// Set even when empty: a reused row must not keep the previous prompt's answer.
		textValue.setText(prompt.value);

		subscription = RxBindingUtil.onTextChanged(textValue, new Action2<TextView, String>()
		{
			@Override
			public void call(TextView textView, String value)
			{
				callback.onPromptChanged(prompt.name, value);
			}
		});
		manageSubscription(subscription);
		// Retain subscriptions in the tag in order to unsubscribe next time.
		textValue.setTag(R.id.subscription_key, subscription);
	}
}
