/*
 * Shows one lane's name and a circular progress gauge whose animation drives a status label. bind
 * hands the gauge a callback; as the gauge reports progress, the value is mapped to one of the
 * status strings and the label changes only when that index changes. A positive lane status starts
 * a single animation using the lane's average fueling time and the color list, otherwise the
 * animation is stopped.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.start.holder;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.fueling.common.gauge.AnimatedProgressGauge;
import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;
import com.jaltelix.util.ui.recycler.ClickableSimpleViewHolder;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

public class LaneStatusCellViewHolder extends ClickableSimpleViewHolder<LaneInfo> {

    public static class Factory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<LaneStatusCellViewHolder> {
        @Override
        public LaneStatusCellViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
            return new LaneStatusCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_cell_lane_status, parent, false));
        }
    }

    /**
     * Labels indexed by progress step from ready to done; the last two entries are the same, so
     * the two highest steps show the same text.
     */
    private static final int[] PROGRESS_STRINGS = new int[]{
            R.string.pfj_uc_ready,
            R.string.pfj_uc_just_started,
            R.string.pfj_uc_fueling,
            R.string.pfj_uc_almost_done,
            R.string.pfj_uc_almost_done
    };

    private final Integer[] colors;
    /**
     * Equals 5, so progress is split into four equal steps and mapped onto indexes 0 to 4.
     */
    private static final int DISTINCT_STATE_COUNT = PROGRESS_STRINGS.length;

    /**
     * -1 matches no valid index, so the first in-range progress report always sets the label; it
     * is kept per holder and not reset by bind.
     */
    private int laneStateIndex = -1;
    private TextView laneStatus;
    private TextView laneName;
    private AnimatedProgressGauge progressBar;

    public LaneStatusCellViewHolder(final View itemView) {
        super(itemView);

        laneStatus = (TextView) itemView.findViewById(R.id.pfj_tv_lane_status);
        laneName = (TextView) itemView.findViewById(R.id.pfj_tv_lane_name);
        progressBar = (AnimatedProgressGauge) itemView.findViewById(R.id.pfj_pb_circular_bar);
        colors = new Integer[]{
            ContextCompat.getColor(itemView.getContext(), R.color.pfj_red),
            ContextCompat.getColor(itemView.getContext(), R.color.pfj_red),
            ContextCompat.getColor(itemView.getContext(), R.color.pfj_yellow),
            ContextCompat.getColor(itemView.getContext(), R.color.pfj_green)
        };
    }

    @Override
    public void bind(final LaneInfo laneInfo) {
        laneName.setText(laneName.getContext().getString(R.string.pfj_lane_nr, laneInfo.name));
        progressBar.setProgressCallback(new AnimatedProgressGauge.ProgressCallback() {
            @Override
            public void onProgress(final float value) {
                // Rounding up means any progress above a step boundary moves to the next label.
                // Example: 0 gives 0 (ready), 0.3 gives ceil(1.2) = 2 (fueling), 1.0 gives 4.
                // Values outside 0 to 1 would index outside PROGRESS_STRINGS.
                final int newLaneStateIndex = (int) Math.ceil(value * (DISTINCT_STATE_COUNT - 1));
                if (laneStateIndex != newLaneStateIndex) {
                    laneStateIndex = newLaneStateIndex;
                    laneStatus.setText(PROGRESS_STRINGS[laneStateIndex]);
                }
            }
        });

        if (laneInfo.status > 0) {
            progressBar.animateOnce(laneInfo.status, laneInfo.averageFuelingDurationMs, colors);
        } else {
            progressBar.stopAnimation();
        }
    }
}
