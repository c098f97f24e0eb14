/*
 * Sends an index field validation request to the server and turns the JSON reply into a response
 * model, which doWork returns as the operation's result.
 */
package com.vellaria.transflonowplus.processor.operations.impl.indexing;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationRequestModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

public class ValidateIndexFieldsOperation extends Operation<IndexFieldValidationResponseModel>{
	
	/**
	 * Request given at construction; it is sent unchanged each time doWork runs.
	 */
	private final IndexFieldValidationRequestModel fieldValidationRequestModel;
	
	
	public ValidateIndexFieldsOperation(Context context, final IndexFieldValidationRequestModel model) {
		super(context);
		fieldValidationRequestModel = model;
	}

	@Override
	protected IndexFieldValidationResponseModel doWork() throws JustThrowable {
		// Raw reply text from the API call. It is parsed into IndexFieldValidationResponseModel
		// below and returned without further checks.
		String result = TransFloApi.submitIndexFieldToValidate(mContext, fieldValidationRequestModel);
		JsonHandler<IndexFieldValidationResponseModel> handler = new JsonHandler<IndexFieldValidationResponseModel>();
		IndexFieldValidationResponseModel response = handler.fromJsonString(result, IndexFieldValidationResponseModel.class);
		return response;
	}

}
