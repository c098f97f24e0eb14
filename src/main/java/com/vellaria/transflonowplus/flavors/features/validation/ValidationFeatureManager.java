/*
 * Chooses the FleetValidation implementation matching FlavorConstants.REG_TYPE and runs either
 * registration validation or a configuration-update check with it. Registration results go to the
 * listener asynchronously through the chosen validator, while the config check returns a boolean
 * directly.
 */
package com.vellaria.transflonowplus.flavors.features.validation;

import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.impl.BrandedFleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.impl.CoreFleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.impl.MultiFleetValidation;

public class ValidationFeatureManager
{
	private RecipientHelper recipientHelper;
	private UserHelper userHelper;
	private FleetValidationListener validationListener;

	public void validateRegistration(@NonNull FleetValidationListener listener, @NonNull RecipientValidationResponseModel recipientValidationResponseModel,
	                                 @NonNull UserHelper userHelper, @NonNull RecipientHelper recipientHelper, @NonNull String integrationErrorMessage)
	{
		// These fields must be set before getFleetValidation(true), which passes them into the
		// validator's constructor.
		this.validationListener = listener;
		this.userHelper = userHelper;
		this.recipientHelper = recipientHelper;
		FleetValidation fleetValidation = getFleetValidation(true);
		if (fleetValidation != null)
		{
			// The dialog messages are set before validation so the validator has them ready when
			// it reports.
			fleetValidation.setDialogMessages(integrationErrorMessage);
			fleetValidation.validateFleetInfo(recipientValidationResponseModel);
		}
		else
		{
			// With no validator to run, the listener gets a failure with a null argument.
			validationListener.onFleetValidationFailed(null);
		}
	}


	public boolean validateConfigUpdate(@NonNull RecipientValidationResponseModel responseModel, @NonNull String recipientId)
	{
		FleetValidation fleetValidation = getFleetValidation(false);
		// A missing validator counts as failure, so this returns false.
		return fleetValidation != null && fleetValidation.validateConfigUpdate(responseModel, recipientId);
	}

	private FleetValidation getFleetValidation(boolean isRegistration)
	{
		FleetValidation validation = null;
		switch (FlavorConstants.REG_TYPE)
		{
			case CORE:
				// Registration validators receive the listener and helpers, while config-update
				// validators use the no-argument constructor and need none of the stored fields.
				validation = isRegistration ? new CoreFleetValidation(validationListener, userHelper, recipientHelper) : new CoreFleetValidation();
				break;
			case BRANDED:
				validation = isRegistration ? new BrandedFleetValidation(validationListener, userHelper, recipientHelper) : new BrandedFleetValidation();
				break;
			case MULTIFLEET:
				validation = isRegistration ? new MultiFleetValidation(validationListener, userHelper, recipientHelper) : new MultiFleetValidation();
				break;
		}
		return validation;
	}
}
