/*
 * Shows a menu as a list of rows. On each start it finds the active recipient and picks a menu
 * configuration: a sub-menu passed in the arguments, otherwise the recipient's own. BuildMenu then
 * turns the configuration items into row models for a delegating adapter, skipping hidden labels
 * and applying label overrides from the profile customization. Row clicks send an analytics event
 * and then start the row's intent, run the Pridatra launch operation, or show a dialog message. A
 * receiver that lives from onStart to onStop rebuilds the menu on "actionUpdateMenu", and launch
 * results come back through dwLaunchObserver.
 */
package com.vellaria.transflonowplus.ui.fragments.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.pridatra.operation.LaunchPridatraOperation;
import com.vellaria.transflonowplus.flavors.FlavorsDef;
import com.vellaria.transflonowplus.flavors.roehl.data.ProfileCustomization;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.home.ChooseDivisionActivity;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.profile.EditRecipientFieldsActivity;
import com.vellaria.transflonowplus.ui.adapters.home.HomeDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.AdditionalOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorDialogOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithBadgeDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithCounterDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithStateDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observer;

@SuppressWarnings("unused")
public class HomeFragment extends BaseListFragment {

    /**
     * Argument key for a parcelable MenuConfigModel. When it is present it replaces the
     * recipient's menu, and its title, if not empty, becomes the screen title.
     */
    public static final String SUB_MENU_EXTRA = "sub_menu_extra_key";

    public static final String SECURE_ITEM_EXTRA = "secure_item_extra_key";

