/*
 * Shows one page of the overflow menu as a three-column grid through OverflowRecyclerAdapter,
 * built on this fragment's own presenter. The page comes from the fragment arguments. Requests for
 * a deeper page are passed to the host activity, which stacks a new fragment. launchPridatra runs
 * LaunchPridatraOperation through a Processor, and the shared observer either asks the user to
 * confirm or starts the returned intent. Between onStart and onStop, a receiver for
 * "actionUpdateMenu" refreshes the Pridatra item and redraws the grid.
 */
package com.vellaria.transflonowplus.v2.view.overflow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.pridatra.operation.LaunchPridatraOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseFragment;
import com.vellaria.transflonowplus.v2.view.menu.main.OverflowGridDecoration;
import com.vellaria.transflonowplus.v2.view.menu.main.OverflowRecyclerAdapter;

import rx.Observer;

public class OverflowMenuFragment extends MVPBaseFragment<OverflowMenuContract.OverflowMenuPresenter>
    implements OverflowMenuContract.OverflowMenuView {

    /**
     * These are argument keys read by loadMenuList and written by OverflowMenuActivity.
     */
    public static final String MENU_ITEM_POSITION_EXTRA = "itemPosition";
    public static final String MENU_ITEM_DASH_TAG = "dashTag";

    private RecyclerView gridMenu;
    private OverflowRecyclerAdapter gridAdapter;

    /**
     * A new receiver is created on each onStart, and the one held here is unregistered in onStop.
     */
    private BroadcastReceiver dwReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance and its presenter survive configuration changes. onCreateView still runs
        // again, which rebuilds the grid and the adapter around the same presenter.
        setRetainInstance(true);
        setPresenter(new OverflowMenuPresenterImpl(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_overflow_menu, container, false);

        gridMenu = (RecyclerView) rootView.findViewById(R.id.overflow_grid_view);
        gridAdapter = new OverflowRecyclerAdapter(getPresenter());

        gridMenu.setAdapter(gridAdapter);
        gridMenu.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gridMenu.addItemDecoration(new OverflowGridDecoration());

        // This must follow the adapter assignment, since loadMenuList calls showList on
        // gridAdapter.
        loadMenuList();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerDWUpdateBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterDWupdateBroadcast();
    }

    private void loadMenuList() {
        if (getArguments() != null) {
            String gotDashTag = getArguments().getString(MENU_ITEM_DASH_TAG);
            int gotPosition = getArguments().getInt(MENU_ITEM_POSITION_EXTRA, 0);

            // A non-empty tag wins over the position. For example, arguments {dashTag "x",
            // itemPosition 2} show the "x" list. A missing position, or no arguments at all, gives
            // page 0.
            if (!TextUtils.isEmpty(gotDashTag)) {
                gridAdapter.showList(gotDashTag);
            } else {
                gridAdapter.showList(gotPosition);
            }
        } else {
            gridAdapter.showList(0);
        }
    }

    @Override
    public void loadSubMenuFromPosition(int menuItemPosition) {
        // The host must be an OverflowMenuActivity for this cast to succeed.
        if (!isDetached()) {
            ((OverflowMenuActivity) getActivity()).loadSubMenuFromPosition(menuItemPosition);
        }
    }

    @Override
    public void launchPridatra() {
        launchDw(false);

    }

    /**
     * justLaunch is false for a menu tap and true after the user confirms the alert. The
     * application context is passed, so the operation is not bound to this fragment's activity.
     */
    private void launchDw(boolean justLaunch) {
        Processor<Intent> processor = new Processor<>();
        processor.performOperation(Processor.getId(), new LaunchPridatraOperation(getContext().getApplicationContext(), justLaunch), dwLaunchObserver);
    }

    /**
     * The observer is created with the fragment, so the first launch and the confirmed relaunch
     * report to the same observer.
     */
    private Observer<Intent> dwLaunchObserver = new SimpleObserver<Intent>() {
        @Override
        public void onNext(Intent intent) {
            // Results are ignored once the fragment is detached, and so are null intents.
            if (!isDetached() && intent != null) {
                // An intent whose action is "dwAlert" is treated as a request for confirmation,
                // not as an activity to start. Any other intent is started directly.
                if (intent.getAction() != null && intent.getAction().equals("dwAlert")) {
                    showDWNewFleetAlert(getString(R.string.dw_new_fleet_alert));
                } else {
                    getContext().startActivity(intent);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Failures are printed to the log and then shown through the base fragment's
            // showError.
            throwable.printStackTrace();
            showError(throwable);
        }
    };

    private void showDWNewFleetAlert(String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(getString(R.string.label_proceed), (dialogInterface, i) -> {
                    // The progress dialog goes up before the second launch, which passes
                    // justLaunch=true.
                    showProgressDialog(R.string.dialog_progress_loading);
                    launchDw(true);
                })
                .setNegativeButton(getString(R.string.label_cancel), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setCancelable(true)
                .show();

    }

    private void registerDWUpdateBroadcast() {
        IntentFilter dwFilter = new IntentFilter();
        dwFilter.addAction("actionUpdateMenu");
        dwReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The presenter first refreshes the Pridatra item. notifyDataSetChanged then
                // redraws the whole grid, since the changed cell is not known here.
                getPresenter().updatePridatraItem();
                gridAdapter.notifyDataSetChanged();
            }
        };

        // The receiver is registered on the fragment's context for as long as it is started.
        getContext().registerReceiver(dwReceiver, dwFilter);
    }

    private void unregisterDWupdateBroadcast() {
        if (dwReceiver != null) {
            try {
                // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered. That case is only logged here.
                getContext().unregisterReceiver(dwReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
