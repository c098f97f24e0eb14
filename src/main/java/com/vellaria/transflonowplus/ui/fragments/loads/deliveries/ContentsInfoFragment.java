/*
 * Shows one load's contents as a list of rows, rebuilt each time the load arrives from
 * GetDeliveryByIdOperation. onActivityCreated gives the adapter the same list the fragment fills,
 * then starts the operation by the "load_id" argument. onNext clears that list, adds a header with
 * the load's display number, and calls addLeg for every leg to append that leg's rows, then tells
 * the adapter the data changed. measure formats each weight and volume, and an error goes to
 * showError.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import android.os.Bundle;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.PackageModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveryByIdOperation;
import com.vellaria.transflonowplus.ui.adapters.loads.ContentsInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.CarrierInfoDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.ContentsContentImageTypesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.DirectionalDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.WeightCubesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.dictionary.DictionaryUtils;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of one load, fetched by its id, under the load's number: for each leg where it goes
 * from and to, its weight and volume, its kinds of contents and its packages.
 */
public class ContentsInfoFragment extends BaseListFragment {

    /**
     * The adapter is built on this very instance, so rows added here show up only after
     * notifyDataSetChanged is called; keep it final so the adapter and fragment never hold
     * different lists.
     */
    private final List<DelegateAdapterDataModel> mAdapterList = new ArrayList<>();
    private ContentsInfoAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the operation starts, because onNext calls
        // notifyDataSetChanged on it.
        mAdapter = new ContentsInfoAdapter(getActivity(), mAdapterList);
        setListAdapter(mAdapter);
        // The caller must put the id under "load_id"; Bundle.getLong returns 0 for a missing key,
        // and that 0 is then requested as an id.
        long loadId = getArguments().getLong("load_id");
        // CACHE_CLOUD_SOURCES is handed to the operation as its source choice; the observer below
        // handles whatever loads it emits the same way.
        new Processor<LoadFullModel>().performOperation(Processor.getId(),
                new GetDeliveryByIdOperation(getActivity().getApplicationContext(), loadId, CachedOperation.CACHE_CLOUD_SOURCES),
                new SimpleObserver<LoadFullModel>() {
                    @Override
                    public void onNext(LoadFullModel load) {
                        // When the fragment is no longer attached, getActivity is null and
                        // getString below would need a context, so the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Clearing first means every emitted load rebuilds the rows from scratch
                        // instead of appending a second copy under the first.
                        mAdapterList.clear();
                        mAdapterList.add(new HeaderDelegateAdapter.HeaderDataModel(getString(R.string.label_contents)
                                + " #" + load.getShortModel().getDisplayLoadNumber()));
                        // With no legs the list holds just the header row.
                        if (load.getLegs() != null) {
                            for (LegModel leg : load.getLegs()) {
                                // The high-value flag belongs to the whole load, so the same value
                                // is passed to each leg's image-type row.
                                addLeg(leg, load.isHighValue());
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * Appends one leg's rows in a fixed order: the from/to row always, then weight and volume when
     * there is a package, then the content-type row when any flag is set, then one row per package
     * item.
     */
    private void addLeg(LegModel leg, boolean isHighValue) {
        // Empty DirectionModels stand in for a missing end so the getters below have an object to
        // read; the short address is still built from the leg's own getFrom and getTo.
        DirectionModel from = leg.getFrom() != null ? leg.getFrom() : new DirectionModel();
        DirectionModel to = leg.getTo() != null ? leg.getTo() : new DirectionModel();
        mAdapterList.add(new DirectionalDelegateAdapter.DirectionalDataModel(
                from.getCompany(), from.getRawLine1(), AddressUtil.buildShortAddress(leg.getFrom()), from.getName(), from.getPhoneNumber(),
                to.getCompany(), to.getRawLine1(), AddressUtil.buildShortAddress(leg.getTo()), to.getName(), to.getPhoneNumber()));
        PackageModel packageModel = leg.getPackage();
        if (packageModel != null) {
            mAdapterList.add(new WeightCubesDelegateAdapter.WeightCubesDataModel(
                    measure(packageModel.getWeight()), measure(packageModel.getVolume())));
        }
        // The image-type row is skipped only when all three flags are false; for example, fragile
        // alone still adds it, with fragile true and the other two false.
        if (leg.isAdhesive() || leg.isFragile() || isHighValue) {
            mAdapterList.add(new ContentsContentImageTypesDelegateAdapter.ContentImageTypesDataModel(
                    leg.isAdhesive(), leg.isFragile(), isHighValue));
        }
        if (packageModel != null && packageModel.getPackageItems() != null) {
            int count = packageModel.getPackageItems().size();
            // The last argument marks only the final item: with three items, i is 0, 1, 2 and only
            // i == 2 passes true.
            for (int i = 0; i < count; i++) {
                // Weight and volume are the leg's, shown once above; an em dash hides the contents line.
                mAdapterList.add(new CarrierInfoDelegateAdapter.CarrierInfoDataModel("", "",
                        packageModel.getPackageItems().get(i).getType(),
                        String.valueOf(packageModel.getPackageItems().get(i).getQuantity()), "\u2014", i == count - 1));
            }
        }
    }

    // As on the load's screen: zero shows an em dash, otherwise two decimals and the unit's name.
    private static String measure(PackageModel.Measure measure) {
        // A null measure and a value of exactly zero both show an em dash, so a missing weight and
        // a zero weight look the same.
        if (measure == null || measure.getValue() == 0d) {
            return "\u2014";
        }
        // String.format uses the default locale, so 12.5 becomes "12.50" here and may use a comma
        // as the decimal separator in some locales.
        String value = String.format("%.2f", measure.getValue());
        // With a unit, its name comes from DictionaryUtils, for example "12.50" plus a space and
        // that name; an empty unit leaves just "12.50".
        return TextUtils.isEmpty(measure.getUnit()) ? value : value + " " + DictionaryUtils.getValue(measure.getUnit());
    }
}
