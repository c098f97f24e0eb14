package com.jaltelix.util.ui;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * Formats digits as (###) ###-#### while typing; deletions are left unformatted so backspace can
 * remove separators.
 */
public class UsCanadaPhoneNumberFormatter extends PhoneNumberFormattingTextWatcher{

	private static final int FIRST_GROUP_END = 3;
	private static final int SECOND_GROUP_END = 6;
	/**
	 * Length of "(###) ###-####"; the filter also caps what can be typed at this.
	 */
	private static final int MAX_LEN_FORMATTED_US_PHONE_NUMBER = 14;

	private int cursorComplement;
	//Boolean flag to know if a char was removed
	private boolean backspacingFlag = false;

	private boolean shouldReactToChange = true;

	private final EditText editText;


	public UsCanadaPhoneNumberFormatter(EditText textValue) {
		editText = textValue;
		// Replaces any input filters already set on the view.
		editText.setFilters(
				new InputFilter[] {new InputFilter.LengthFilter(MAX_LEN_FORMATTED_US_PHONE_NUMBER)});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (shouldReactToChange) {
			//Before going any further, lets calculate what would be the complement length
			//of the cursor taking in consideration groups of "(###)" "-" and space " "
			cursorComplement = s.length() - editText.getSelectionStart();

			//lets see if the we are removing text
			if (count > after) {
				backspacingFlag = true;
			}
			else {
				backspacingFlag = false;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//Here we do nothing.
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (shouldReactToChange && !backspacingFlag) {
			//removes any chars from the string that is not a digit
			String rawPhone = s.toString().replaceAll("[^\\d]", "");

			String formattedPhone = null;

			//Sets what would be visible in the edittext
			if (rawPhone.length() >= SECOND_GROUP_END) {
				formattedPhone = "(" + rawPhone.substring(0, FIRST_GROUP_END) + ") " +
						rawPhone.substring(FIRST_GROUP_END, SECOND_GROUP_END) + "-" +
						rawPhone.substring(SECOND_GROUP_END);

			}
			else if (rawPhone.length() >= FIRST_GROUP_END) {
				formattedPhone = "(" + rawPhone.substring(0, FIRST_GROUP_END) + ") " +
						rawPhone.substring(FIRST_GROUP_END);
			}

			if (formattedPhone != null) {
				shouldReactToChange = false;

				//Finally, set the formated typed text. Disable reaction to prevent infinite loop.
				editText.setText(formattedPhone);

				//Adjust cursor position.
				editText.setSelection(
						Math.min(editText.length(), formattedPhone.length() - cursorComplement));

				shouldReactToChange = true;
			}
		}
	}
}
