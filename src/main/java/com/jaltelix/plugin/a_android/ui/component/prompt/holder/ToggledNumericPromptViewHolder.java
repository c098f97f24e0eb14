/*
 * Extends the yes/no toggle with an amount field that is shown only while yes is checked. Checking
 * yes shows the field and reports its text as the prompt value, checking no hides it and reports
 * "0", and while yes stays checked each edit to the field is reported again.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.holder;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.common.styledtext.StyledEditText;
import com.jaltelix.plugin.a_android.ui.component.common.styledtext.StyledTextView;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.rx.RxBindingUtil;

import rx.functions.Action2;

public class ToggledNumericPromptViewHolder extends ToggledPromptViewHolder
{
	private final View cashContainer;
	private final StyledTextView tvCash;
	private final StyledEditText etCashValue;

	public ToggledNumericPromptViewHolder(View v, int layoutId)
	{
		super(v, layoutId);
		cashContainer = v.findViewById(R.id.cash_container);
		tvCash = (StyledTextView) v.findViewById(R.id.tv_cash_advance);
		etCashValue = (StyledEditText) v.findViewById(R.id.et_cash_value);
	}

	@Override
	public void bind(final PromptInfo prompt, final PromptInterface callback)
	{
		super.bind(prompt, callback);

		// The prompt text labels the amount field, while the parent may retitle the row from
		// secondLabelId.
		tvCash.setText(prompt.text);
		etCashValue.setText(prompt.defaultValue);
		// Caps the amount at maxLen characters; a maxLen of 4 allows up to "9999".
		etCashValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(prompt.maxLen)});

		manageSubscription(RxBindingUtil.onTextChanged(etCashValue, new Action2<TextView, String>()
		{

			@Override
			public void call(TextView textView, String value)
			{
				// Edits made while no is checked are not reported, so the value stays "0".
				if (cbYesCheckBox.isChecked())
				{
					onValueChanged(true, prompt.name, callback);
				}
			}
		}));
	}

	@Override
	public void onValueChanged(boolean checked, String promptName, PromptInterface callback)
	{
		cashContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
		// Replaces the parent's Y/N value: yes sends the typed amount, such as "250", and no sends
		// "0".
		callback.onPromptChanged(promptName, checked ? etCashValue.getText().toString() : "0");
	}
}
