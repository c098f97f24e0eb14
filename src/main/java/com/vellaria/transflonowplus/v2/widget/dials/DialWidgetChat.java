/*
 * Chat dial widget. It inflates a full and a small layout and binds the title, icon and counter
 * views from whichever root it is given. It refreshes those views each time the chat controller
 * reports a menu style and a message count.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.widget.controller.ChatControllerReceiver;

public class DialWidgetChat extends DialWidgetBase implements ChatControllerReceiver.ChatListener {

    private TextView titleTv;
    private ImageView icon;
    private TextView counter;

    public DialWidgetChat(Context context, MenuItemConfigModel item) {
        super(context, item);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        // Both variants are inflated without attaching them to this view. getViewState then
        // returns the one that matches the current viewState.
        dialView = layoutInflater.inflate(R.layout.widget_dial_chat, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_chat_small, this, false);

        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View rootView) {
        // Lookups run against the root passed in, so these fields point into whichever layout was
        // bound last.
        titleTv = (TextView) rootView.findViewById(R.id.dial_title);
        icon = (ImageView) rootView.findViewById(R.id.dial_icon);
        counter = (TextView) rootView.findViewById(R.id.dial_counter);
    }

    @Override
    public void onDataReceived(MenuItemStyleAttributeModel menuItem, int messageCount) {
        setIcon(menuItem, icon);
        // A null text becomes an empty title instead of reaching setTitle as null.
        setTitle(menuItem.getText() != null ? menuItem.getText() : "", titleTv);
        setCounter(messageCount, counter);
    }
}
