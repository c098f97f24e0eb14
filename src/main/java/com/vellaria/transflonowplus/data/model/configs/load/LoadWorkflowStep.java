/*
 * A parcelable workflow step that names a step by key and type, points at a load, leg and stop by
 * numeric id, and holds the status items offered there. forStop builds a per-stop instance from a
 * configured step, so one configured step can be applied to many stops.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a load workflow, for a load and optionally one of its legs or stops.
 */
public class LoadWorkflowStep implements Parcelable {
    private String workflowStepKey;
    private String stepType;
    private long loadId;
    private long legId;
    private long stopId;
    private List<LoadWorkflowStepItem> items = new ArrayList<>();

    public LoadWorkflowStep() {
    }

    public String getWorkflowStepKey() {
        return workflowStepKey;
    }

    public String getStepType() {
        return stepType;
    }

    public long getLoadId() {
        return loadId;
    }

    public long getLegId() {
        return legId;
    }

    public long getStopId() {
        return stopId;
    }

    public List<LoadWorkflowStepItem> getItems() {
        return items;
    }

    /**
     * This step for one stop of one load: a copy with the load and stop ids set.
     */
    public LoadWorkflowStep forStop(long loadId, long stopId) {
        LoadWorkflowStep step = new LoadWorkflowStep();
        step.workflowStepKey = workflowStepKey;
        step.stepType = stepType;
        step.legId = legId;
        // The items list is shared with this step, not copied, so adding or removing items on
        // either step changes both.
        step.items = items;
        // The arguments replace the load and stop ids, and legId is carried over unchanged. For a
        // step with legId 7, forStop(12, 34) gives load 12, leg 7, stop 34.
        step.loadId = loadId;
        step.stopId = stopId;
        return step;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workflowStepKey);
        dest.writeString(stepType);
        // The three ids go out as longs in load, leg, stop order and are read back in that order.
        // Ids that were never set stay 0.
        dest.writeLong(loadId);
        dest.writeLong(legId);
        dest.writeLong(stopId);
        dest.writeTypedList(items);
    }

    protected LoadWorkflowStep(Parcel in) {
        workflowStepKey = in.readString();
        stepType = in.readString();
        loadId = in.readLong();
        legId = in.readLong();
        stopId = in.readLong();
        in.readTypedList(items, LoadWorkflowStepItem.CREATOR);
    }

    public static final Creator<LoadWorkflowStep> CREATOR = new Creator<LoadWorkflowStep>() {
        @Override
        public LoadWorkflowStep createFromParcel(Parcel in) {
            return new LoadWorkflowStep(in);
        }

        @Override
        public LoadWorkflowStep[] newArray(int size) {
            return new LoadWorkflowStep[size];
        }
    };
}
