/*
 * Renders a yes/no prompt as two checkboxes, each inside a clickable container, and reports the
 * choice through onValueChanged, which sends "Y" or "N" unless a subclass overrides it. Each
 * checkbox listener unchecks the other when it becomes checked, and re-checks itself when it is
 * cleared while the other is off, so tapping an already checked box leaves it checked. bind sets
 * no starting checked state.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

public class ToggledPromptViewHolder extends PromptViewHolder
{
	private final CheckBox cbNoCheckBox;
	/**
	 * Protected so subclasses can read the yes state when reacting to their own input.
	 */
	protected final CheckBox cbYesCheckBox;
	private final View yesContainer, noContainer;

	public ToggledPromptViewHolder(View v, int layoutId)
	{
		super(v, layoutId);

		cbNoCheckBox = (CheckBox) v.findViewById(R.id.cb_checkbox_no);
		cbYesCheckBox = (CheckBox) v.findViewById(R.id.cb_checkbox_yes);
		yesContainer = v.findViewById(R.id.yes_container);
		noContainer = v.findViewById(R.id.no_container);
	}

	@Override
	public void bind(final PromptInfo prompt, final PromptInterface callback)
	{
		super.bind(prompt, callback);

		// Zero means no second label; otherwise that string resource replaces the title set by the
		// parent.
		if (prompt.secondLabelId != 0)
		{
			title.setText(prompt.secondLabelId);
		}

		// The two checkboxes act as a radio pair: one of them always stays checked
		cbYesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					// Unchecking no fires its listener with false; since yes is already checked,
					// no does not re-check itself and only yes reports.
					cbNoCheckBox.setChecked(false);
					onValueChanged(true, prompt.name, callback);
				}
				else
				{
					// Reached when a checked yes is tapped: with no also off, yes is checked
					// again, and that nested call reports true once more.
					if (!cbNoCheckBox.isChecked())
					{
						cbYesCheckBox.setChecked(true);
					}
				}
			}
		});

		cbNoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					cbYesCheckBox.setChecked(false);
					onValueChanged(false, prompt.name, callback);
				}
				else
				{
					if (!cbYesCheckBox.isChecked())
					{
						cbNoCheckBox.setChecked(true);
					}
				}
			}
		});

		// A tap anywhere in a container checks its box, and the listeners above do the rest.
		yesContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cbYesCheckBox.setChecked(true);
			}
		});

		noContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cbNoCheckBox.setChecked(true);
			}
		});
	}

	public void onValueChanged(boolean checked, String promptName, PromptInterface callback)
	{
		// Used unless overridden; the numeric subclass reports an amount instead.
		callback.onPromptChanged(promptName, checked ? "Y" : "N");
	}

}
