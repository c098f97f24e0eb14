/*
 * Hosts the vehicle RecyclerView, keeps the full vehicle list handed in by setFullVehiclesList,
 * and shows either all of it or the vehicles that match a search. onResume pushes the full list
 * into the adapter, and searchVehicles filters by vehicle number without regard to case.
 * showRecyclerView switches between the list container and an empty label. Row taps return through
 * onVehicleSelected and go on to the hosting activity if it implements the same listener. The
 * adapter exists only between onCreateView and onDestroyView, so list updates outside that window
 * are dropped.
 */
package com.vellaria.transflonowplus.pridatra.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.pridatra.ui.adapter.VehicleListAdapter;
import com.vellaria.transflonowplus.pridatra.ui.listener.OnVehicleSelectedListener;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VehicleListFragment extends BaseFragment implements OnVehicleSelectedListener {
    private final String TAG = Log.getNormalizedTag(VehicleListFragment.class);
    private View vehicleListContainer;
    private TextView noVehiclesLabel;
    private RecyclerView mRecyclerView;
    private VehicleListAdapter mAdapter;
    /**
     * Starts empty, so onResume before any setFullVehiclesList shows the no-vehicles label;
     * setFullVehiclesList replaces the reference instead of copying entries.
     */
    private List<DWVehicleModel> vehicleModels;

    public VehicleListFragment() {
        vehicleModels = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dw_vehicle_list, container, false);
        vehicleListContainer = root.findViewById(R.id.vehicle_list_container);
        noVehiclesLabel = (TextView)root.findViewById(R.id.vehicle_no_items);
        mRecyclerView = (RecyclerView)root.findViewById(R.id.vehicle_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment registers itself as the adapter's listener, which routes row taps to
        // onVehicleSelected.
        mAdapter = new VehicleListAdapter(getContext(), this);
        mRecyclerView.setAdapter(mAdapter);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the adapter is null, so setVehiclesList and searchVehicles do nothing until
        // the view is created again.
        mRecyclerView.setLayoutManager(null);
        mRecyclerView = null;
        mAdapter.destroy();
        mAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setVehiclesList(vehicleModels);
    }

    @Override
    public void onVehicleSelected(DWVehicleModel vehicle) {
        // If the host activity does not implement the listener, the tap is silently ignored.
        if (getActivity() instanceof OnVehicleSelectedListener) {
            ((OnVehicleSelectedListener) getActivity()).onVehicleSelected(vehicle);
        }
    }

    /**
     * Only stores the list; nothing changes on screen until the next onResume, setVehiclesList or
     * searchVehicles call.
     */
    public void setFullVehiclesList(List<DWVehicleModel> vehicleModels){
        this.vehicleModels = vehicleModels;
    }

    public void setVehiclesList(List<DWVehicleModel> vehicleModels){
            if (mAdapter != null) {
            mAdapter.addVehiclesToList(vehicleModels);
            showRecyclerView(vehicleModels);
        }
    }

    public void searchVehicles(String query){
        // A null, empty or whitespace-only query shows the full list again.
        if(query!=null&&!query.equalsIgnoreCase("")&&!query.trim().equalsIgnoreCase("")){
            if (mAdapter != null) {
                List<DWVehicleModel> items = new ArrayList<>();
                for (int i=0; i<vehicleModels.size(); i++){
                    if(vehicleModels.get(i)!=null&&vehicleModels.get(i).getNumber()!=null){
                        // The second test compares trimmed strings: query " 12 " against number
                        // "A123" fails the first check but passes the second, because "A123"
                        // contains "12".
                        if(vehicleModels.get(i).getNumber().toUpperCase().contains(query.toUpperCase())||vehicleModels.get(i).getNumber().toUpperCase().trim().contains(query.toUpperCase().trim())){
                            items.add(vehicleModels.get(i));
                        }
                    }
                }
                // Only the adapter gets the filtered list; vehicleModels stays whole, so clearing
                // the search restores every vehicle.
                setVehiclesList(items);
            }
        }else{
            setVehiclesList(vehicleModels);
        }
    }

    private void showRecyclerView(List<DWVehicleModel> vehicleModels) {
        // An empty list hides the container and shows the no-vehicles label; any other size does
        // the reverse.
        if (vehicleModels.size() == 0) {
            vehicleListContainer.setVisibility(View.GONE);
            noVehiclesLabel.setVisibility(View.VISIBLE);
        } else {
            vehicleListContainer.setVisibility(View.VISIBLE);
            noVehiclesLabel.setVisibility(View.GONE);
        }
    }
}
