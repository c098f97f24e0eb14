package com.vellaria.transflonowplus.util;

import android.net.Uri;

import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for performing auto registration.
 */
public class AutoRegistrationHelper {
	/**
	 * Field IDs for the static fields built in initFields.
	 */
	public static final String RECIPIENT_ID = "recipientid";
	public static final String EMAIL_ID = "email";
	public static final String FIRST_NAME = "firstname";
	public static final String LAST_NAME = "lastname";
	public static final String PHONE = "phonenumber";
	
	/**
	 * List of all the global fields that can be set from the url.
	 */
	public List<FieldHelper> staticFields;
	
	/**
	 * Default constructor.
	 */
	public AutoRegistrationHelper() {
		initFields();
	}
	
	/**
	 * Checks the external url to find the fields if they are avaliable and returns true if the fields are valid.
	 * @param fields list of fields to be validated.
	 * @return state result for the fields
	 */
	public boolean areFieldsValidAndSetValues(List<FieldHelper> fields) {
		// Grab the url.
		Uri externalUrl = ExternalIntegrationHelper.getExternalUrl();
		
		if (externalUrl == null) {
			// Without an external url nothing is validated, and checkStaticFieldsAndGetUserHelper
			// then returns null.
			return false;
		}
		
		return LinkUtil.areFieldsValidAndSetValues(externalUrl, fields, null);
	}
	
	/**
	 * Helper method to check the fields and fill in the local user helper.
	 * @return helper object if the fields were correct or null otherwise
	 */
	public UserHelper checkStaticFieldsAndGetUserHelper() {
		// Check the fields.
		if (areFieldsValidAndSetValues(staticFields)) {
			// Verify the central fields.
			String email = staticFields.get(1).getFieldValue().trim();
			// Email and phone are trimmed before format checks. The names are only trimmed.
			String phone = staticFields.get(4).getFieldValue().trim();
			
			// One bad email or phone rejects the whole set, even if the URL fields passed
			// validation.
			if (!StringUtils.isValidEmail(email) || !StringUtils.isValidPhone(phone)) {
				return null;
			}
			
			UserHelper user = new UserHelper();
			
			user
				.setEmail(email)
				.setFirstName(staticFields.get(2).getFieldValue().trim())
				.setLastName(staticFields.get(3).getFieldValue().trim())
				.setPhone(phone);

			return user;
		}
		
		return null;
	}
	
	/**
	 * Returns the value of the recipient ID as entered in the external url.
	 * @return recipient ID or null otherwise
	 */
	public String getRecipientId() {
		// Unlike the other fields, the value is returned untrimmed.
		return staticFields.get(0).getFieldValue();
	}

	/**
	 * Helper method to setup all the static fields that are used to get info from the URL extras..
	 */
	private void initFields() {
		// List order is fixed: 0 recipient ID, 1 email, 2 first name, 3 last name, 4 phone. The
		// get(n) lookups depend on it, so reordering these adds breaks them.
		staticFields = new ArrayList<FieldHelper>();
		staticFields.add(createFieldHelper(RECIPIENT_ID, true, "All"));
		staticFields.add(createFieldHelper(EMAIL_ID, true, "All"));
		staticFields.add(createFieldHelper(FIRST_NAME, true, "Alpha"));
		staticFields.add(createFieldHelper(LAST_NAME, true, "Alpha"));
		staticFields.add(createFieldHelper(PHONE, true, "Phone"));
	}
	
	/**
	 * Helper method to quickly create the static forms of the field helper for the given field.
	 * @param id         field ID
	 * @param required   whether or not they are required or not
	 * @param dataType	 what data type is it.
	 * @return field helper
	 */
	private FieldHelper createFieldHelper(String id, boolean required, String dataType) {
		FieldModel field = new FieldModel();
		field.setId(id);
		field.setRequired(required);
		field.setDataType(dataType);
		
		return new FieldHelper(field);
	}
}
