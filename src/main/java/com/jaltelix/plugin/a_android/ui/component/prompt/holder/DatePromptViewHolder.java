/*
 * Shows a date prompt as tappable text and opens a dark-themed date picker dialog when it is
 * tapped. bind reads an optional min/max range from the prompt's two options, and the click
 * handler starts the picker on the date currently shown, or on today when that text does not
 * parse. Picking a date formats it with the shared UI date format, writes it back to the text view
 * and reports it through the callback, so the text view carries the state between bind and later
 * clicks.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt.holder;

import android.view.View;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.date.DateUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class DatePromptViewHolder extends PromptViewHolder
{
	/**
	 * Tag under which the dialog is shown in the callback's fragment manager.
	 */
	private static final String FRAG_TAG_DATE_PICKER = "date.picker.dialog.tag";

	private TextView date;

	public DatePromptViewHolder(View v, int layoutId)
	{
		super(v, layoutId);
		date = (TextView) v.findViewById(R.id.et_prompt_value);
	}

	@Override
	public void bind(PromptInfo prompt, PromptInterface callback)
	{
		super.bind(prompt, callback);

		final PromptInterface callback2 = callback;
		final PromptInfo prompt2 = prompt;

		final Calendar minDate = Calendar.getInstance();
		final Calendar maxDate = Calendar.getInstance();

		final boolean hasDateRange;
		// A range applies only with exactly two options; one or three options leave the picker
		// unbounded.
		hasDateRange = prompt.options != null && prompt.options.size() == 2;
		if (hasDateRange)
		{
			// First option: min date
			minDate.setTime(DateUtils.parseDate(prompt.options.get(0), date.getResources().getString(R.string.pfj_ui_date_format)));
			// Second option: max date
			maxDate.setTime(DateUtils.parseDate(prompt.options.get(1), date.getResources().getString(R.string.pfj_ui_date_format)));
		}

		date.setText(prompt.value);
		date.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Calendar currentDate = Calendar.getInstance();
				// Reads the displayed text rather than prompt.value, so a date picked earlier on
				// this row becomes the picker's starting date; empty or unparseable text leaves
				// today.
				Date dateToParse = DateUtils.parseDate(String.valueOf(date.getText()),
						date.getResources().getString(R.string.pfj_ui_date_format));
				if (dateToParse != null)
				{
					currentDate.setTime(dateToParse);
				}
				final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
					{
						// Starts from the current time so only year, month and day change;
						// monthOfYear goes straight into Calendar.MONTH, just as the initial month
						// is passed from Calendar.MONTH below.
						Calendar now = Calendar.getInstance();
						now.set(Calendar.YEAR, year);
						now.set(Calendar.MONTH, monthOfYear);
						now.set(Calendar.DAY_OF_MONTH, dayOfMonth);

						// Store date
						String formattedDate = DateUtils.formatDate(now.getTime(),
								date.getResources().getString(R.string.pfj_ui_date_format));
						date.setText(formattedDate);
						callback2.onPromptChanged(prompt2.name, formattedDate);
					}
				},
				// Initially selected date
				currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));

				if (hasDateRange)
				{
					datePickerDialog.setMinDate(minDate);
					datePickerDialog.setMaxDate(maxDate);
				}

				datePickerDialog.setThemeDark(true);
				datePickerDialog.setAccentColor(date.getResources().getColor(R.color.pfj_orange));
				datePickerDialog.show(callback2.getFragmentManager(), FRAG_TAG_DATE_PICKER);
			}
		});

	}
}
