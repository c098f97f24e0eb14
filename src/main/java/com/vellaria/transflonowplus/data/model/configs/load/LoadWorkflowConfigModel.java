package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * How a fleet customizes the load workflow: the steps, the load categories shown and whether the
 * load message button is hidden.
 */
public class LoadWorkflowConfigModel implements Parcelable {
    private boolean disableCategories;
    private boolean hideLoadMessageButton;
    private List<String> categories = new ArrayList<>();
    private List<LoadWorkflowStep> workflow = new ArrayList<>();

    public LoadWorkflowConfigModel() {
    }

    public boolean isDisableCategories() {
        return disableCategories;
    }

    public boolean isHideLoadMessageButton() {
        return hideLoadMessageButton;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<LoadWorkflowStep> getWorkflow() {
        return workflow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(disableCategories ? (byte) 1 : (byte) 0);
        dest.writeByte(hideLoadMessageButton ? (byte) 1 : (byte) 0);
        dest.writeStringList(categories);
        dest.writeTypedList(workflow);
    }

    protected LoadWorkflowConfigModel(Parcel in) {
        disableCategories = in.readByte() != 0;
        hideLoadMessageButton = in.readByte() != 0;
        in.readStringList(categories);
        in.readTypedList(workflow, LoadWorkflowStep.CREATOR);
    }

    public static final Creator<LoadWorkflowConfigModel> CREATOR = new Creator<LoadWorkflowConfigModel>() {
        @Override
        public LoadWorkflowConfigModel createFromParcel(Parcel in) {
            return new LoadWorkflowConfigModel(in);
        }

        @Override
        public LoadWorkflowConfigModel[] newArray(int size) {
            return new LoadWorkflowConfigModel[size];
        }
    };
}
