/*
 * A parcelable holder for the list of integer status message ids that one workflow step offers.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The status messages (by status id) offered at one workflow step.
 */
public class LoadWorkflowStepItem implements Parcelable {
    /**
     * Starts empty, and the getter returns the list itself, so callers can read or change it
     * directly.
     */
    private List<Integer> statusMessageIdList = new ArrayList<>();

    public LoadWorkflowStepItem() {
    }

    public List<Integer> getStatusMessageIdList() {
        return statusMessageIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(statusMessageIdList);
    }

    protected LoadWorkflowStepItem(Parcel in) {
        // readList appends into the empty list, using the given class loader for the boxed Integer
        // values that writeList wrote. The list keeps its order and length across the Parcel.
        in.readList(statusMessageIdList, Integer.class.getClassLoader());
    }

    public static final Creator<LoadWorkflowStepItem> CREATOR = new Creator<LoadWorkflowStepItem>() {
        @Override
        public LoadWorkflowStepItem createFromParcel(Parcel in) {
            return new LoadWorkflowStepItem(in);
        }

        @Override
        public LoadWorkflowStepItem[] newArray(int size) {
            return new LoadWorkflowStepItem[size];
        }
    };
}
