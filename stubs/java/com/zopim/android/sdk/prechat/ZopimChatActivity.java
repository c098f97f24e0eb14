// Stand-in for the Zopim support-chat SDK (not served by any registry): the chat screen, here an empty activity showing the visitor's name as its title.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zopim.android.sdk.api.ZopimChat;

public class ZopimChatActivity extends Activity {
    public static final String EXTRA_FILE_SENDING = "zopim.file_sending";

    public static void startActivity(Context context, ZopimChat.SessionConfig config) {
        Intent intent = new Intent(context, ZopimChatActivity.class);
        intent.putExtra(EXTRA_FILE_SENDING, config != null && config.isFileSending());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ZopimChat.getVisitorInfo() != null) {
            setTitle(ZopimChat.getVisitorInfo().getName());
        }
    }
}
