/*
 * Action bar variant that inflates its own layout and implements only a few CustomActionBar
 * operations: profile and overflow icon clicks, loading the company or recipient logo through the
 * injected TFImageLoader, and a multi-fleet arrow that makes the logo tappable. Both setters store
 * their callbacks, and the callbacks are read only when a click happens, so they can be supplied
 * after the layout exists. Injection runs in the constructor after super(context) returns, and the
 * logo methods need imageLoader to be set.
 */
package com.vellaria.transflonowplus.v2.view.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public class ModernCustomActionBar extends CustomActionBar {

    private LayoutInflater inflater;

    private ImageView downArrowView;
    private ImageView logoView;
    private View profileIcon;
    private View logoContainer;
    private View overflowIcon;

    private OnActionsCallbacks actionListener;
    private OnIconsCallbacks iconListener;

    @Inject
    TFImageLoader imageLoader;

    public ModernCustomActionBar(Context context) {
        super(context);
        // Pulls imageLoader from the app component; without this call the logo methods would reach
        // a null loader.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    protected void init(Context context) {
        inflater = LayoutInflater.from(context);

        // With attachToRoot true, the layout's views become children of this bar and inflate
        // returns this bar, so the lookups below search the bar's own children.
        final View customActionBar = inflater.inflate(R.layout.modern_action_bar, this, true);
        logoContainer = customActionBar.findViewById(R.id.logo_container);
        downArrowView = (ImageView) customActionBar.findViewById(R.id.logo_down_arrow);
        logoView = (ImageView) customActionBar.findViewById(R.id.company_logo);
        profileIcon = customActionBar.findViewById(R.id.tb_profile_btn);
        overflowIcon = customActionBar.findViewById(R.id.tb_overflow_btn);

        setupIcons();
    }

    private void setupIcons() {
        // The lambdas read iconListener at click time, not now, so setOnIconsCallbacks may be
        // called before or after init.
        profileIcon.setOnClickListener(v -> iconListener.onDriverProfileClicked());
        overflowIcon.setOnClickListener(v -> iconListener.onOverflowMenuClicked());
    }

    @Override
    public void setOnActionsCallbacks(OnActionsCallbacks callbacks) {
        this.actionListener = callbacks;
    }

    @Override
    public void setOnIconsCallbacks(OnIconsCallbacks callbacks) {
        iconListener = callbacks;
    }

    @Override
    public void addDwProfileButton() {

    }

    @Override
    public void addDwHistoryButton() {

    }

    @Override
    public void setMessagesCounter(int newMessages) {

    }

    @Override
    public void addMessagesButton(int iconResId, int activeIconResId) {

    }

    @Override
    public void addHomeButton() {

    }

    @Override
    public void addHelpButton() {

    }

    @Override
    public void addInstructionalButton(String link) {

    }

    @Override
    public void addDriverScoreButton() {

    }

    @Override
    public void addRefreshWebViewButton() {

    }

    @Override
    public void setNotificationsCounter(int notifications) {

    }

    @Override
    public void addNotificationsButton() {

    }

    @Override
    public void showLogo() {
        // Takes the same path as a company logo but with a null URL; TFImageLoader decides what is
        // shown then.
        showCompanyLogo(null);
    }

    @Override
    public void showCompanyLogo(String imageUrl) {
        imageLoader.loadCompanyLogo(imageUrl, logoView);
    }

    @Override
    public void showCustomLogoWithBach(int resId) {

    }

    @Override
    public void showRecipientChooser() {
        // Reuses the logo slot for a drawable resource instead of a URL.
        imageLoader.loadCompanyLogo(R.drawable.ic_change_recipients_button, logoView);
    }

    @Override
    public void showMultiFleetIndicator(boolean visible) {
        if (visible) {
            downArrowView.setVisibility(VISIBLE);

            // Tapping the logo area reaches actionListener.onLogoClicked only while the indicator
            // is visible; the hidden branch clears the handler again.
            logoContainer.setOnClickListener(v -> {
                actionListener.onLogoClicked();
            });
        } else {
            downArrowView.setVisibility(GONE);
            logoContainer.setOnClickListener(null);
        }
    }

    @Override
    public void setLabeledButton(String text) {

    }

    @Override
    public void removeLabeledButton() {

    }

    @Override
    public void showCloseButton() {
    }

    @Override
    public void setTitle(CharSequence screenTitle) {
    }

    @Override
    public void setTitleOnly(CharSequence screenTitle) {
    }

    @Override
    public void showSupportIcon() {

    }

    @Override
    public void hideSupportIcon() {

    }

    @Override
    public View getIconButton(int typeButton) {
        return null;
    }

    @Override
    public void dispose() {

    }

}
