/*
 * Extends the list model of a load with its ordered stops, which LoadWorkflowHelper walks to find
 * the next step. Parceling writes the parent's values first and then the stops, and reads them
 * back in that order.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;

import com.vellaria.transflonowplus.processor.json.JsonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A load with its stops, as the load screens and the workflow use it.
 */
public class LoadFullModel extends LoadShortModel {
    private List<StopModel> stops = new ArrayList<>();

    public LoadFullModel() {
    }

    public List<StopModel> getStops() {
        return stops;
    }

    /**
     * The load's list values alone, as a separate short model.
     */
    public LoadShortModel getShortModel() {
        JsonHandler<LoadShortModel> handler = new JsonHandler<>();
        // Built by writing this load to JSON text with JsonHandler and reading that text back as
        // the parent type, instead of copying each field by hand.
        LoadShortModel shortModel = handler.fromJsonString(handler.toJsonString(this), LoadShortModel.class);
        return shortModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(stops);
    }

    protected LoadFullModel(Parcel in) {
        super(in);
        in.readTypedList(stops, StopModel.CREATOR);
    }

    public static final Creator<LoadFullModel> CREATOR = new Creator<LoadFullModel>() {
        @Override
        public LoadFullModel createFromParcel(Parcel in) {
            return new LoadFullModel(in);
        }

        @Override
        public LoadFullModel[] newArray(int size) {
            return new LoadFullModel[size];
        }
    };
}
