/*
 * Base activity that replaces the support action bar with a CustomActionBar and handles that bar's
 * button callbacks. onCreate builds the bar through the overridable getCustomActionBar, installs
 * it as the custom view, registers this activity for its action and icon callbacks, and sets the
 * title from the activity's manifest label. The public add and show methods forward to the bar and
 * do nothing when no support action bar existed at creation, because mActionBar then stays null.
 * onPause disposes the bar and onResume refreshes its counters; several click handlers open
 * another activity, some after sending an analytics event for the active recipient.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.ui.activities.home.ChooseDivisionActivity;
import com.vellaria.transflonowplus.ui.activities.home.HelpActivity;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.home.InstructionalActivity;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.overflow.OverflowMenuActivity;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;

@SuppressLint("Registered")
public class BaseActionBarActivity extends AppCompatActivity implements CustomActionBar.OnActionsCallbacks,
        CustomActionBar.OnIconsCallbacks {
    private static final String TAG = Log.getNormalizedTag(BaseActionBarActivity.class);

    private CustomActionBar mActionBar;
    /**
     * Request code used by OpenInstructionalPageForResult; onActivityResult matches it so that
     * this activity closes when that page is canceled.
     */
    private int INSTRUCTIONAL_PAGE_REQUEST = 11300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            mActionBar = getCustomActionBar();

            // Only the ModernCustomActionBar variant gets zero elevation; other bars keep the
            // theme's elevation.
            if (mActionBar instanceof ModernCustomActionBar) {
                // force the elevation to 0
                actionBar.setElevation(0);
            }

            // setup the action bar
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(mActionBar);
            mActionBar.setOnActionsCallbacks(this);
            mActionBar.setOnIconsCallbacks(this);

            // The cast relies on setCustomView having placed the bar inside a Toolbar; zeroing
            // that Toolbar's insets and padding lets the custom bar span its full width.
            final Toolbar parent = (Toolbar) mActionBar.getParent();
            parent.setContentInsetsAbsolute(0, 0);
            parent.setPadding(0, 0, 0, 0);

            try {
                // The title comes from the manifest label. A null or empty label leaves the bar's
                // own title untouched, and a lookup failure is only printed.
                final CharSequence title = getActivityTitle();
                if ((title != null) && (title.length() != 0)) {
                    mActionBar.setTitle(title);
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    protected CustomActionBar getCustomActionBar() {
        return new CustomActionBar(this);
    }

    /**
     * Builds the ComponentName from the runtime class, so each subclass reads its own manifest
     * label; subclasses can override this to supply a different title.
     */
    protected CharSequence getActivityTitle() throws PackageManager.NameNotFoundException {
        final ComponentName componentName = new ComponentName(this, getClass());
        final PackageManager packageManager = getPackageManager();
        final ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, 0);

        return activityInfo.loadLabel(packageManager);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // dispose here and initAndRefreshCounters in onResume form a pair, so the bar is set up
        // again each time the activity comes back to the foreground.
        if (mActionBar != null) {
            mActionBar.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mActionBar != null) {
            mActionBar.initAndRefreshCounters();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the hardware menu key so no options menu opens; every other
            // key goes to the default handling.
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes a different action-callback object to the bar in place of this activity, which
     * onCreate registered.
     */
    public void setOnActionsCallbacks(final CustomActionBar.OnActionsCallbacks onActionBarCallbacks) {
        if (mActionBar != null) {
            mActionBar.setOnActionsCallbacks(onActionBarCallbacks);
        }
    }

    @Override
    public void setTitle(final CharSequence title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    public void setTitleOnly(final int title) {
        if (mActionBar != null) {
            mActionBar.setTitleOnly(getString(title));
        }
    }

    /**
     * Routes through the overridden setTitle(CharSequence), so the text goes to the custom bar
     * rather than to the framework title.
     */
    @Override
    public void setTitle(final int titleId) {
        setTitle(getString(titleId));
    }

    public void showLogo() {
        if (mActionBar != null) {
            mActionBar.showLogo();
        }
    }

    public void showSupportChatIcon() {
        if (mActionBar != null) {
            mActionBar.showSupportIcon();
        }
    }

    public void hideSupportChatIcon() {
        if (mActionBar != null) {
            mActionBar.hideSupportIcon();
        }
    }

    public void showCustomLogoWithBack(final int resId) {
        if (mActionBar != null) {
            mActionBar.showCustomLogoWithBach(resId);
        }
    }

    public void showCloseButton() {
        if (mActionBar != null) {
            mActionBar.showCloseButton();
        }
    }

    public void showMultiFleetIndicator(final boolean enabled) {
        if (mActionBar != null) {
            mActionBar.showMultiFleetIndicator(enabled);
        }
    }

    public void showRecipientChooser() {
        if (mActionBar != null) {
            mActionBar.showRecipientChooser();
        }
    }

    public void showCompanyLogo(String url) {
        if (mActionBar != null) {
            mActionBar.showCompanyLogo(url);
        }
    }

    public void addLabeledButton(final int strResId) {
        if (mActionBar != null) {
            mActionBar.setLabeledButton(this.getString(strResId));
        }
    }

    public void removeLabeledButton() {
        if (mActionBar != null) {
            mActionBar.removeLabeledButton();
        }
    }

    public void addInstructionalButton(final String htmlText) {
        if (mActionBar != null) {
            mActionBar.addInstructionalButton(htmlText);
        }
    }

    /**
     * Adds alerts, then messages, then help, in that order; the -1 values go to addMessagesButton
     * as given.
     */
    public void addAlertsMessagesHelpIcons() {
        addAlertsButton();

        addMessagesButton(-1, -1);

        addHelpButton();
    }

    /**
     * Same as addAlertsMessagesHelpIcons, except that the last button is home instead of help.
     */
    public void addAlertsMessagesHomeIcons() {
        addAlertsButton();

        addMessagesButton(-1, -1);

        addHomeButton();
    }

    public void addNotificationsIcons() {
        addAlertsButton();
    }

    public void addRefreshWebViewButton() {
        if (mActionBar != null) {
            mActionBar.addRefreshWebViewButton();
        }
    }

    /**
     * Returns null when there is no custom bar, so callers must handle a missing button view.
     */
    public View getIconButton(int iconType) {
        return mActionBar != null ? mActionBar.getIconButton(iconType) : null;
    }

    public void addDwProfileButton(){
        if (mActionBar != null) {
            mActionBar.addDwProfileButton();
        }
    }

    public void addDwHistoryButton(){
        if (mActionBar != null) {
            mActionBar.addDwHistoryButton();
        }
    }

    private void addAlertsButton() {
        if (mActionBar != null) {
            mActionBar.addNotificationsButton();
        }
    }

    public void addMessagesButton(int driverResId, int dispatcherResId) {
        if (mActionBar != null) {
            mActionBar.addMessagesButton(driverResId, dispatcherResId);
        }
    }

    public void addHomeButton() {
        if (mActionBar != null) {
            mActionBar.addHomeButton();
        }
    }

    private void addHelpButton() {
        if (mActionBar != null) {
            mActionBar.addHelpButton();
        }
    }

    private void addScoreCardButton() {
        if (Chest.getRecipientActived(getApplicationContext()) != null &&
                !Chest.getRecipientActived(getApplicationContext()).getRecipientId()
                        .equals(Chest.RegistrationInfo.getRecipientId())
                && mActionBar != null) {
            mActionBar.addDriverScoreButton();
        }
    }

    @Override
    public void onUpButtonClicked() {
        // The up button closes this activity instead of navigating to a parent screen.
        finish();
    }

    /**
     * Empty default handlers that subclasses can override when they show the matching button.
     */
    @Override
    public void onLabeledButtonClicked() {

    }

    @Override
    public void onLogoClicked() {
        final Intent intent;
        // The logo opens the division chooser on top of the current screen without clearing the
        // back stack.
        intent = new Intent(this, ChooseDivisionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHomeButtonClicked() {
        final UIModeRoute uiModeRoute;
        uiModeRoute = new UIModeRoute();
        final Intent intent = uiModeRoute.createHomeIntent(this);
        // CLEAR_TOP with SINGLE_TOP removes any activities above an existing home instance and
        // delivers the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onAlertsButtonClicked() {
        // The analytics event is tagged with the active recipient's id before the notifications
        // screen opens.
        Analytics.getAnalyticsProvider().sendEvent(Chest.getRecipientActived(BaseActionBarActivity.this).getRecipientId(), "Notifications");
        final Intent intent = new Intent(this, NotificationsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMessagesButtonClicked() {
        Analytics.getAnalyticsProvider().sendEvent(Chest.getRecipientActived(BaseActionBarActivity.this).getRecipientId(), "Chat");

        ChatRoomsHelper chatRoomsHelper = Chest.getUserHelper(getApplicationContext())
                .GetChatRoomHelperList();

        MessageIntentBuilder mintent = new MessageIntentBuilder(this);
        // With exactly one chat room the button goes straight to that conversation; a null helper,
        // zero rooms or several rooms open the room list instead.
        if (chatRoomsHelper != null && chatRoomsHelper.size() == 1) {
            mintent.setRecipientId(chatRoomsHelper.getChatRoomsList().get(0).getRecipientId());
            this.startActivity(mintent.buildMessageIntent());
        } else {
            this.startActivity(mintent.buildMessageRoomsIntent());
        }
    }

    @Override
    public void onSupportChatClicked() {
    }

    @Override
    public void onDriverProfileClicked() {
        Analytics.getAnalyticsProvider().sendEvent(Chest.getRecipientActived(BaseActionBarActivity.this).getRecipientId(), "Settings");

        final Intent goToSettings = new Intent(this, UserProfileActivity.class);
        startActivity(goToSettings);
    }

    @Override
    public void onOverflowMenuClicked() {
        startActivity(new Intent(this, OverflowMenuActivity.class));
    }

    @Override
    public void onHelpButtonClicked() {
        Analytics.getAnalyticsProvider().sendEvent(Chest.getRecipientActived(BaseActionBarActivity.this).getRecipientId(), "Help");

        final Intent helpIntent = new Intent(this, HelpActivity.class);
        // Only HomeActivity passes the active recipient id to the help screen; other screens open
        // it without that extra.
        if (this instanceof HomeActivity) {
            helpIntent.putExtra("help_for_recipient", Chest.getRecipientActived(
                    BaseActionBarActivity.this).getRecipientId());
        }
        startActivity(helpIntent);
    }

    @Override
    public void onInstructionsButtonClicked(String html) {
        final Intent instructionsIntent = new Intent(this, InstructionalActivity.class);
        instructionsIntent.putExtra("extra_instructional_page_html", html);
        // An empty html string launches nothing, even though the Intent has already been built.
        if (!StringUtils.isEmpty(html)) {
            startActivity(instructionsIntent);
        }
    }

    @Override
    public void onRefreshButtonClicked() {
    }

    @Override
    public void onDwProfileButtonClicked() {
    }

    @Override
    public void onDwHistoryButtonClicked() {
    }

    /**
     * Same launch as onInstructionsButtonClicked, but it waits for a result so that
     * onActivityResult can react when the page closes.
     */
    public void OpenInstructionalPageForResult(String html) {
        final Intent instructionsIntent = new Intent(this, InstructionalActivity.class);
        instructionsIntent.putExtra("extra_instructional_page_html", html);
        if (!StringUtils.isEmpty(html)) {
            startActivityForResult(instructionsIntent, INSTRUCTIONAL_PAGE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled instructional page, which includes leaving it with Back, finishes this
        // activity as well; any other result code keeps it open.
        if (requestCode == INSTRUCTIONAL_PAGE_REQUEST && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onDriverScoreButtonClicked() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this activity or its subclasses
        // unless they override this method.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false lets menu item handling continue elsewhere.
        return false;
    }
}
