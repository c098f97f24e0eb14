/*
 * Searches the server for a delivery by load number for one recipient. buildRequestModel pairs the
 * load number with the recipient id and adds each of that recipient's registration fields as
 * id/value metadata. doWork sends the request and parses the JSON reply into a
 * LoadSearchResponseModel. Nothing is cached or persisted.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchRequestModel;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.LogUtils;

public class SearchDeliveryByLoadNumberOperation extends Operation<LoadSearchResponseModel>{

    private final String mRecipientId;
    private final String mLoadNumber;
    private static final String TAG = LogUtils.makeLogTag(SearchDeliveryByLoadNumberOperation.class);

    public SearchDeliveryByLoadNumberOperation(Context context, String recipientId, String loadNumber) {
        super(context);
        mRecipientId = recipientId;
        mLoadNumber = loadNumber;
    }

    @Override
    protected LoadSearchResponseModel doWork() throws JustThrowable {
        String resultString = LoadsApi.searchForLoad(mContext, buildRequestModel());
        JsonHandler<LoadSearchResponseModel> handler = new JsonHandler<LoadSearchResponseModel>();
        return handler.fromJsonString(resultString, LoadSearchResponseModel.class);
    }

    private LoadSearchRequestModel buildRequestModel() {
        LoadSearchRequestModel requestModel = new LoadSearchRequestModel(mLoadNumber, mRecipientId);
        // The recipient is looked up through the user helper held in Chest. If no recipient has
        // this id, the request goes out with only the load number and recipient id.
        RecipientHelper recipientHelper = Chest.getUserHelper(mContext).getRecipient(mRecipientId);
        if (recipientHelper != null) {
            for (FieldHelper registrationField : recipientHelper.getRegistrationFields()) {
                // Adds one metadata entry per registration field, in the order
                // getRegistrationFields returns them. Values are copied as stored, with no
                // filtering.
                requestModel.getMetadata().add(new IdValueModel(registrationField.getFieldId(), registrationField.getFieldValue()));
            }
        }
        return requestModel;
    }

}
