/*
 * Pridatra dial. It shows an icon and a title, and setOnState switches it between on and off looks
 * from the controller's isWorking flag. Selecting it sends an analytics menu event and then asks
 * the launch listener given at construction to start the app. Launching happens only through that
 * listener.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.pridatra.operation.LaunchPridatraOperation;
import com.vellaria.transflonowplus.v2.widget.controller.PridatraControllerReceiver;

/**
 * Dial that opens Pridatra through the launch listener it is given. Its on/off look follows the
 * isWorking flag from the controller.
 */
public class DialWidgetPridatra extends DialWidgetBase implements PridatraControllerReceiver.PridatraListener {

    private ImageView icon;
    private TextView titleTV;
    /**
     * This may be null. Selection still logs the analytics event in that case but launches
     * nothing.
     */
    private LaunchPridatraOperation.DWLaunchListener launchListener;

    public DialWidgetPridatra(Context context, MenuItemConfigModel item, LaunchPridatraOperation.DWLaunchListener launchListener) {
        super(context, item);
        this.launchListener = launchListener;
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        // It uses the alk layouts, not a Pridatra-named pair, so the dial_title and dial_icon ids
        // must exist there.
        dialView = layoutInflater.inflate(R.layout.widget_dial_alk, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_alk_small, this, false);

        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View rootView) {
        titleTV = (TextView) rootView.findViewById(R.id.dial_title);
        icon = (ImageView) rootView.findViewById(R.id.dial_icon);
    }

    @Override
    public void onDataReceived(MenuItemStyleAttributeModel menuItem, boolean isWorking) {
        setIcon(menuItem, icon);
        setTitle(menuItem.getText() != null ? menuItem.getText() : "", titleTV);
        // This runs on every update, so the on or off look always follows the latest isWorking
        // value.
        setOnState(isWorking);
    }

    @Override
    public void onSelected() {
        // The event is sent first, using the active recipient id and this item's style class and
        // text.
        Analytics.getAnalyticsProvider().sendMenuEvent(
                Chest.getRecipientActived(getContext()).getRecipientId(),
                item.getStyleClass(),
                item.getStyleAttributes().getText(),
                "Dial");
        // Without a listener, selection has no effect beyond the analytics event.
        if (launchListener != null) {
            launchListener.launchDW();
        }
    }
}