    /**
     * Dialog from ShowValidationErrorDialog, kept here so onPause and onActivityResult can dismiss
     * it.
     */
    private AlertDialog invalidDriver;
    /**
     * A new receiver is created on each onStart; onStop unregisters the one stored here.
     */
    private BroadcastReceiver dwReceiver;
    /**
     * The same list instance is handed to mAdapter, so BuildMenu refills it in place and then
     * notifies the adapter rather than creating a new adapter.
     */
    private List<DelegateAdapterDataModel> mAdapterData;
    private HomeDelegatingAdapter mAdapter;
    /**
     * Read from Chest on each onStart. When it is null the user is sent to ChooseDivisionActivity
     * and no menu is built.
     */
    private RecipientHelper recipient;
    /**
     * Built from the recipient id and supplies the hidden labels and label overrides. BuildMenu
     * returns early while it is null.
     */
    private ProfileCustomization profileCustomization;
    private MenuConfigModel menuConfigModel;
    /**
     * Receives results of LaunchPridatraOperation. An intent with action "dwAlert" opens the
     * confirmation alert; any other intent is started as is.
     */
    private Observer<Intent> dwLaunchObserver = new SimpleObserver<Intent>() {
        @Override
        public void onNext(Intent intent) {
            // Results can arrive after the fragment has lost its context, and both getString and
            // startActivity need one.
            if (!isDetached() && getContext() != null && intent != null) {
                if (intent.getAction() != null && intent.getAction().equals("dwAlert")) {
                    showDWNewFleetAlert(getString(R.string.dw_new_fleet_alert));
                } else {

                    // Started through the context rather than the fragment, so no activity result
                    // comes back to this fragment.
                    getContext().startActivity(intent);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            showError(throwable);
        }
    };

    public HomeFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the receiver is registered only while the
        // fragment is started.
        registerDWUpdateBroadcast();

        // Reset on each start so that the choice between the argument sub-menu and the recipient's
        // own menu is made again every time.
        menuConfigModel = null;
        recipient = Chest.getRecipientActived(getActivity());
        profileCustomization = recipient != null ? new ProfileCustomization(recipient.getRecipientId()) : null;

        if (getArguments() != null) {
            menuConfigModel = getArguments().getParcelable(SUB_MENU_EXTRA);
            if (menuConfigModel != null && !StringUtils.isEmpty(menuConfigModel.getMenuTitle())) {
                setTitle(menuConfigModel.getMenuTitle());
            }
        }
        // Without a sub-menu argument, the recipient's stored menu configuration is used.
        if (menuConfigModel == null && recipient != null) {
            menuConfigModel = Chest.getRecipientActived(getActivity()).getMenuConfiguration();
        }

        //	Display Logo / Division
        if (recipient == null) {
            // With no active recipient the user is sent to choose a division, and the menu is left
            // unbuilt.
            Intent intent = new Intent(getActivity(), ChooseDivisionActivity.class);
            getActivity().startActivity(intent);
        } else {
            if (getActivity() instanceof HomeActivity) {
                // With more than one recipient, the recipient id becomes the title and the chooser
                // is shown. Otherwise non-CORE flavors show the app title and CORE shows the logo.
                if (Chest.getUserHelper(getActivity()).getRecipientsCount() > 1
                        && recipient != null) {
                    setTitle(recipient.getRecipientId());
                    ((HomeActivity) getActivity()).showRecipientChooser();
                } else {
                    if (FlavorConstants.REG_TYPE != FlavorsDef.FlavorTypes.CORE) {
                        setTitleOnly(R.string.config_app_title);
                    } else {
                        ((HomeActivity) getActivity()).showLogo();
                    }
                }
            }
            //	Show invalid profile message
            if (!StringUtils.isEmpty(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED))) {
                // Any non-empty stored validation value is shown; it reaches the dialog as the
                // Throwable's message.
                ShowValidationErrorDialog(recipient, new Throwable(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED)));
            }

            // Reached only with a recipient; BuildMenu itself also returns early when
            // menuConfigModel or profileCustomization is null.
            BuildMenu();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterDWupdateBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The footer is shown only when the host is HomeActivity and is hidden in any other host.
        View root = inflater.inflate(R.layout.fragment_recipient_features, container, false);
        if (getActivity() instanceof HomeActivity) {
            root.findViewById(R.id.rl_footer).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.rl_footer).setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onStart, so the list and adapter already exist when onStart
        // calls BuildMenu.
        mAdapterData = new ArrayList<>();
        mAdapter = new HomeDelegatingAdapter(getActivity(), mAdapterData);
        setListAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause. The next onStart opens it again if the stored validation value is
        // still set.
        if (invalidDriver != null && invalidDriver.isShowing()) {
            invalidDriver.dismiss();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Rows are looked up by position in the adapter, so positions follow the order in which
        // BuildMenu added them.
        Object objectItem = getListAdapter().getItem(position);
        // Rows of any other model type do nothing when clicked.
        if (objectItem instanceof IconAndTextDelegate.IconAndTextDataModel) {
            IconAndTextDelegate.IconAndTextDataModel item = (IconAndTextDelegate.IconAndTextDataModel) objectItem;
            Intent intent = item.getData();
            if (intent != null) {
                // The event takes the function class and title from the intent extras and is
                // tagged "Classic"; recipient must be set, as it is whenever BuildMenu produced
                // rows.
                Analytics.getAnalyticsProvider()
                        .sendMenuEvent(recipient.getRecipientId(), intent.getStringExtra("menu_function_class_extra"),
                                intent.getStringExtra("menu_title_extra"), "Classic");
                MenuItemHelper.logEvent(recipient.getRecipientId(), item.getData());
                // Intents marked with "dw_intent" are not started directly. launchPridaTra(false)
                // runs the operation, and its result reaches dwLaunchObserver.
                if (intent.hasExtra("dw_intent")) {
                    launchPridaTra(false);
                } else {
                    startActivity(item.getData());
                }
            } else if (item instanceof MajorDialogOptionsDelegate.MajorDialogOptionsDataModel) {
                // A row with no intent is the teaser built for TransfloOnDemand; its dialog opens
                // only when a message is set.
                if (!StringUtils.isEmpty(((MajorDialogOptionsDelegate.MajorDialogOptionsDataModel) item).getDialogMessage())) {
                    showMessage(((MajorDialogOptionsDelegate.MajorDialogOptionsDataModel) item).getDialogTitle(), ((MajorDialogOptionsDelegate.MajorDialogOptionsDataModel) item).getDialogMessage(),
                            ((MajorDialogOptionsDelegate.MajorDialogOptionsDataModel) item).getDialogBtnText());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is the request code used when the validation dialog opens
        // EditRecipientFieldsActivity; a RESULT_OK return closes that dialog.
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            if (invalidDriver != null && invalidDriver.isShowing()) {
                invalidDriver.dismiss();
            }
        }
    }

    /**
     * Rebuilds every row in config item order, optionally preceded by the logo row. Returns
     * without changes when there is no activity, no menu config or no profile customization.
     */
    protected void BuildMenu() {
        if (getActivity() == null || menuConfigModel == null || profileCustomization == null) {
            return;
        } else {
            // Cleared in place because the adapter holds this same list.
            mAdapterData.clear();

            //	Include the logo when the menu configuration asks for it
            if (recipient != null && menuConfigModel.getLogoVisible()) {
                String logoUrl = recipient.getLogoUrl();
                String username = Chest.getString(Chest.RegistrationInfo.EMAIL);
                String fullName = RecipientHelper.buildRecipientFullName(recipient);
                // With a logo URL the row shows the image; without one it shows the recipient name
                // and the formatted id as text.
                if (!StringUtils.isEmpty(logoUrl)) {
                    mAdapterData.add(new LogoImageDelegate.LogoImageDelegateDataModel(username, logoUrl, fullName));
                } else {

                    mAdapterData.add(new LogoTextDelegate.LogoTextDelegateDataModel(username, recipient.getRecipientName(), getString(R.string.label_home_logo_id, recipient.getRecipientId())));
                }
            }

            ContentResolver contentResolver = getActivity().getContentResolver();
            for (MenuItemConfigModel item : menuConfigModel.getItems()) {
                // The intent is resolved before any label override is applied, so the factory
                // receives the item's original text.
                Intent intent = MobileFeatureFactory.getTFMFeatureIntent(
                        getBaseActivity().getApplicationContext(),
                        recipient,
                        item,
                        item.getStyleAttributes().getText());
                String itemLabel = item.getStyleAttributes().getText();

                // Hidden items are matched by label, and an empty label is never hidden.
                if (!TextUtils.isEmpty(itemLabel) && profileCustomization.getHiddenItems().contains(itemLabel)) {
                    continue;
                }

                if (profileCustomization.getLabelCustomization().containsKey(itemLabel)) {
                    // The override is written into the config item's own style, so later steps and
                    // any later BuildMenu on the same model object see the replaced text.
                    item.getStyleAttributes().setText(profileCustomization.getLabelCustomization().get(itemLabel));
                }

                // Items that resolve to no intent are dropped, except TransfloOnDemand, which
                // still gets a teaser row.
                if (intent != null || "TransfloOnDemand".equals(item.getStyleClass())) {
                    MenuItemStyleAttributeModel style = item.getStyleAttributes();
                    if (style.hasHeader()) {
                        // A header closes the group before it: the preceding icon-and-text row is
                        // marked last. For example, rows A, B, header, C give B.setLast(true) here
                        // and C.setLast(true) after the loop.
                        if (mAdapterData.size() > 0 && mAdapterData.get(mAdapterData.size() - 1) instanceof IconAndTextDelegate.IconAndTextDataModel) {
                            ((IconAndTextDelegate.IconAndTextDataModel) mAdapterData.get(mAdapterData.size() - 1)).setLast(true);
                        }
                        mAdapterData.add(new HomeHeaderDelegate.HomeHeaderDataModel());
                    }
                    // Style classes not listed below go through default into the IconAndLabel
                    // branch.
                    switch (item.getStyleClass()) {
                        case "VideoAndText":
                            mAdapterData.add(new ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemDataModel(intent, style.getThumbnailUrl(), style.getText()));
                            break;
                        case "FindTransfloExpress":
                            mAdapterData.add(new AdditionalOptionsDelegate.AdditionalOptionsDataModel(intent, MenuItemHelper
                                    .getIconResourceByIconTemplate(style.getIconTemplate()), style.getIconUrl(), style.getText(),
                                    style.noTint()).setImageRightOfLabel(R.drawable.ic_scan_with_express));
                            break;
                        case "TransfloOnDemand":
                            if (intent != null) {
                                mAdapterData.add(new MajorOptionsDelegate.MajorOptionsDataModel(intent, MenuItemHelper
                                        .getIconResourceByIconTemplate(style.getIconTemplate()), style.getIconUrl(), style.getText(),
                                        style.noTint()).setImageRightOfLabel(R.drawable.ic_tod_logo));
                            } else { //	This is a teaser of the TOD feature
                                // With no intent the row carries a dialog title and the default
                                // marketing message instead, which onListItemClick shows.
                                mAdapterData.add(new MajorDialogOptionsDelegate.MajorDialogOptionsDataModel(getString(R.string.label_tod_feature), BehaviorHelper
                                        .getDefaultTODMarketingMessage(), MenuItemHelper
                                        .getIconResourceByIconTemplate(style.getIconTemplate()), style.getIconUrl(), style.getText(),
                                        style.noTint()).setImageRightOfLabel(R.drawable.ic_tod_logo));
                            }
                        break;
                        default:
                        case "IconAndLabel":
                            addIconAndLabelMenuItem(item, style, intent);
                            break;
                    }
                }
            }
            // The final row gets the same last flag as a row ending a group before a header.
            if (mAdapterData.size() > 0 && mAdapterData.get(mAdapterData.size() - 1) instanceof IconAndTextDelegate.IconAndTextDataModel) {
                ((IconAndTextDelegate.IconAndTextDataModel) mAdapterData.get(mAdapterData.size() - 1)).setLast(true);
            }

            // The rows are already refilled at this point; only the adapter notification depends
            // on the fragment being attached.
            if (mAdapter != null && mAdapterData != null && !isDetached()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Picks one of four row kinds for an icon-and-label item. A state flag or the PridatraSDK
     * feature class wins over badge and counter. Badge and counter rows get the same count
     * supplier and differ only in its last argument (true for badge, false for counter).
     */
    private void addIconAndLabelMenuItem(MenuItemConfigModel item, MenuItemStyleAttributeModel style, Intent intent) {
        if (item == null || item.getStyleAttributes() == null) {
            return;
        }
        // Captured by the badge and counter suppliers, which run later whenever the row asks for
        // its count.
        ContentResolver contentResolver = getActivity().getContentResolver();
        final MenuItemConfigModel itemConfigModel = item;
        // The state row's supplier reports Chest.PridaTra.isLoggedIn(), for both state-flagged
        // items and PridatraSDK items.
        if (item.getStyleAttributes().hasState() || item.getFeatureClass().equals("PridatraSDK")) {
            mAdapterData.add(new MajorOptionsWithStateDelegate.MajorOptionsWithStateDataModel(intent, MenuItemHelper
                    .getIconResourceByIconTemplate(style.getIconTemplate()), style.getIconUrl(), style.getText(),
                    style.noTint(), ()->Chest.PridaTra.isLoggedIn()));
        } else {
            // Equal flags give a plain row. For example, hasBadge true and hasCounter true gives
            // MajorOptionsDataModel, and so does false and false; only a single flag selects the
            // badge or counter row.
            if (item.getStyleAttributes().hasBadge() == item.getStyleAttributes().hasCounter()) {
                mAdapterData.add(new MajorOptionsDelegate.MajorOptionsDataModel(intent, MenuItemHelper
                        .getIconResourceByIconTemplate(style.getIconTemplate()), style.getIconUrl(), style.getText(),
                        style.noTint()));
            } else if (item.getStyleAttributes().hasBadge()) {
                mAdapterData.add(new MajorOptionsWithBadgeDelegate.MajorOptionsWithBadgeDataModel(intent, MenuItemHelper
                        .getIconResourceByIconTemplate(style.getIconTemplate()), style.getIconUrl(), style.getText(),
                        style.noTint(), ()->MenuItemHelper.GetBadgeCounter(recipient, itemConfigModel, contentResolver, true)));
            } else if (item.getStyleAttributes().hasCounter()) {
                mAdapterData.add(new MajorOptionsWithCounterDelegate.MajorOptionsWithCounterDataModel(intent, MenuItemHelper
                        .getIconResourceByIconTemplate(style.getIconTemplate()), style.getIconUrl(), style.getText(),
                        style.noTint(), ()->MenuItemHelper.GetBadgeCounter(recipient, itemConfigModel, contentResolver, false)));
            }
        }
    }

    //	Show invalid recipient dialog.
    private void ShowValidationErrorDialog(final RecipientHelper recipientHelper, Throwable thr) {
        final RecipientHelper recipientToEdit = recipientHelper;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(thr.getMessage());

        // The deadline is the stored migration time plus the grace seconds. A missing stored time
        // reads as 0L, so the deadline falls at the epoch plus the grace period.
        Calendar migrationDate = Calendar.getInstance();
        migrationDate.setTimeInMillis(Chest.getLong(Chest.RegistrationInfo.MIGRATION_DATE, 0L));
        migrationDate.add(Calendar.SECOND, BehaviorHelper.getMigrationValidationGracePeriodinSecond());
        // After the deadline, or for a recipient that is not migrated, the negative button leads
        // elsewhere. Within the grace period a migrated recipient only gets "do it later", whose
        // null listener just closes the dialog.
        if (Calendar.getInstance().after(migrationDate) || !recipientHelper.isMigratedRecipient()) {
            // With more than one recipient the button switches recipient; otherwise it opens the
            // profile settings.
            if (Chest.getUserHelper(getActivity()).getRecipientsCount() > 1) {
                builder.setNegativeButton(R.string.switch_recipient,
                        (dialog, which) -> {
                            Intent intent = new Intent(getActivity(), ChooseDivisionActivity.class);
                            getActivity().startActivity(intent);
                        });
            } else {
                builder.setNegativeButton(R.string.label_home_profile_settings,
                        (dialog, which) -> {
                            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                            getActivity().startActivity(intent);
                        });
            }
        } else {
            builder.setNegativeButton(R.string.do_it_later, null);
        }
        // Started for result with 3000 so that onActivityResult can close this dialog after a
        // successful edit.
        builder.setPositiveButton(R.string.edit_registration,
                (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), EditRecipientFieldsActivity.class);
                    intent.putExtra("recipient_model_extra", recipientToEdit);
                    startActivityForResult(intent, 3000);
                });

        // Neither back nor an outside touch closes it; only its buttons do.
        builder.setCancelable(false);

        invalidDriver = builder.show();
        invalidDriver.setCanceledOnTouchOutside(false);
    }

    private void ShowLoginDialog(RecipientHelper recipientHelper, final Intent toLaunch) {
        // These stay empty when the recipient has no matching registration field, in which case
        // the check accepts only empty input.
        String pridatraDriverID = "";
        String pridatraPassword = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_menu_item_login, null);

        final EditText driverIdField = (EditText) root.findViewById(R.id.menu_item_login_username);
        final EditText passwordField = (EditText) root.findViewById(R.id.menu_item_login_password);

        // The driver id field is prefilled with the stored value and hint. The password field only
        // gets the hint; its value is kept for the comparison below.
        if (recipientHelper.getRegistrationField("driverid") != null) {
            pridatraDriverID = recipientHelper.getRegistrationField("driverid").getFieldValue();
            driverIdField.setHint(recipientHelper.getRegistrationField("driverid").getFieldName());
            driverIdField.setText(pridatraDriverID);
        }

        if (recipientHelper.getRegistrationField("password") != null) {
            pridatraPassword = recipientHelper.getRegistrationField("password").getFieldValue();
            passwordField.setHint(recipientHelper.getRegistrationField("password").getFieldName());
        }

        // Focus the driver id field when it is empty, otherwise the password field
        if (StringUtils.isEmpty(driverIdField.getText().toString())) {
            KeyboardUtil.showKeyboard(getBaseActivity(), driverIdField);
        } else {
            KeyboardUtil.showKeyboard(getBaseActivity(), passwordField);
        }

        builder.setView(root);
        builder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
            InputMethodManager im = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(driverIdField.getWindowToken(), 0);
            dialog.dismiss();
        });

        final String finalDriverId = pridatraDriverID;
        final String finalPassword = pridatraPassword;

        builder.setPositiveButton(R.string.menu_item_dialog_login_label, (dialog, which) -> {
            // The driver id is compared after lowercasing both sides, while the password must
            // match exactly. A match starts toLaunch and a mismatch shows an error; either way the
            // keyboard is hidden and the dialog closed.
            if (driverIdField.getText().toString().toLowerCase().equals(finalDriverId.toLowerCase())
                    && passwordField.getText().toString().equals(finalPassword)) {
                HomeFragment.this.startActivity(toLaunch);
            } else {
                showError(R.string.menu_item_dialog_login_invalid);
            }
            InputMethodManager im = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(driverIdField.getWindowToken(), 0);
            dialog.dismiss();
        });

        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private void launchPridaTra(boolean justLaunch) {
        // Each call uses a new Processor, and every result goes to the shared dwLaunchObserver.
        // justLaunch is false from a row click and true after the user confirms the alert.
        Processor<Intent> processor = new Processor<>();

        processor.performOperation(
                Processor.getId(),
                new LaunchPridatraOperation(getContext().getApplicationContext(), justLaunch),
                dwLaunchObserver);
    }

    private void showDWNewFleetAlert(String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message).setPositiveButton(getString(R.string.label_proceed),
                (dialogInterface, i) -> {
                    // The progress dialog is shown before the relaunch with justLaunch set to
                    // true.
                    showProgressDialog(R.string.dialog_progress_loading);
                    launchPridaTra(true);
                }).setNegativeButton(getString(R.string.label_cancel),
                (dialogInterface, i) -> dialogInterface.dismiss()).setCancelable(true).show();
    }

    private void registerDWUpdateBroadcast() {

        IntentFilter filter = new IntentFilter();

        filter.addAction("actionUpdateMenu");

        // The receiver reads menuConfigModel when a broadcast arrives, so it uses whichever menu
        // the latest onStart chose.
        dwReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The menu is rebuilt once for each PridatraSDK item in the config, and not at
                // all when there is none.
                if (menuConfigModel == null) {
                    return;
                }
                for (MenuItemConfigModel item : menuConfigModel.getItems()) {
                    if (item.getFeatureClass().equals("PridatraSDK")) {
                        BuildMenu();
                    }
                }
            }
        };
        // Registered on the fragment's context; onStop unregisters it from the same context.
        getContext().registerReceiver(dwReceiver, filter);
    }

    /**
     * Unregister DW broadcast
     */
    private void unregisterDWupdateBroadcast() {
        if (dwReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is logged and then ignored.
            try {
                getContext().unregisterReceiver(dwReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
