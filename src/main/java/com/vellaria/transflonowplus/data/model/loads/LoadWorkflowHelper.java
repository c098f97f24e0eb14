/*
 * Holds a fleet's workflow steps and answers one question about a load: which step comes next.
 * getNextLoadOperation scans the load's stops to build a step key, and findStep matches that key
 * among the held steps. The held steps can also be parceled.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a load's next workflow step among the fleet's configured steps. The next stop is the
 * first one (in stop order) the driver has not left yet: arriving there if not arrived, else
 * departing. The stop's kind picks the step key: arrivedForPickup / departFromPickup,
 * ...ForDelivery, ...ForPickupAndDelivery, or arrivedAtSimpleStop / departFromSimpleStop.
 */
public class LoadWorkflowHelper implements Parcelable {
    /**
     * Step type that marks stop operations; findStep never returns a step of any other type.
     */
    public static final String STOP_WORKFLOW_OPERATION = "stopWorkflowOperation";

    private final List<LoadWorkflowStep> mWorkflow = new ArrayList<>();

    /**
     * Copies the entries into its own list, so later changes to the caller's list do not change
     * the steps. A null list gives an empty one.
     */
    public LoadWorkflowHelper(List<LoadWorkflowStep> workflow) {
        if (workflow != null) {
            mWorkflow.addAll(workflow);
        }
    }

    /**
     * The configured step for the load's next stop, or null when every stop is done or the fleet
     * configured no such step.
     */
    public LoadWorkflowStep getNextLoadOperation(LoadFullModel load) {
        if (load == null || load.getStops() == null) {
            return null;
        }
        // Stops are checked in list order, and only the first one not departed decides the result.
        // If its step is not configured, the method returns null rather than trying a later stop.
        for (StopModel stop : load.getStops()) {
            if (stop.isDeparted()) {
                continue;
            }
            String kind;
            if (!stop.getPickups().isEmpty() && !stop.getDropoffs().isEmpty()) {
                kind = "PickupAndDelivery";
            } else if (!stop.getPickups().isEmpty()) {
                kind = "Pickup";
            } else if (!stop.getDropoffs().isEmpty()) {
                kind = "Delivery";
            } else {
                kind = "SimpleStop";
            }
            String key;
            if (!stop.isArrived()) {
                key = kind.equals("SimpleStop") ? "arrivedAtSimpleStop" : "arrivedFor" + kind;
            } else {
                key = "departFrom" + kind;
            }
            // Traced: if the first stop is departed and the second is arrived with pickups and no
            // dropoffs, the key is departFromPickup. A stop not yet arrived with only dropoffs
            // gives arrivedForDelivery. A load with a null id is looked up as 0.
            return findStep(key, load.getId() == null ? 0 : load.getId(), stop.getId());
        }
        return null;
    }

    private LoadWorkflowStep findStep(String key, long loadId, long stopId) {
        for (LoadWorkflowStep step : mWorkflow) {
            // The first step whose type and key both match wins, so a duplicate key later in the
            // list is ignored.
            if (STOP_WORKFLOW_OPERATION.equals(step.getStepType()) && key.equals(step.getWorkflowStepKey())) {
                return step.forStop(loadId, stopId);
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mWorkflow);
    }

    protected LoadWorkflowHelper(Parcel in) {
        in.readTypedList(mWorkflow, LoadWorkflowStep.CREATOR);
    }

    public static final Creator<LoadWorkflowHelper> CREATOR = new Creator<LoadWorkflowHelper>() {
        @Override
        public LoadWorkflowHelper createFromParcel(Parcel in) {
            return new LoadWorkflowHelper(in);
        }

        @Override
        public LoadWorkflowHelper[] newArray(int size) {
            return new LoadWorkflowHelper[size];
        }
    };
}
