/*
 * Presenter for the dashboard tiles. The constructor injects its dependencies and turns each menu
 * config from the session into an Item, whose tile id decides how that tile is refreshed later.
 * While building the tiles it adds the broadcast actions the inner receiver should listen for, and
 * it starts the async fetch of load counts. onResume registers the receiver through
 * MessageDispatcher and onPause unregisters it, so the two calls must stay paired. Broadcasts and
 * the loads callback change items in place and then ask the view to redraw.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.PridatraMenuItem;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.NotificationMenuItem;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.base.Item;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DashboardPresenterImpl extends MVPBasePresenter<DashboardContract.DashboardView> implements DashboardContract.DashboardPresenter {
    /**
     * Assigned during the constructor's inject call; package-private so the member injectors in
     * this package can write them.
     */
    @Inject MessageDispatcher messageDispatcher;
    @Inject StringStore       stringStore;
    @Inject SessionModel      sessionModel;
    @Inject LoadsModel        loadsModel;
    @Inject PridatraModel    pridatraModel;

    /**
     * Tiles in the same order as sessionModel.getDashboardList(); a row position from the view
     * indexes straight into this list.
     */
    private List<Item> itemList;
    /**
     * Starting counts, read only when the Notifications and Chat tiles are built; later counts
     * come from broadcast extras and do not change these fields.
     */
    private int notificationCount;
    private int messageCount;
    /**
     * Its IntentFilter collects actions while the tiles are built, so it has to exist before
     * setList runs.
     */
    private DashboardBroadcastReceiver dashboardBroadcastReceiver;

    public DashboardPresenterImpl(DashboardContract.DashboardView dashboardView, int notificationCount, int messageCount) {
        super(dashboardView);

        // Must run before setList below, because newItem reads sessionModel, loadsModel,
        // stringStore and pridatraModel.
        AppComponentProvider.getAppComponent().inject(this);

        this.notificationCount = notificationCount;
        this.messageCount = messageCount;
        this.itemList = new ArrayList<>();

        // Created before setList because newItem calls addAction on it; if it were still null, the
        // Pridatra, Notifications and Chat cases would throw.
        dashboardBroadcastReceiver = new DashboardBroadcastReceiver();

        // setList ends with notifyDataSetChanged, so the view passed to super gets that call while
        // the constructor is still running.
        this.setList(sessionModel.getDashboardList());
    }

    /**
     * Rebuilding the list repeats newItem's side effects: actions are added to the receiver's
     * filter again, and another loads fetch is started.
     */
    private void setList(List<MenuItemConfigModel> menuItemConfigModelList) {
        this.itemList.clear();

        for (MenuItemConfigModel menuItemConfigModel : menuItemConfigModelList) {
            itemList.add(newItem(menuItemConfigModel));
        }

        getView().notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    private final Item newItem(MenuItemConfigModel configModel) {
        Item item;
        switch (configModel.getFeatureClass()) {
            case "Loads":
                // The callback looks the tile up by LOADS instead of capturing item, which does
                // not exist yet. It relies on the callback running after setList has added the
                // returned tile, because findItemById is not null-checked here.
                loadsModel.fetchLoadsDeliveryStateCount(countersModel -> {
                    // The three counts fill the resource's placeholders in order: in transit,
                    // accepted, available. For example, counts of 2, 1 and 5 fill them with 2, 1
                    // and 5.
                    this.findItemById(LOADS).setSubtitle(String.format(stringStore.getString(R.string.loads_count_summary),
                        countersModel.getInTransit(),
                        countersModel.getAccepted(),
                        countersModel.getAvailable()
                    ));
                    getView().notifyDataSetChanged();
                });

                item = new Item<>(LOADS, configModel.getStyleAttributes().getText(), configModel, stringStore);
                break;
            case "PridatraSDK":
                // Lets login or vehicle changes refresh this tile while the screen is resumed.
                dashboardBroadcastReceiver.addAction("actionUpdateMenu");

                item = new PridatraMenuItem(PRIDATRA, configModel.getStyleAttributes().getText(), configModel, stringStore);
                // Fills the tile with the current login state and vehicle, so it is correct before
                // any broadcast arrives.
                item.update(new PridatraMenuItem.PridatraData(pridatraModel.isLoggedIn(), pridatraModel.getVehicle()));
                break;
            case "Notifications":
                // Notifications and Chat both use NotificationMenuItem, but each has its own id
                // and action, so each count updates only its own tiles.
                dashboardBroadcastReceiver.addAction("com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT");

                item = new NotificationMenuItem(NOTIFICATIONS, configModel.getStyleAttributes().getText(), configModel, stringStore);
                // Uses the count passed to the constructor until the first broadcast arrives.
                item.update(new NotificationMenuItem.NotificationData(notificationCount));
                break;
            case "Chat":
                dashboardBroadcastReceiver.addAction("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION");

                item = new NotificationMenuItem(CHAT, configModel.getStyleAttributes().getText(), configModel, stringStore);
                item.update(new NotificationMenuItem.NotificationData(messageCount));
                break;
            case "Video":
            // Both video feature classes share one fixed subtitle.
            case "YouTubeVideo":
                item = new Item<>(GENERIC, configModel.getStyleAttributes().getText(), configModel, stringStore);
                item.setSubtitle(stringStore.getString(R.string.watch_training_videos));
                break;
            case "Scan":
                item = new Item<>(GENERIC, configModel.getStyleAttributes().getText(), configModel, stringStore);
                item.setSubtitle(stringStore.getString(R.string.scan_new_documents));
                break;
            default:
                item = new Item<>(GENERIC, configModel.getStyleAttributes().getText(), configModel, stringStore);
                break;
        }

        return item;
    }

    @Override
    public void detach() {
        // Swaps in a no-op view instead of leaving the old one, so a late loads callback or
        // broadcast that calls getView() changes nothing. This does not unregister the receiver;
        // onPause does that.
        attach(new DashboardContract.NullDashView());
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public void setMenuItem(DashboardContract.DashboardView.MenuItem itemView, int pos) {
        // Throws IndexOutOfBoundsException when pos is outside the range 0 to getCount() minus 1.
        Item item = this.getItem(pos);

        itemView.hideAll();

        // The layout is chosen by style class, separately from feature class; an unknown style is
        // drawn the same way as IconAndLabel.
        switch (item.model.getStyleClass()) {
            case "VideoAndText":
                itemView.setImageByUrl(item.model.getStyleAttributes().getThumbnailUrl());
                itemView.setTitle(item.getTitle());

                // Sets the tint flag to false on the item itself, so the tint check below removes
                // the tint, and the flag stays false for later bindings.
                item.setTint(false);
                break;
            case "IconAndLabel":
                setIcon(item, itemView);
                itemView.setTitle(item.getTitle());

                break;
            case "TransfloOnDemand":
                setIcon(item, itemView);
                // Shows a two-part title built from string resources instead of the item's own
                // title.
                itemView.setTwoColorTitle(stringStore.getString(R.string.transflo), stringStore.getString(R.string.on_demand));

                break;
            case "FindTransfloExpress":
                setIcon(item, itemView);
                itemView.setTwoColorTitle(stringStore.getString(R.string.transflo), stringStore.getString(R.string.express));

                break;
            default:
                // Same as the "IconAndLabel" case.
                setIcon(item, itemView);
                itemView.setTitle(item.getTitle());

                break;
        }

        // An empty subtitle leaves the subtitle in the state hideAll left it.
        if (!StringUtils.isEmpty(item.getSubtitle())) {
            itemView.setSubtitle(item.getSubtitle());
        }

        if (item.isTint()) {
            itemView.applyTintToImage();
        } else {
            itemView.removeTintFromImage();
        }

        // The count is set or hidden explicitly on every binding.
        if (!StringUtils.isEmpty(item.getDisplayCount())) {
            itemView.setCount(item.getDisplayCount());
        } else {
            itemView.hideCount();
        }

        if (!StringUtils.isEmpty(item.getBadge())) {
            // The badge text is upper-cased, and the enabled flag is passed through as it is.
            itemView.setBadge(item.getBadge().toUpperCase(), item.isBadgeEnabled());
        }
    }

    /**
     * An icon URL takes priority over a template id; if both are empty, no image is set and the
     * image stays in the state hideAll left it.
     */
    private void setIcon(Item item, DashboardContract.DashboardView.MenuItem menuItem) {
        MenuItemStyleAttributeModel style = item.model.getStyleAttributes();

        if (!StringUtils.isEmpty(style.getIconUrl())) {
            menuItem.setImageByUrl(style.getIconUrl());
        } else if (!StringUtils.isEmpty(style.getIconTemplate())) {
            menuItem.setImageById(style.getIconTemplate());
        }
    }

    private Item getItem(int pos) {
        return itemList.get(pos);
    }

    @Override
    public void onResume() {
        // Registers with the actions collected while the tiles were built; if no tile added an
        // action, the filter is empty.
        dashboardBroadcastReceiver.startBroadcasting();

        // Re-reads only the Pridatra state. Other tiles keep their last values until their next
        // broadcast.
        this.refresh();
    }

    /**
     * Only Pridatra is re-read, and only the first tile with that id, because findItemById returns
     * the first match. The view is notified even when nothing changed.
     */
    private void refresh() {
        // Update items that may need to be refreshed here.
        int[] itemsToRefresh = new int[] {
            PRIDATRA
        };

        for (int i : itemsToRefresh) {
            Item item = this.findItemById(i);

            if (item != null) {
                switch (i) {
                    case PRIDATRA:
                        item.update(new PridatraMenuItem.PridatraData(pridatraModel.isLoggedIn(), pridatraModel.getVehicle()));
                        break;
                }
            }
        }

        getView().notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Undoes the registration made in onResume.
        dashboardBroadcastReceiver.stopBroadcasting();
    }

    @Override
    public void onMenuItemClicked(int position) {
        Item item = this.getItem(position);

        // The feature class is compared ignoring case here, unlike the exact switch in newItem;
        // for example, "menu" opens the overflow screen for the tile's dash tag.
        if (item.model.getFeatureClass().equalsIgnoreCase("Menu")) {
            getView().goToOverflow(item.model.getDashTag());
        } else if (findItemById(PRIDATRA) == item) {
            getView().goToPridatra();
        } else {
            getView().goNext(item.model);
        }

        // An analytics event is sent for every click after navigation, with the fleet id, the
        // config text, the shown title and the label "Tile".
        Analytics.getAnalyticsProvider().sendMenuEvent(sessionModel.getCurrentFleetId(), item.model.getStyleAttributes().getText(),
            item.getTitle(), "Tile"
        );
    }

    @Override
    public int getNotificationCount() {
        // Returns the first Notifications tile's count, or 0 when no such tile is configured.
        Item item = this.findItemById(NOTIFICATIONS);

        return item == null ? 0 : item.getCount();
    }

    /**
     * Linear scan that returns the first tile with the id, or null; callers other than the Loads
     * callback in newItem check for null.
     */
    private Item findItemById(int id) {
        for (Item item : itemList) {
            if (item.id == id) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns every tile with the id, or an empty list when there are none, so the broadcast loops
     * simply do nothing.
     */
    private List<Item> findMatchingItems(int id) {
        List<Item> list = new ArrayList<>();

        for (Item item : itemList) {
            if (item.id == id) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Inner class so onReceive can read the presenter's list and models; its filter holds only the
     * actions that newItem added.
     */
    private class DashboardBroadcastReceiver extends BroadcastReceiver {
        private IntentFilter intentFilter = new IntentFilter();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that have no action are ignored.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();

                switch (action) {
                    case "com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT": {
                        List<Item> items = findMatchingItems(NOTIFICATIONS);

                        for (Item item : items) {
                            // A missing extra gives 0, which clears the count on every
                            // Notifications tile.
                            item.update(new NotificationMenuItem.NotificationData(intent.getIntExtra("com.vellaria.transflonowplus.services.notification.extra.new_notifications_count", 0)));
                        }

                        // Also refetches the load counts, so the view redraws twice: once right
                        // away for the new count, and again when the Loads subtitle arrives.
                        loadsModel.fetchLoadsDeliveryStateCount(countersModel -> {
                            Item loadsItem = findItemById(LOADS);
                            if (loadsItem != null) {
                                loadsItem.setSubtitle(String.format(stringStore.getString(R.string.loads_count_summary),
                                    countersModel.getInTransit(),
                                    countersModel.getAccepted(),
                                    countersModel.getAvailable()
                                ));
                            }
                            getView().notifyDataSetChanged();
                        });

                        getView().notifyDataSetChanged();
                        break;
                    }
                    case "com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION": {
                        List<Item> items = findMatchingItems(CHAT);

                        for (Item item : items) {
                            // The same idea as Notifications, but with the messages-count extra
                            // and the Chat tiles.
                            item.update(new NotificationMenuItem.NotificationData(intent.getIntExtra("com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", 0)));
                        }

                        getView().notifyDataSetChanged();
                        break;
                    }
                    case "actionUpdateMenu": {
                        List<Item> items = findMatchingItems(PRIDATRA);

                        for (Item item : items) {
                            // Reads the login state and vehicle from pridatraModel and ignores the
                            // intent's extras.
                            item.update(new PridatraMenuItem.PridatraData(pridatraModel.isLoggedIn(), pridatraModel.getVehicle()));
                        }

                        getView().notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        private void addAction(String action) {
            // Duplicate actions are not filtered out here; setList running again would add them a
            // second time.
            this.intentFilter.addAction(action);
        }

        public void startBroadcasting() {
            // Must be paired with stopBroadcasting, which onPause calls.
            messageDispatcher.registerReceiver(this, intentFilter);
        }

        public void stopBroadcasting() {
            messageDispatcher.unregisterReceiver(this);
        }
    }
}
