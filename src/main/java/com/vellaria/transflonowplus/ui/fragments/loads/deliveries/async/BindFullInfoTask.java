/*
 * Binds the info page for a full load and supplies the two rows the base class leaves abstract:
 * carrier special instructions, and a contents section with one row per leg. Each leg row gets
 * short origin and destination addresses with zip, parsed pickup and delivery dates, formatted
 * weight and volume, content-type flags and one package view per package item. A missing or
 * unparseable value becomes null or an em dash instead of failing the bind.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries.async;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.PackageItemModel;
import com.vellaria.transflonowplus.data.model.loads.PackageModel;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.SmallWithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.ContentImageTypesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.LoadContentsDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.widgets.loads.custom.LoadContentsPackage;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.dictionary.DictionaryUtils;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class BindFullInfoTask extends BaseBindLoadInfoTask<LoadFullModel> {

    public BindFullInfoTask(Context context,
                            LoadInfoAdapter.OnLoadViewEvents mViewListener,
                            LoadFullModel load,
                            BaseAdapter adapter,
                            List<DelegateAdapterDataModel> adapterList,
                            RecipientHelper recipient,
                            boolean isFromCache) {
        super(context, mViewListener, load, adapter, adapterList, recipient, isFromCache);
    }

    /**
     * Adds a header with the leg count, so three legs give the contents label followed by " (3)",
     * then one row per leg. Nothing is added for a null or empty leg list.
     */
    @Override
    protected void addLegs() {
        if (mLoad.getLegs() != null &&
                mLoad.getLegs().size() > 0) {
            mAdapterList.add(new HeaderDelegateAdapter.HeaderDataModel(getString(R.string.label_contents) + " (" +
                    mLoad.getLegs().size() + ")"));
            addLegsInfo();
        }
    }

    private void addLegsInfo() {
        // Leg numbers start at 1 and follow the list order.
        int counter = 1;
        for (LegModel leg : mLoad.getLegs()) {
            LoadContentsDelegateAdapter.LoadContentsDataModel contents = new LoadContentsDelegateAdapter.LoadContentsDataModel(leg,
                    counter++);

            DirectionModel tempDirection = leg.getFrom();

            if (tempDirection != null) {
                contents.setAddressFrom(AddressUtil.buildShortAddress(tempDirection),
                        tempDirection.getZip());
            }
            else {
                contents.setAddressFrom(null, null);
            }

            tempDirection = leg.getTo();

            if (tempDirection != null) {
                contents.setAddressTo(AddressUtil.buildShortAddress(tempDirection),
                        tempDirection.getZip());
            }
            else {
                contents.setAddressTo(null, null);
            }

            // A null or unparseable shipping date leaves the pickup date null instead of aborting
            // the whole bind; the delivery date below follows the same rule.
            try {
                contents.setPickupDate(DateFormatter.DELIVERIES_INPUT_DATE_FORMAT.parse(
                        leg.getShippingDate()));
            }
            catch (NullPointerException | ParseException exc) {
                contents.setPickupDate(null);
            }

            try {
                contents.setDeliveryDate(DateFormatter.DELIVERIES_INPUT_DATE_FORMAT.parse(
                        leg.getDeliveryDate()));
            }
            catch (NullPointerException | ParseException exc) {
                contents.setDeliveryDate(null);
            }

            PackageModel tempPackageModel = leg.getPackage();

            if (tempPackageModel != null) {

                // A weight of exactly zero shows an em dash. Otherwise the value gets two decimals
                // in the default locale plus the unit's dictionary value when a unit is set, so
                // 1250.5 becomes "1250.50" followed by a space and that value.
                if (tempPackageModel.getWeight().getValue() != 0d) {
                    String Weight = String.format("%.2f", tempPackageModel.getWeight().getValue());

                    if (!TextUtils.isEmpty(tempPackageModel.getWeight().getUnit())) {
                        Weight += " " + DictionaryUtils.getValue(
                                tempPackageModel.getWeight().getUnit());
                    }

                    contents.setContentsWeight(Weight);
                }
                else {
                    contents.setContentsWeight("\u2014");
                }

                // Volume uses the same formatting rule as weight.
                if (tempPackageModel.getVolume().getValue() != 0d) {
                    String Volume = String.format("%.2f", tempPackageModel.getVolume().getValue());

                    if (!TextUtils.isEmpty(tempPackageModel.getVolume().getUnit())) {
                        Volume += " " + DictionaryUtils.getValue(
                                tempPackageModel.getVolume().getUnit());
                    }

                    contents.setContentsVolume(Volume);
                }
                else {
                    contents.setContentsVolume("\u2014");
                }

                if (leg.isAdhesive()) {
                    contents.addContentType(2);
                }

                if (leg.isFragile()) {
                    contents.addContentType(4);
                }

                List<PackageItemModel> packageItems = tempPackageModel.getPackageItems();

                // A null item list counts as empty, and in that case null rather than an empty
                // list is passed to the row.
                int packageItemsSize = packageItems != null ? packageItems.size() : 0;

                List<LoadContentsPackage> loadContentsPackages = null;

                if (packageItemsSize > 0) {
                    loadContentsPackages = new ArrayList<>(packageItemsSize);

                    for (PackageItemModel packageItemModel : packageItems) {
                        // Each package item gets its own view, built with the context, that shows
                        // its type and its quantity as text.
                        LoadContentsPackage contentsPackage = new LoadContentsPackage(mContext);
                        contentsPackage.setPackageDescription(packageItemModel.getType());
                        contentsPackage.setPackageQuantity(String.valueOf(
                                packageItemModel.getQuantity()));
                        loadContentsPackages.add(contentsPackage);
                    }
                }

                contents.setDeliveryContentsPackages(loadContentsPackages);
            }
            else {
                // A leg without a package shows dashes for both weight and volume and gets no
                // package list.
                contents.setContentsWeight("\u2014");
                contents.setContentsVolume("\u2014");
            }

            mAdapterList.add(contents);
        }
    }

    /**
     * A positive free-form width truncates the text before it is trimmed, and an empty result adds
     * nothing. Free-form loads show the text without a label in a monospaced row with links
     * enabled; other loads show it under the carrier-instructions label.
     */
    @Override
    protected void addCarrierSpecialInstructions() {
        String tempString = mLoad.getCarrierSpecialInstructions();

        if (mLoad.getFreeFormWidth() > 0) {
            tempString = StringUtils.truncateString(tempString, mLoad.getFreeFormWidth());
        }

        if (!TextUtils.isEmpty(tempString)) {

            tempString = tempString.trim();

            if (mIsFreeFormLoad) {
                SmallWithSubtitleDelegateAdapter.SmallWithSubtitleDataModel model = new SmallWithSubtitleDelegateAdapter.SmallWithSubtitleDataModel(null, tempString, true);
                model.setToMonoSpace(true);
                model.enableLinks(true);

                mAdapterList.add(model);
            }
            else {
                mAdapterList.add(new SmallWithSubtitleDelegateAdapter.SmallWithSubtitleDataModel(
                        getString(R.string.label_carrier_instructions),
                        tempString, true
                ));
            }
        }
    }

    /**
     * Adds the icon row only for more than two stops or an adhesive, fragile or high-value load,
     * as the base rule does.
     */
    @Override
    protected void addLoadPropertiesInfo() {
        boolean hasMultipleStops = mLoad.getStopCount() > 2;
        int stopsCount = mLoad.getStopCount();
        boolean isAdhesive = mLoad.isAdhesive();
        boolean isFragile = mLoad.isFragile();
        boolean isHighValue = mLoad.isHighValue();

        if (stopsCount > 2 || isAdhesive || isFragile || isHighValue) {
            mAdapterList.add(new ContentImageTypesDelegateAdapter.ContentImageTypesDataModel(hasMultipleStops,
                    stopsCount, isAdhesive, isFragile, isHighValue));
        }
    }
}
