/*
 * Notifications dial. It binds an icon, a title and a counter from the full or small layout picked
 * by viewState. It refreshes all three whenever the notifications controller reports a menu style
 * and a message count.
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
import com.vellaria.transflonowplus.v2.widget.controller.NotificationsControllerReceiver;

/**
 * A Dial Widget that shows an icon, title and message counter.
 */
public class DialWidgetNotifications extends DialWidgetBase implements NotificationsControllerReceiver.NotificationsListener {

    private TextView titleTv;
    private ImageView icon;
    private TextView counter;

    public DialWidgetNotifications(Context context, MenuItemConfigModel item) {
        super(context, item);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        // Both variants are built detached. getViewState returns the one for the current
        // viewState, and the base class binds that root.
        dialView = layoutInflater.inflate(R.layout.widget_dial_notifications, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_notifications_small, this, false);

        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View rootView) {
        titleTv = (TextView) rootView.findViewById(R.id.dial_title);
        icon = (ImageView) rootView.findViewById(R.id.dial_icon);
        // The counter id must exist in both notification layouts, because either root may be
        // bound.
        counter = (TextView) rootView.findViewById(R.id.dial_counter);
    }

    @Override
    public void onDataReceived(MenuItemStyleAttributeModel menuItem, int messageCount) {
        setIcon(menuItem, icon);
        // The title never gets null; missing text becomes an empty string. The counter is handed
        // to the base class's setCounter unchanged.
        setTitle(menuItem.getText() != null ? menuItem.getText() : "", titleTv);
        setCounter(messageCount, counter);
    }
}
