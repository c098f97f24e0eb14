/*
 * Fetches the configuration for the user's recipients from the web service and prunes menu items
 * that cannot be opened on this device. It saves the pruned JSON and then rebuilds the local state
 * that depends on it. The steps run in a fixed order: API call, parse, per-recipient menu pruning,
 * optional dial logging, save of config and behaviors, then a refresh of the Chest, the provider
 * cache and the provider's remote-registered recipients. Last come the FCM token upload and the
 * rescheduling of the DOT sync timer and the periodic config job. A failure in the refresh step
 * becomes a storage error, while a failed token upload is only printed.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.ConfigModel;
import com.vellaria.transflonowplus.data.model.configs.ConfigWrapper;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientIdListModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.operations.impl.fcm.UploadFCMTokenOperation;
import com.vellaria.transflonowplus.receivers.DOTSyncReceiver;
import com.vellaria.transflonowplus.services.config.ConfigJobManager;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * GetConfigOperation performs the webservice operation to retrieve the config information from the
 * TransFlo Mobile web service. If the operation is successful, the filtered config is saved
 * on the device.
 *
 */
public class GetConfigOperation extends Operation<Boolean> {

    private static final String TAG = Log.getNormalizedTag(GetConfigOperation.class);

    /**
     * May be null, in which case the request is sent with an empty recipient id list.
     */
    private final UserHelper mUserHelper;

    public GetConfigOperation(Context context, UserHelper userHelper) {
        super(context);
        mUserHelper = userHelper;
    }

