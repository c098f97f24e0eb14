/*
 * Turns DOT timer updates into display data for dial widgets. A broadcast receiver listens for the
 * timer-update action through a MessageDispatcher and parses the view-state JSON from the intent.
 * onChangeData then derives a dial status, a DOT status and formatted timer text into one shared
 * ELDData object, which is sent to every listener. That same object is mutated on each update and
 * handed out again, so listeners see later changes to it. registerAndShowCache also applies a
 * cached state straight away, and view changes or refreshes resend the last data without
 * recomputing it.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTViewState;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class ELDController implements DialLayout.ViewChangeListener {

    /**
     * 34 hours in seconds, 122400; for duty codes 0, 2, 8 and 10, any time above this shows as
     * "34+".
     */
    private static int TIME_MAX_DISPLAY = (60 * 60 * 34);

    /**
     * Thresholds in seconds used by setDOTStatus: 7200, 1800 and 60.
     */
    private final long TIME_2_HOURS = 2 * 60 * 60;
    private final long TIME_30_MINUTES = 30 * 60;
    private final long TIME_1_MINUTE = 60;
    private static final String NO_TIME = "-:--";
    private static final String NO_TIME_LABEL = "NO TIME";

    @Retention(RetentionPolicy.SOURCE)
    @interface DialStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DOTStatus {
    }

    /**
     * Dial status values; NOT_CONNECTED is also used as a dotStatus value.
     */
    public static final int OFFLINE = 0;
    public static final int LOGGED_OUT = 1;
    public static final int ONLINE = 2;
    public static final int FIRST_TIME = 3;
    public static final int NOT_CONNECTED = 4;
    public static final int GREYED = 4;
    /**
     * DOT status values that setDOTStatus picks from the remaining time.
     */
    public static final int OVER_2_HOURS = 0;
    public static final int OVER_30_MINUTES = 1;
    public static final int OVER_1_MINUTE = 2;
    public static final int EXPIRED = 3;
    public DOTViewState viewState;
    private ELDData data;
    private ArrayList<ELDListener> listeners;
    private BroadcastReceiver receiver;

    public ELDController() {
        // Starts with dialStatus 0 (OFFLINE by default), dotStatus NOT_CONNECTED and null text
        // fields; listeners added before the first update receive this state.
        data = new ELDData(true, NOT_CONNECTED);
        listeners = new ArrayList<>(10);
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without an action are ignored before any parsing.
                if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                    return;
                }

                String viewJson = intent.getStringExtra("viewStateExtra");

                JsonHandler<DOTViewState> handler = new JsonHandler<>();

                // The parsed state is kept in the public viewState field as well as being applied
                // below.
                viewState = handler.fromJsonString(viewJson, DOTViewState.class);

                onChangeData(viewState);
            }
        };
    }

    @Override
    public void onRefresh() {
        sendEvent(data);
    }

    @Override
    public void onViewChange(int currentView) {
        sendEvent(data);
    }

    private void sendEvent(ELDData data) {
        for (ELDListener listener : listeners) {
            listener.onDataReceived(data);
        }
    }

    private void onChangeData(DOTViewState values) {
        // Checks run in priority order, so first launch wins over everything and a state that is
        // both offline and logged out gets OFFLINE.
        if (values.isFirstLaunch()) {
            data.dialStatus = FIRST_TIME;
        } else if (values.isNotConnected()) {
            data.dialStatus = NOT_CONNECTED;
        } else if (values.isOffline()) {
            data.dialStatus = OFFLINE;
        } else if (values.isLoggedOut()) {
            data.dialStatus = LOGGED_OUT;
        } else {
            data.dialStatus = ONLINE;
        }

        data.loggedOff = values.isLoggedOut();
        data.dutyStatus = values.getDutyStatus();
        data.timerLabel = values.getTimerLabel().toUpperCase();
        data.firstTime = values.isFirstLaunch();
        data.notConnected = values.isNotConnected();

        // Formats the time once for every status; the branches below may overwrite violationTimer
        // with "34+" or "-:--".
        formatTime(data, values);

        switch (data.dialStatus) {
            case OFFLINE:
                // For duty codes 0, 2, 8 and 10 the DOT status becomes NOT_CONNECTED regardless of
                // the remaining time; duty codes outside both groups leave dotStatus as the
                // previous update set it.
                switch (values.getDutyStatus()) {
                    case 0:
                    case 2:
                    case 8:
                    case 10:
                        data.dotStatus = NOT_CONNECTED;

                        if (values.getTimeInSeconds() > TIME_MAX_DISPLAY) {
                            data.violationTimer = "34+";
                        }
                        break;
                    case 1:
                    case 3:
                    case 9:
                        setDOTStatus(data, values);
                        formatTime(data, values);
                        break;
                }
                break;
            case LOGGED_OUT:
                // Logged out forces NOT_CONNECTED before the duty switch; duty codes 1, 3 and 9
                // then replace it through setDOTStatus.
                data.dotStatus = NOT_CONNECTED;
                switch (values.getDutyStatus()) {
                    case 0:
                    case 2:
                    case 8:
                    case 10:
                        if (values.getTimeInSeconds() > TIME_MAX_DISPLAY) {
                            data.violationTimer = "34+";
                        }
                        break;
                    case 1:
                    case 3:
                    case 9:
                        setDOTStatus(data, values);
                        formatTime(data, values);
                        break;
                }
                break;
            case ONLINE:
                switch (values.getDutyStatus()) {
                    case 0:
                    case 2:
                    case 8:
                    case 10:
                        data.dotStatus = NOT_CONNECTED;
                        if (values.getTimeInSeconds() > TIME_MAX_DISPLAY) {
                            data.violationTimer = "34+";
                        }
                        break;
                    case 1:
                    case 3:
                    case 9:
                        setDOTStatus(data, values);
                        formatTime(data, values);
                        break;
                }
                break;
            case FIRST_TIME:
                // First launch keeps the prior dotStatus and the freshly formatted time.
                break;
            case NOT_CONNECTED:
                // No connection shows the placeholder "-:--" instead of the formatted time.
                data.dotStatus = NOT_CONNECTED;
                data.violationTimer = NO_TIME;
                break;
        }

        sendEvent(data);
    }

    public void registerAndShowCache(MessageDispatcher dispatcher, DOTViewState viewState) {
        // Registers first, then pushes the cached state, so listeners have data before the first
        // broadcast arrives.
        registerReceiver(dispatcher);
        onChangeData(viewState);
    }

    public void registerForEvents(MessageDispatcher dispatcher) {
        registerReceiver(dispatcher);
    }

    public void unregisterForUpdates(MessageDispatcher dispatcher) {
        // Uses the receiver created in the constructor, the same instance that registerReceiver
        // registered.
        dispatcher.unregisterReceiver(receiver);
    }

    public void addListener(ELDListener listener) {
        listeners.add(listener);
        listener.onDataReceived(data);
    }

    public void removeListener(ELDListener listener) {
        listeners.remove(listener);
    }

    private void registerReceiver(MessageDispatcher dispatcher) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("actionDOTTimerUpdate");
        dispatcher.registerReceiver(receiver, intentFilter);
    }

    private void setDOTStatus(ELDData data, DOTViewState values) {
        // Example: 1800 seconds is not above TIME_30_MINUTES, so it falls to OVER_1_MINUTE; 59
        // seconds gives EXPIRED and the label "NO TIME".
        if (values.getTimeInSeconds() >= TIME_2_HOURS) {
            data.dotStatus = OVER_2_HOURS;
        } else if (values.getTimeInSeconds() > TIME_30_MINUTES) {
            data.dotStatus = OVER_30_MINUTES;
        } else if (values.getTimeInSeconds() >= TIME_1_MINUTE) {
            data.dotStatus = OVER_1_MINUTE;
            data.violationTimer = "< 1 MIN";
        } else {
            data.dotStatus = EXPIRED;
            data.timerLabel = NO_TIME_LABEL;
        }
    }

    private void formatTime(ELDData data, DOTViewState values) {
        long totalSecs = values.getTimeInSeconds();
        long totalMinutes = totalSecs / 60;

        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;

        // Seconds are truncated to whole minutes. For example, 5430 seconds gives 90 minutes, so
        // hours 1 and minutes 30, formatted as " 1:30" with the hour space-padded to two places.
        data.violationTimer = String.format("%2d:%02d", hours, minutes);
    }

    /**
     * Mutable holder shared with listeners; only the public fields are visible outside this
     * package, and isOffline is set only by the constructor.
     */
    public class ELDData {
        boolean firstTime;
        boolean notConnected;
        boolean loggedOff;
        boolean isOffline;
        public int dialStatus;
        public int dotStatus;
        public int dutyStatus;
        public String timerLabel;
        public String violationTimer;

        ELDData(boolean isOffline, int dotStatus) {
            this.isOffline = isOffline;
            this.dotStatus = dotStatus;
        }
    }

    public interface ELDListener {
        void onDataReceived(ELDData data);
    }
}
