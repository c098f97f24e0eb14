/*
 * Keeps a pull-to-refresh list and an offline footer in step with the device's connectivity.
 * initPullToRefresh binds both views from the subclass's layout, and a pull runs doRefreshAction,
 * which turns the spinner on until the subclass calls clearRefreshing. Between onResume and
 * onPause a receiver listens for connectivity broadcasts. It compares each one with the remembered
 * state in mOnline. On a change it shows or hides the footer and then calls networkOnline or
 * networkOffline. onResume records the current state before registering, so only later changes
 * reach the subclass.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

/**
 * A list that reloads when pulled down, and hears when the network comes and goes: the subclass
 * picks its source in {@link #networkOnline()} / {@link #networkOffline()}, and shows the offline
 * footer through {@link #displayOfflineFooterMessage(boolean, String)}.
 */
public abstract class BasePullToRefreshFragment extends BaseListFragment {

    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mOfflineFooter;
    /**
     * Boxed so it can be null before the first onResume; after that it always holds the last known
     * state, and the receiver compares against it.
     */
    private Boolean mOnline;

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean online = isOnline(context);
            // Only a change of state is reported; the first broadcast after registering sets it.
            if (mOnline != null && mOnline == online) {
                return;
            }
            mOnline = online;
            // The footer shows exactly when offline; its text is set on every change, even when it
            // is being hidden.
            displayOfflineFooterMessage(!online, getString(R.string.label_offline_mode));
            if (online) {
                networkOnline();
            } else {
                networkOffline();
            }
        }
    };

    /** Binds the pull-to-refresh container and the offline footer of the fragment's layout. */
    protected void initPullToRefresh(View root) {
        mSwipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        mOfflineFooter = (TextView) root.findViewById(R.id.tv_offline_footer);
        // Layouts without a swipe container still work; doRefreshAction and clearRefreshing then
        // do nothing.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setOnRefreshListener(this::doRefreshAction);
        }
    }

    /** The user pulled the list down; subclasses reload, after calling this. */
    protected void doRefreshAction() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    /** Ends the pull-to-refresh spinner once the reload is done. */
    protected void clearRefreshing() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    protected void displayOfflineFooterMessage(boolean on, String offlineMessage) {
        if (mOfflineFooter != null) {
            mOfflineFooter.setText(offlineMessage);
            mOfflineFooter.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void networkOnline();

    public abstract void networkOffline();

    @Override
    public void onResume() {
        super.onResume();
        // Set before registering, so a broadcast that only repeats this state is dropped. A change
        // that happened while paused updates neither the footer nor the subclass here; only
        // changes after this point are reported.
        mOnline = isOnline(getActivity());
        getActivity().registerReceiver(mConnectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver runs only while the fragment is
        // resumed.
        getActivity().unregisterReceiver(mConnectivityReceiver);
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline, as does a
        // network that exists but is not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
