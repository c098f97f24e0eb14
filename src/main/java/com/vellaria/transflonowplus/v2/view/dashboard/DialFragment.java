/*
 * Builds a strip of dial widgets from the active recipient's dashboard options and menu
 * configuration, and turns touches on it into dial selection and view-state changes. onCreateView
 * inflates the layout and sets up a GestureDetector that onTouch feeds. onViewCreated matches each
 * configured dial tag to menu items and, by feature class, pairs a controller with a widget,
 * registering both with the DialLayout. Controllers that register for events are kept in
 * counterControllers so onDestroyView can unregister them, and onResume asks the layout to refresh
 * its data.
 */
package com.vellaria.transflonowplus.v2.view.dashboard;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.v2.widget.controller.ALKController;
import com.vellaria.transflonowplus.v2.widget.controller.ChatControllerReceiver;
import com.vellaria.transflonowplus.v2.widget.controller.PridatraControllerReceiver;
import com.vellaria.transflonowplus.v2.widget.controller.ELDController;
import com.vellaria.transflonowplus.v2.widget.controller.IconTitleController;
import com.vellaria.transflonowplus.v2.widget.controller.LoadsController;
import com.vellaria.transflonowplus.v2.widget.controller.NotificationsControllerReceiver;
import com.vellaria.transflonowplus.v2.widget.controller.ReceiverBaseController;
import com.vellaria.transflonowplus.v2.widget.controller.WeatherController;
import com.vellaria.transflonowplus.v2.widget.controller.YouTubeController;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetALK;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetChat;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetPridatra;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetELD;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetIconTitle;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetLoads;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetNotifications;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetWeather;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetYouTube;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Assigned in onViewCreated; the gesture callbacks and onResume read it, so they depend on
     * onViewCreated having run first.
     */
    private DialLayout      dialLayout;
    /**
     * Built in onCreateView and given every touch on the root view through onTouch.
     */
    private GestureDetector gesture;
    /**
     * Controllers that registered for events while dials were built; onDestroyView unregisters
     * each. The Weather and ELD controllers come from the activity and are never added here.
     */
    private List<ReceiverBaseController>    counterControllers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching to the parent, as onCreateView requires; the framework
        // attaches the returned view.
        View v = inflater.inflate(R.layout.widget_dial, parent, false);

        gesture = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Only gestures that start less than 450 pixels from the top of the view are
                // accepted; for a lower touch this returns false, and onTouch reports that down
                // event as unhandled.
                return e.getY() < 450;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Splits the measured width into three equal columns and selects the one tapped:
                // with width 900 each column is 900 / 3 = 300 (integer division), so a tap at x
                // 650 gives 650 / 300 = 2.17, truncated to index 2.
                dialLayout.selectDial((int)(e.getX() / (dialLayout.getMeasuredWidth() / 3)));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling with positive vertical velocity (downward on screen) sets view state 0;
                // an upward fling, or one with zero vertical velocity, sets state 1.
                dialLayout.changeViewState(velocityY > 0 ? 0 : 1); super.onFling(e1, e2, velocityX, velocityY); return true;
            }
        });

        v.setOnTouchListener(this);
        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns what the detector reports, which for a down event is the onDown result above.
        return gesture.onTouchEvent(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both the dial tags and the menu items come from the active recipient held by Chest.
        DashboardV2Options options        = Chest.getRecipientActived(view.getContext()).getDashboardV2Options();
        List<MenuItemConfigModel>  items  = Chest.getRecipientActived(view.getContext()).getMenuConfiguration().getItems();
        this.counterControllers           = new ArrayList<>();

        // Copied so the rotation below leaves the options' own list unchanged.
        List<String>          dialSort  = new ArrayList<>(options.getDials());
        // Rotates right by two: tags [A, B, C, D, E] become [D, E, A, B, C], and this order
        // decides the order widgets are added to the layout. A list of two tags rotated by two
        // ends up as it started.
        Collections.rotate(dialSort, 2);

        dialLayout = (DialLayout) view.findViewById(R.id.dialWidget);

        // For each dial tag every menu item is scanned, so a tag matched by several items adds
        // several widgets, a tag matched by none adds nothing, and null tags and null items are
        // skipped.
        for (String dialTag : dialSort) {
            if (dialTag != null) {
                for (MenuItemConfigModel item : items) {
                    if (item != null) {
                        System.out.println("**** " + item.getDashTag() + ":" + item.getStyleAttributes().getText());
                        if (item.getDashTag().compareTo(dialTag) == 0) {
                            // Every case follows one pattern: the controller takes the widget as
                            // listener so it can push data to it, the widget is added to the
                            // layout, and the layout takes both widget and controller as
                            // listeners. Any feature class not named here gets a generic
                            // icon-and-title dial.
                            switch (item.getFeatureClass()) {
                                case "Weather":
                                    // Weather and ELD controllers are taken from the hosting
                                    // DashboardActivity, so they are shared with it rather than
                                    // made per dial; the cast needs that activity as host.
                                    WeatherController weather = ((DashboardActivity)getActivity()).getWeatherController();
                                    DialWidgetWeather widgetWeather = new DialWidgetWeather(getContext(), item);
                                    weather.addListener(widgetWeather);
                                    dialLayout.addView(widgetWeather);

                                    dialLayout.addListener(widgetWeather);
                                    dialLayout.addListener(weather);
                                    break;
                                case "TransfloEld":
                                    ELDController eld = ((DashboardActivity)getActivity()).getELDController();
                                    DialWidgetELD widgetELD = new DialWidgetELD(getContext(), item);
                                    eld.addListener(widgetELD);
                                    dialLayout.addView(widgetELD);

                                    dialLayout.addListener(widgetELD);
                                    dialLayout.addListener(eld);
                                    break;
                                case "YouTubeVideo":
                                    // The controllers in the remaining cases are built from the
                                    // item's style attributes, one per dial.
                                    YouTubeController     video         = new YouTubeController(item.getStyleAttributes());
                                    DialWidgetYouTube     widgetYouTube = new DialWidgetYouTube(getContext(), item);

                                    video.addListener(widgetYouTube);
                                    dialLayout.addView(widgetYouTube);

                                    dialLayout.addListener(widgetYouTube);
                                    dialLayout.addListener(video);
                                    break;
                                case "AlkSdk":
                                    ALKController     alk       = new ALKController(item.getStyleAttributes());
                                    DialWidgetALK     widgetALK = new DialWidgetALK(getContext(), item);

                                    alk.addListener(widgetALK);
                                    dialLayout.addView(widgetALK);

                                    dialLayout.addListener(widgetALK);
                                    dialLayout.addListener(alk);
                                    break;
                                case "PridatraSDK":
                                    PridatraControllerReceiver pridatra = new PridatraControllerReceiver(item.getStyleAttributes());
                                    DialWidgetPridatra         widget    = new DialWidgetPridatra(getContext(), item, this::launchPridatra);
                                    pridatra.addListener(widget);
                                    dialLayout.addView(widget);

                                    dialLayout.addListener(widget);
                                    dialLayout.addListener(pridatra);

                                    // Registers once it is wired to its widget and the layout,
                                    // then is kept for unregistering in onDestroyView.
                                    pridatra.registerForStatusEvents();
                                    counterControllers.add(pridatra);
                                    break;
                                case "Chat":
                                    ChatControllerReceiver chat       = new ChatControllerReceiver(item.getStyleAttributes());
                                    // PridatraSDK, Chat, Notifications and Loads go into
                                    // counterControllers so their event registrations end with the view.
                                    counterControllers.add(chat);
                                    DialWidgetChat        widgetChat  = new DialWidgetChat(getContext(), item);
                                    chat.addListener(widgetChat);
                                    dialLayout.addView(widgetChat);

                                    dialLayout.addListener(widgetChat);
                                    dialLayout.addListener(chat);
                                    chat.registerForMessageEvents();
                                    break;
                                case "Notifications":
                                    NotificationsControllerReceiver notifications         = new NotificationsControllerReceiver(item.getStyleAttributes());
                                    DialWidgetNotifications         widgetNotifications   = new DialWidgetNotifications(getContext(), item);

                                    notifications.addListener(widgetNotifications);
                                    dialLayout.addView(widgetNotifications);

                                    dialLayout.addListener(widgetNotifications);
                                    dialLayout.addListener(notifications);
                                    notifications.registerForNotificationEvents();
                                    counterControllers.add(notifications);
                                    break;
                                case "Loads":
                                    LoadsController loads         = new LoadsController(item.getStyleAttributes());
                                    DialWidgetLoads widgetLoads   = new DialWidgetLoads(getContext(), item);

                                    loads.addListener(widgetLoads);
                                    dialLayout.addView(widgetLoads);

                                    dialLayout.addListener(widgetLoads);
                                    dialLayout.addListener(loads);
                                    loads.registerForLoadEvents();
                                    counterControllers.add(loads);
                                    break;
                                default:
                                    IconTitleController   iconTitle         = new IconTitleController(item.getStyleAttributes());
                                    DialWidgetIconTitle   widgetIconTitle   = new DialWidgetIconTitle(getContext(), item);
                                    iconTitle.addListener(widgetIconTitle);
                                    dialLayout.addView(widgetIconTitle);

                                    dialLayout.addListener(widgetIconTitle);
                                    dialLayout.addListener(iconTitle);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, the first one after onViewCreated included, so dials show current
        // data whenever the fragment comes back to the foreground.
        dialLayout.refreshDataDisplay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only controllers collected in onViewCreated are unregistered; the shared Weather and ELD
        // controllers are left as they are.
        for (ReceiverBaseController counterController : counterControllers) {
            counterController.unregisterForEvents();
        }
    }

    private void launchPridatra() {
        // Skipped when the fragment is no longer attached, since getActivity then returns null.
        if (getActivity() != null) {
            ((DashboardActivity)getActivity()).launchDw(false);
        }
    }
}
