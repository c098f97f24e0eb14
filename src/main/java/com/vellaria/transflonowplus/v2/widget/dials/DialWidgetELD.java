/*
 * ELD dial widget. It turns each ELDController.ELDData update into text, colours and visibility
 * across two groups of views. The first group is the status, timer label, timer value and colour
 * bar. The second is the overlay, logged-off, offline, login and progress views. dialStatus
 * decides which group is visible, and dutyStatus decides the status label and its colour. Views
 * are reused between updates, so any property one branch does not set keeps its value from an
 * earlier update. Tapping the dial logs an analytics menu event and opens GTWebActivity.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.v2.widget.controller.ELDController;

import org.chromium.base.ThreadUtils;

public class DialWidgetELD extends DialWidgetBase implements ELDController.ELDListener {

    /**
     * Large status label, such as "OFF", "ON" or "D", chosen from dutyStatus.
     */
    private TextView ELDStatus;
    /**
     * Shows timerLabel, despite its name.
     */
    private TextView violation;
    private TextView timeValue;
    /**
     * Colour bar whose look is set through setState, either from dotStatus or from the fixed value
     * 4 in the dialStatus 1 branch.
     */
    private DialELDColorBar dialELDColorBar;

    /**
     * Overlay view, made visible only in the dialStatus 1 branch.
     */
    private View alphaView;
    private TextView loggedOff;
    private TextView offline;
    private RelativeLayout loginContainer;
    private ImageView login;
    private ProgressBar progressBar;

    public DialWidgetELD(Context context, MenuItemConfigModel item) {
        super(context, item);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        // Both layouts must define every id looked up in onBindView. Otherwise the matching field
        // is null and the update below fails on that view.
        dialView = layoutInflater.inflate(R.layout.widget_dial_eld, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_eld_small, this, false);

        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View rootView) {
        ELDStatus = (TextView) rootView.findViewById(R.id.eld_status);
        violation = (TextView) rootView.findViewById(R.id.violation);
        timeValue = (TextView) rootView.findViewById(R.id.timeValue);
        dialELDColorBar = (DialELDColorBar) rootView.findViewById(R.id.dialProgressBar);

        alphaView = rootView.findViewById(R.id.eld_alpha);
        loggedOff = (TextView) rootView.findViewById(R.id.eld_logged_off);
        offline = (TextView) rootView.findViewById(R.id.eld_offline);

        loginContainer = (RelativeLayout) rootView.findViewById(R.id.eld_login_container);
        login = (ImageView) rootView.findViewById(R.id.eld_login);
        progressBar = (ProgressBar) rootView.findViewById(R.id.eld_progress);
    }

    @Override
    public void onDataReceived(ELDController.ELDData eldData) {
        // Every view change in the update runs inside this UI-thread block, because the controller
        // may call back from another thread.
        ThreadUtils.runOnUiThread( new Thread( () -> {
            // The match ignores case and changes the passed-in eldData. For example, "rest" or
            // "Rest" becomes "REST IN", and a null label is left as it is.
            if (eldData.timerLabel != null && eldData.timerLabel.toUpperCase().equals("REST")) {
                eldData.timerLabel = "REST IN";
            }

            violation.setText(eldData.timerLabel);
            // Only viewState 1 shrinks the label. The size is 25 run through convertPixelsToDp, so
            // at 320 dpi it is 12.5. No other state resets the size, so it stays as last set.
            if (viewState == 1) {
                violation.setTextSize(convertPixelsToDp(25));
            }
            timeValue.setText(eldData.violationTimer);
            dialELDColorBar.setState(eldData.dotStatus);

            // dialStatus values 0 to 4 each have a branch. Any other value changes nothing except
            // the label, timer value and colour bar that were already set above.
            switch (eldData.dialStatus) {
                // Normal display: the status views are shown in black text for viewState 0 and
                // white otherwise, and the progress bar stays visible.
                case 0:
                    this.ELDStatus.setVisibility(View.VISIBLE);
                    this.ELDStatus.setTextSize(viewState == 0 ? 60 : 30);
                    violation.setVisibility(View.VISIBLE);
                    violation.setTextColor(Color.parseColor(viewState == 0 ? "#000000" : "#ffffff"));
                    timeValue.setVisibility(View.VISIBLE);
                    timeValue.setTextColor(Color.parseColor(viewState == 0 ? "#000000" : "#ffffff"));
                    dialELDColorBar.setVisibility(View.VISIBLE);
                    dialELDColorBar.setState(eldData.dotStatus);

                    alphaView.setVisibility(View.INVISIBLE);
                    this.loggedOff.setVisibility(View.INVISIBLE);
                    this.offline.setVisibility(View.INVISIBLE);
                    // This branch differs from dialStatus 2 only here, by keeping the progress bar
                    // visible.
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.loginContainer.setVisibility(View.INVISIBLE);
                    this.login.setVisibility(View.INVISIBLE);

                    dialELDColorBar.setState(eldData.dotStatus);
                    timeValue.setTextColor(viewState == 0 ? Color.parseColor("#000000") : Color.parseColor("#ffffff"));
                    // A duty value outside 0 to 10 leaves the label text and colour from the
                    // previous update. Values 4 to 7 set text only, so they keep the earlier
                    // colour.
                    switch (eldData.dutyStatus) {
                        // For duty 0, the size override of 50 or 20 replaces the 60 or 30 set
                        // above. The text is greyed only when viewState is 0.
                        case 0:
                            this.ELDStatus.setText(String.valueOf("OFF"));
                            this.ELDStatus.setTextColor(Color.parseColor("#d2d2d2"));
                            this.ELDStatus.setTextSize(viewState == 0 ? 50 : 20);
                            timeValue.setTextColor(viewState == 0 ? Color.parseColor("#d2d2d2") : Color.parseColor("#ffffff"));
                            violation.setTextColor(viewState == 0 ? Color.parseColor("#d2d2d2") : Color.parseColor("#ffffff"));
                            break;
                        case 1:
                            this.ELDStatus.setText(String.valueOf("ON"));
                            this.ELDStatus.setTextColor(Color.parseColor("#ffa500"));
                            break;
                        case 2:
                            this.ELDStatus.setText(String.valueOf("SB"));
                            this.ELDStatus.setTextColor(Color.parseColor("#e95353"));
                            break;
                        case 3:
                            this.ELDStatus.setText(String.valueOf("D"));
                            this.ELDStatus.setTextColor(Color.parseColor("#7ed321"));
                            break;
                        case 4:
                            this.ELDStatus.setText(String.valueOf("EXEMPTION"));
                            break;
                        case 5:
                            this.ELDStatus.setText(String.valueOf("ADVERSE WEATHER"));
                            break;
                        case 6:
                            this.ELDStatus.setText(String.valueOf("CONNECTED"));
                            break;
                        case 7:
                            this.ELDStatus.setText(String.valueOf("OTHERS"));
                            break;
                        case 8:
                            this.ELDStatus.setText(String.valueOf("PC"));
                            this.ELDStatus.setTextColor(Color.parseColor("#d2d2d2"));
                            break;
                        case 9:
                            this.ELDStatus.setText(String.valueOf("YM"));
                            this.ELDStatus.setTextColor(Color.parseColor("#ffa500"));
                            break;
                        case 10:
                            this.ELDStatus.setText(String.valueOf("WT"));
                            this.ELDStatus.setTextColor(Color.parseColor("#d2d2d2"));
                            break;
                    }
                    break;
                // Logged-off look. The label is picked first, then every status view is greyed,
                // the bar is forced to state 4 and the overlay with the logged-off view is shown.
                case 1:
                    // Only duty values 0 to 3 and 10 change the text here. Any other value keeps
                    // the previous label.
                    switch (eldData.dutyStatus) {
                        case 0:
                            this.ELDStatus.setText(String.valueOf("OFF"));
                            // Only duty 0 changes the size here. Other values keep the size from
                            // earlier updates.
                            this.ELDStatus.setTextSize(viewState == 0 ? 50 : 20);
                            break;
                        case 1:
                            this.ELDStatus.setText(String.valueOf("ON"));
                            break;
                        case 2:
                            this.ELDStatus.setText(String.valueOf("SB"));
                            break;
                        case 3:
                            this.ELDStatus.setText(String.valueOf("D"));
                            break;
                        case 10:
                            this.ELDStatus.setText(String.valueOf("WT"));
                            break;
                    }

                    this.ELDStatus.setVisibility(View.VISIBLE);
                    // Grey is applied after the inner switch, so it always wins over any colour a
                    // previous update set.
                    this.ELDStatus.setTextColor(Color.parseColor("#d2d2d2"));

                    violation.setVisibility(View.VISIBLE);
                    violation.setTextColor(Color.parseColor("#d2d2d2"));
                    timeValue.setVisibility(View.VISIBLE);
                    timeValue.setTextColor(Color.parseColor("#d2d2d2"));
                    dialELDColorBar.setVisibility(View.VISIBLE);
                    // dotStatus is ignored in this branch.
                    dialELDColorBar.setState(4);

                    alphaView.setVisibility(View.VISIBLE);
                    this.loggedOff.setVisibility(View.VISIBLE);
                    this.offline.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.loginContainer.setVisibility(View.INVISIBLE);
                    this.login.setVisibility(View.INVISIBLE);
                    break;
                // Same as dialStatus 0, except the progress bar is hidden.
                case 2:
                    this.ELDStatus.setVisibility(View.VISIBLE);
                    this.ELDStatus.setTextSize(viewState == 0 ? 60 : 30);
                    violation.setVisibility(View.VISIBLE);
                    violation.setTextColor(Color.parseColor(viewState == 0 ? "#000000" : "#ffffff"));
                    timeValue.setVisibility(View.VISIBLE);
                    timeValue.setTextColor(Color.parseColor(viewState == 0 ? "#000000" : "#ffffff"));
                    dialELDColorBar.setVisibility(View.VISIBLE);
                    dialELDColorBar.setState(eldData.dotStatus);

                    alphaView.setVisibility(View.INVISIBLE);
                    this.loggedOff.setVisibility(View.INVISIBLE);
                    this.offline.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.loginContainer.setVisibility(View.INVISIBLE);
                    this.login.setVisibility(View.INVISIBLE);

                    dialELDColorBar.setState(eldData.dotStatus);
                    timeValue.setTextColor(viewState == 0 ? Color.parseColor("#000000") : Color.parseColor("#ffffff"));
                    switch (eldData.dutyStatus) {
                        case 0:
                            this.ELDStatus.setText(String.valueOf("OFF"));
                            this.ELDStatus.setTextColor(Color.parseColor("#d2d2d2"));
                            this.ELDStatus.setTextSize(viewState == 0 ? 50 : 20);
                            timeValue.setTextColor(viewState == 0 ? Color.parseColor("#d2d2d2") : Color.parseColor("#ffffff"));
                            violation.setTextColor(viewState == 0 ? Color.parseColor("#d2d2d2") : Color.parseColor("#ffffff"));
                            break;
                        case 1:
                            this.ELDStatus.setText(String.valueOf("ON"));
                            this.ELDStatus.setTextColor(Color.parseColor("#ffa500"));
                            break;
                        case 2:
                            this.ELDStatus.setText(String.valueOf("SB"));
                            this.ELDStatus.setTextColor(Color.parseColor("#e95353"));
                            break;
                        case 3:
                            this.ELDStatus.setText(String.valueOf("D"));
                            this.ELDStatus.setTextColor(Color.parseColor("#7ed321"));
                            break;
                        case 4:
                            this.ELDStatus.setText(String.valueOf("EXEMPTION"));
                            break;
                        case 5:
                            this.ELDStatus.setText(String.valueOf("ADVERSE WEATHER"));
                            break;
                        case 6:
                            this.ELDStatus.setText(String.valueOf("CONNECTED"));
                            break;
                        case 7:
                            this.ELDStatus.setText(String.valueOf("OTHERS"));
                            break;
                        case 8:
                            this.ELDStatus.setText(String.valueOf("PC"));
                            this.ELDStatus.setTextColor(Color.parseColor("#d2d2d2"));
                            break;
                        case 9:
                            this.ELDStatus.setText(String.valueOf("YM"));
                            this.ELDStatus.setTextColor(Color.parseColor("#ffa500"));
                            break;
                        case 10:
                            this.ELDStatus.setText(String.valueOf("WT"));
                            this.ELDStatus.setTextColor(Color.parseColor("#d2d2d2"));
                            break;
                    }
                    break;
                // Login prompt only: every status view and the colour bar are hidden, and the
                // login container and its image are shown.
                case 3:
                    this.ELDStatus.setVisibility(View.INVISIBLE);
                    violation.setVisibility(View.INVISIBLE);
                    timeValue.setVisibility(View.INVISIBLE);
                    dialELDColorBar.setVisibility(View.INVISIBLE);

                    alphaView.setVisibility(View.INVISIBLE);
                    this.loggedOff.setVisibility(View.INVISIBLE);
                    this.offline.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.loginContainer.setVisibility(View.VISIBLE);
                    this.login.setVisibility(View.VISIBLE);
                    break;
                // Offline look: the label and timer label are hidden, while the grey timer value,
                // the colour bar and the offline view stay visible.
                case 4:
                    this.ELDStatus.setVisibility(View.INVISIBLE);
                    violation.setVisibility(View.INVISIBLE);
                    timeValue.setVisibility(View.VISIBLE);
                    timeValue.setTextColor(Color.parseColor("#d2d2d2"));
                    dialELDColorBar.setVisibility(View.VISIBLE);

                    alphaView.setVisibility(View.INVISIBLE);
                    this.loggedOff.setVisibility(View.INVISIBLE);
                    this.offline.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.loginContainer.setVisibility(View.INVISIBLE);
                    this.login.setVisibility(View.INVISIBLE);

                    dialELDColorBar.setState(eldData.dotStatus);

                    break;
            }

        }));

    }

    /**
     * Divides by the density relative to 160 dpi. For example, 25 px at 480 dpi gives 25 / 3 ≈
     * 8.33.
     */
    public float convertPixelsToDp(float px) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    @Override
    public void onSelected() {
        // The event is sent before the activity starts. It uses the active recipient id together
        // with the style class and text from this dial's config item.
        Analytics.getAnalyticsProvider().sendMenuEvent(
                Chest.getRecipientActived(getContext()).getRecipientId(),
                item.getStyleClass(),
                item.getStyleAttributes().getText(),
                "Dial");
        // Launched without a transition animation. No extras are passed.
        Intent launchMain = new Intent(getContext(), GTWebActivity.class);
        launchMain.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getContext().startActivity(launchMain);
    }
}
