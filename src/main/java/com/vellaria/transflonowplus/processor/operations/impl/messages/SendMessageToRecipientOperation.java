/*
 * Sends an outgoing message to its recipient and stores it locally under the identity the server
 * assigned. The response is parsed into a SendMessageResponseModel. Its timestamp and id are
 * copied onto the same outgoing model, which is then cached under the recipient id and returned.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.model.messages.SendMessageResponseModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

public class SendMessageToRecipientOperation extends Operation<RecipientMessageModel> {

	private RecipientOutgoingMessageModel mMessageModel;

	public SendMessageToRecipientOperation(Context context,RecipientOutgoingMessageModel messageModel) {
		super(context);
		mMessageModel = messageModel;
	}

	@Override
	protected RecipientMessageModel doWork() throws JustThrowable {

		String result = TransFloApi.sendMessageToRecipient(mContext,
				mMessageModel.getRecipientId(),
				mMessageModel);
		JsonHandler<SendMessageResponseModel> messageResponseJsonHandler = new JsonHandler<>();
        // Construct return value
        SendMessageResponseModel responseModel = messageResponseJsonHandler.fromJsonString(result, SendMessageResponseModel.class);
		// A response that parses to null is reported as a network problem, and nothing is cached.
		if(responseModel == null)
			throw new JustThrowable(ErrorsFabric.NET_PROBLEM_ERROR_CODE, 3000);
		// The id and timestamp must be set before caching, so that the stored row carries the
		// server's values.
		mMessageModel.setTimeStamp(responseModel.getTimeStamp());
		mMessageModel.setId(responseModel.getId());
		//store the model to database
		ProviderHelper providerHelper = ProviderHelper.getInstance(mContext);
		providerHelper.cacheModel(mMessageModel.getRecipientId(), mMessageModel);
		return mMessageModel;// Return the new model
    }



}
