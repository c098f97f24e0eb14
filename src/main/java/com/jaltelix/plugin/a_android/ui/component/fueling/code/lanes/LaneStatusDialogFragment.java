/*
 * Shows lane statuses for one location in a dialog. newInstance stores the location id in the
 * arguments and onCreate reads it back, so the id is kept when the fragment is recreated.
 * onCreateView builds the content, starts a refresh for that id and hides the progress bar once
 * the status view reports that the refresh has finished. onCreateDialog removes the title bar and
 * lets a tap outside the dialog close it.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.code.lanes;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.fueling.lanes.LaneStatusesView;
import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;

import java.util.List;

public class LaneStatusDialogFragment extends DialogFragment {

    private static final String ARG_LOCATION_ID = "arg.location.id";

    private int locationId;
    private ProgressBar pbLaneStatus;
    private LaneStatusesView laneStatusView;

    public static LaneStatusDialogFragment newInstance(int locationId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LOCATION_ID, locationId);

        LaneStatusDialogFragment fragment = new LaneStatusDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must come from newInstance; otherwise the arguments are null and this call
        // throws.
        locationId = getArguments().getInt(ARG_LOCATION_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pfj_dialog_lane_status, container, false);

        pbLaneStatus = (ProgressBar) view.findViewById(R.id.pfj_pb_lane_status);
        laneStatusView = (LaneStatusesView) view.findViewById(R.id.lane_status_view);

        laneStatusView.setConnectionErrorMessage(R.string.pfj_trouble_connecting_to_store);
        // The listener is registered before the refresh starts so that a fast reply cannot finish
        // without being seen.
        laneStatusView.setLanesRefreshedListener(new LaneStatusesView.OnLanesRefreshedListener() {
            @Override
            public void onLanesRefreshed(List<LaneInfo> laneInfoList, boolean isNetworkIssue) {
                // The progress bar is hidden whatever comes back, including an empty list or a
                // network failure, and the status view shows its own connection error message.
                pbLaneStatus.setVisibility(View.GONE);
            }
        });

        laneStatusView.refreshLanesForLocation(locationId);

        TextView tvDisclaimer = (TextView) view.findViewById(R.id.tv_disclaimer_message);
        tvDisclaimer.setText(R.string.pfj_fuel_prices_are_subject_to_change);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set, and the dialog returned by
        // super has no content yet.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
