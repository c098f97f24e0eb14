package com.vellaria.transflonowplus.flavors.features.validation;

import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;

/**
 * Per-flavor rules for checking recipient validation responses.
 */
public interface FleetValidation
{
	/**
	 * Validates the registration response.
	 */
	public void validateFleetInfo(RecipientValidationResponseModel recipientValidationResponseModel);


	/**
	 * Validates a configuration update response against the current configuration.
	 */
	public boolean validateConfigUpdate(RecipientValidationResponseModel recipientValidationResponseModel, String recipientId);
	/**
	 * ValidationFeatureManager calls this before validateFleetInfo.
	 */
	public void setDialogMessages(String integrationErrorMessage);
}