    @Override
    protected Boolean doWork() throws JustThrowable {
        RecipientIdListModel recipientIdListModel;

        if (mUserHelper != null) {
            recipientIdListModel = mUserHelper.getRecipientIdList();

        } else {
            recipientIdListModel = new RecipientIdListModel();
        }

        String result = TransFloApi.getConfig(mContext, recipientIdListModel);
        JsonHandler<ConfigWrapper> configModelHandler = new JsonHandler<>();
        ConfigModel config = configModelHandler.fromJsonString(result,
                ConfigWrapper.class).getConfig();

        // Remove menu items that have no feature intent
        for (RecipientConfigModel fleetConfig : config.getRecipients()) {
            // The helper is filled from this recipient's config so the feature factory judges each
            // menu item against that recipient's settings.
            RecipientHelper recipientHelper = new RecipientHelper(fleetConfig.getRecipientId());
            recipientHelper.append(fleetConfig);

            // The pruned copy replaces the menu on the parsed model, so the JSON saved below
            // leaves out the removed items.
            MenuConfigModel menu = removeInvalidItems(fleetConfig.getMenuConfiguration(), recipientHelper);
            fleetConfig.setMenuConfiguration(menu);
        }

        // Runs only when file logging is on. For each recipient that has dashboard options it
        // writes a header line with the recipient id, then one line per dial, to
        // configRefresh.txt.
        if (TransFloApp.FileLogger.shouldLog) {
            // Log all received DashboardV2Options items
            for (RecipientConfigModel rcm : config.getRecipients()) {
                DashboardV2Options dashboardModel = rcm.getDashboardV2Options();

                if (dashboardModel != null) {
                    // Append the recipient header and its dials
                    TransFloApp.FileLogger.appendLog("*****" + rcm.getRecipientId() + "*****", "configRefresh.txt");

                    for (String item : dashboardModel.getDials()) {
                        TransFloApp.FileLogger.appendLog(item, "configRefresh.txt");
                    }
                }
            }
        }

        // The config is wrapped and serialized again so the saved JSON reflects the pruned menus
        // rather than the raw server response.
        ConfigWrapper wrapper = new ConfigWrapper(config);
        String filteredConfig = configModelHandler.toJsonString(wrapper);

        // Save the filtered config
        ConfigHelper.saveConfig(mContext, filteredConfig);
        // Set any behaviors provided
        BehaviorHelper.persistBehaviors(config.getBehavior());

        // The order matters: the Chest is refreshed first because cacheModel and
        // ManageRemoteRegisteredRecipients both read the user from Chest.getUserHelper. Any
        // throwable here ends the operation with the storage error code, before the token upload
        // and scheduling steps.
        try {
            // Refresh Chest
            Chest.RefreshUserConfig(mContext);
            // Refresh the provider model
            ProviderHelper.getInstance(mContext).cacheModel(Chest.getUserHelper(mContext));
            // Manage remote registered recipients if any
            ManageRemoteRegisteredRecipients();

        } catch (Throwable t) {
            t.printStackTrace();
            throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
        }

        // The upload is tried only when a token is stored but not yet marked registered. Its
        // failure is printed and does not fail the config refresh.
        try {
            // Register to FCM if FCM token exists but has not been registered yet
            if (!Chest.RegistrationInfo.isFcmRegisteredToken() &&
                    !StringUtils.isEmpty(Chest.RegistrationInfo.getFcmToken())) {

                new UploadFCMTokenOperation(mContext, Chest.RegistrationInfo.getFcmToken()).doWork();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Reschedule the DOT sync timer
        DOTSyncReceiver.scheduleDOTSyncTimer(mContext);
        // Reset ConfigJob Job
        ConfigJobManager.getInstance(mContext.getApplicationContext()).schedulePeriodicConfigUpdateJob();

        // The operation never returns false; every failure is thrown instead.
        return true;
    }

    /**
     * Deletes from the provider each remote-registered recipient id that the refreshed Chest user
     * no longer contains. For example, stored ids [A, B] with a new config holding only A delete
     * B. An empty list deletes nothing.
     */
    private void ManageRemoteRegisteredRecipients() throws JustThrowable {
        // Get all remote registered fleets
        List<String> remotesRecipientsIdList = ProviderHelper.getInstance(mContext).restoreRecipientsRemoteRegistered();

        if (remotesRecipientsIdList.size() > 0) {
            // check each fleet that are not found in current model
            for (String recipientId : remotesRecipientsIdList) {
                RecipientHelper recipientHelper = Chest.getUserHelper(mContext).getRecipient(recipientId);

                if (recipientHelper == null) {
                    //delete fleet in database as it does not exist in the model received
                    ProviderHelper.getInstance(mContext).deleteRecipient(recipientId);
                }
            }
        }
    }

    /**
     * Returns a new menu with the same logo flag, title and items, minus the items for which no
     * feature intent can be built. For example, with items [X, Y, Z] where only Z yields a null
     * intent, the result is [X, Y].
     */
    private MenuConfigModel removeInvalidItems(MenuConfigModel subMenu, RecipientHelper recipientHelper) {
        List<MenuItemConfigModel> itemsToRemove = new ArrayList<>();

        MenuConfigModel mcm = new MenuConfigModel();
        mcm.setLogoVisible(subMenu.getLogoVisible());
        mcm.setMenuTitle(subMenu.getMenuTitle());

        // Items go into the copy first, so removals act on the copy and not on the list being
        // iterated.
        for (MenuItemConfigModel item : subMenu.getItems()) {
            mcm.getItems().add(item);
        }

        for (MenuItemConfigModel menuItem : subMenu.getItems()) {
            // A nested menu is pruned recursively before its own item is checked. The pruned
            // submenu is set on the item object, which the copy shares.
            if (menuItem.getFeatureClass().equals("Menu")) {
                MenuConfigModel tempSub = removeInvalidItems(menuItem.getFeatureAttributes().getMenu(), recipientHelper);
                menuItem.getFeatureAttributes().setMenu(tempSub);
            }
            Intent intent = MobileFeatureFactory.getTFMFeatureIntent(mContext, recipientHelper, menuItem, "");

            if (intent == null) {
                itemsToRemove.add(menuItem);

            }
        }

        // remove(Object) drops the first matching item from the copy on each pass.
        for (MenuItemConfigModel item : itemsToRemove) {
            mcm.getItems().remove(item);
        }

        return mcm;
    }
}
