/*
 * Builds the list of chat rooms from the server's message reports and fills in CachedOperation's
 * persistence hooks. doWork fetches the report JSON, parses it into a MessageReportWrapper and
 * adds each report to a new ChatRoomsHelper. updatePersisted hands that helper to ProviderHelper
 * for caching. getPersisted takes the helper kept by Chest's user helper and adds the chat rooms
 * stored in the database.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.messages.MessageReportModel;
import com.vellaria.transflonowplus.data.model.messages.MessageReportWrapper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;

public class GetMessageReportOperation extends CachedOperation<ChatRoomsHelper> {

    private static final String TAG = "GetMessageReportOperation";


    public GetMessageReportOperation(Context context, String dataSource) {
        super(context, dataSource);
    }

    @Override
    protected void updatePersisted(ChatRoomsHelper updated) throws JustThrowable {
        ProviderHelper providerHelper = ProviderHelper.getInstance(mContext);
        providerHelper.cacheModel(updated);
    }

    @Override
    protected ChatRoomsHelper getPersisted() throws JustThrowable {
        ChatRoomsHelper helper = Chest.getUserHelper(mContext).GetChatRoomHelperList();
        // The restore call's return value is unused, so it must fill the helper in place before it
        // is returned; the caller then gets the rooms held in memory together with those from the
        // database.
        ProviderHelper.getInstance(mContext).restoreChatRooms(helper);//restore the missing chatrooms from db
        return helper;
    }

    @Override
    public ChatRoomsHelper doWork() throws JustThrowable {

        String result = TransFloApi.getMessageReports(mContext);
        Log.d(TAG, "reports response = " + result);

        MessageReportWrapper wrapperModel;

        try {
            JsonHandler<MessageReportWrapper> configModelHandler = new JsonHandler<>();
            wrapperModel = configModelHandler.fromJsonString(result, MessageReportWrapper.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            wrapperModel = new MessageReportWrapper(); // prevent failure of app due to JsonSyntaxException
        }

        // Construct return value
        ChatRoomsHelper model = new ChatRoomsHelper();

        for (MessageReportModel item : wrapperModel) {
            model.addChatRoom(item);
        }

        return model;
    }
}
