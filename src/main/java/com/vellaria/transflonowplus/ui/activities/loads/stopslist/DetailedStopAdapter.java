/*
 * Supplies a RecyclerView with one row per stop of a single load. Stops are appended one at a time
 * through addDetailedStop. Each bind picks the row's label and connector style from its position,
 * and its marker from whether the stop has pickups. A row click reads the stop back from the
 * view's tag and opens LoadStopActivity with that stop and the load given at construction.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.ui.activities.loads.LoadStopActivity;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.ArrayList;

public class DetailedStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    private final ArrayList<StopModel> stopList = new ArrayList<>();
    private final LoadFullModel load;

    public DetailedStopAdapter(Context context, LoadFullModel load) {
        this.inflater = LayoutInflater.from(context);
        this.load = load;
    }

    public void addDetailedStop(StopModel stopModel) {
        this.stopList.add(stopModel);
        // Notifies only the index just appended; for example, adding a third stop makes the size 3
        // and notifies position 2.
        notifyItemInserted(stopList.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_detailed_stop, parent, false);
        // The listener is attached once per created view, not per bind, so it reads the stop from
        // the tag at click time and follows whatever stop was last bound to a recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDeliveryStopActivity(view);
            }
        });
        return new DetailedStopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        processDetailedStopView(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.stopList.size();
    }

    private void processDetailedStopView(RecyclerView.ViewHolder holder, int position) {
        DetailedStopViewHolder stopHolder = (DetailedStopViewHolder) holder;
        StopModel stopModel = stopList.get(position);

        // Position 0 is checked first, so a single-stop list shows the "From:" layout; with 3
        // stops the labels are From, "Stop 1:", To.
        if (position == 0) {
            stopHolder.setupTopItem();
        } else if (position == stopList.size() - 1) {
            stopHolder.setupBottomItem();
        } else {
            stopHolder.setupMiddleItem(position);
        }
        // Any pickup on the stop shows the pickup marker; an empty pickup list shows the dropoff
        // marker.
        if (stopModel.getPickups().size() > 0) {
            stopHolder.setAsPickupView();
        } else {
            stopHolder.setAsDropoffView();
        }

        // The tag is what startDeliveryStopActivity reads when the row is clicked.
        stopHolder.itemView.setTag(stopModel);
        setDetailItemView(stopHolder.mCompanyName, stopModel.getAddress().getCompany());
        setDetailItemView(stopHolder.mRawLine1, AddressUtil.buildFullStreetAddressByRaws(stopModel.getAddress()));
        setDetailItemView(stopHolder.mAddress, stopModel.getAddress().buildCityStateZip());
        setDetailItemView(stopHolder.mContactName, stopModel.getAddress().getName());
        setDetailItemView(stopHolder.mPhoneNumber, stopModel.getAddress().getPhoneNumber());

    }

    private void setDetailItemView(TextView view, String item) {
        // A null view means the row layout lacks that id, and the field is skipped; null or empty
        // text collapses the view with GONE.
        if (view != null) {
            if (item != null && !item.isEmpty()) {
                view.setVisibility(View.VISIBLE);
                view.setText(item);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void startDeliveryStopActivity(View view) {
        StopModel stopModel = (StopModel) view.getTag();
        Intent intent = new Intent(view.getContext(), LoadStopActivity.class);
        // Intent has no putExtra for a plain Object, so StopModel and LoadFullModel must be
        // Parcelable or Serializable for these calls to compile.
        intent.putExtra("extra_stop", stopModel);
        intent.putExtra("extra_delivery", this.load);
        view.getContext().startActivity(intent);
    }
}
