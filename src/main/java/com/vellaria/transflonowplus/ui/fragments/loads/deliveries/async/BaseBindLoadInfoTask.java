/*
 * Builds the ordered list of row models for a load's info page and then tells the list adapter to
 * redraw. The background step does no work and returns 0, so all binding runs on the main thread
 * in onPostExecute. There, bindFields clears the row list and appends rows in a fixed order:
 * header buttons, call button, status, recipient, load number, then either the free-form rows or
 * the full set of details. Subclasses supply the leg and carrier-instruction rows and may override
 * any add method. A nonzero result shows an error toast, and the adapter is notified either way.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries.async;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.crashlytics.android.Crashlytics;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.WithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.ActionButtonsDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.ContentImageTypesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.DirectionalDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.HeaderButtonsDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.LinkDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.WithBulletAndSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.List;

/**
 *         Description:
 *         Base class for all binding data to info page.
 * @see com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter
 *         Methods for adding(laying out) fields exists in this class.
 */
public abstract class BaseBindLoadInfoTask<T extends LoadShortModel> extends AsyncTask<Void, Void, Integer> {

    private static final String TAG
            = Log.getNormalizedTag(BindFullInfoTask.class);
    protected final Context mContext;
    /**
     * Row list that bindFields clears and refills before mAdapter is notified, so the adapter is
     * expected to render from this same list.
     */
    protected final List<DelegateAdapterDataModel> mAdapterList;
    protected final T mLoad;
    private final BaseAdapter mAdapter;
    private final Resources mResources;
    /**
     * Set from the load at the start of bindFields, so the add methods called afterwards,
     * including subclass hooks, can read it to choose a layout.
     */
    protected boolean mIsFreeFormLoad;
    /**
     * When true, the header's load-view button is disabled for a regular load; free-form loads
     * disable it regardless of this flag.
     */
    protected boolean isFromCache;
    /**
     * May be null at construction; it is then filled from the user helper by the load's recipient
     * id the first time a link or recipient row needs it, and reused afterwards.
     */
    private RecipientHelper mRecipient;
    private LoadInfoAdapter.OnLoadViewEvents listener;


    /**
     * context.getResources() is called here, so the context has to be non-null when the task is
     * created.
     */
    BaseBindLoadInfoTask(Context context,
                         LoadInfoAdapter.OnLoadViewEvents listener,
                         T load,
                         BaseAdapter adapter,
                         List<DelegateAdapterDataModel> adapterList,
                         RecipientHelper recipient,
                         boolean isFromCache) {
        mLoad = load;
        mContext = context;
        mResources = context.getResources();
        mAdapterList = adapterList;
        mRecipient = recipient;
        mAdapter = adapter;
        this.listener = listener;
        this.isFromCache = isFromCache;
    }

    /**
     * Returns 0 without doing any work, so onPostExecute receives 0 and all binding happens there
     * on the main thread.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        return 0;
    }

    /**
     * Sets the UI components' data.
     *
     * @return 0 on success, -1 if binding failed.
     */
    private Integer bindFields() {

        Log.d(TAG, "bindFields() called()");

        // With no context, nothing is added and -1 is reported.
        if (mContext == null) {
            return -1;
        }

        try {

            // Clearing first lets the task refill the same list on every run without duplicating
            // rows.
            mAdapterList.clear();

            mIsFreeFormLoad = mLoad.isFreeFormLoad();
            boolean isScanDisabled = mLoad.isScanDisabled();

            // Free-form loads always disable the load-view button; other loads disable it only
            // when the data came from cache.
            if (mIsFreeFormLoad) {
                addMapAndMessagesButtons(true, isScanDisabled);
            } else {
                addMapAndMessagesButtons(isFromCache, isScanDisabled);
            }

            addCallButton();

            addLoadStatus();

            // The recipient row is shown only when the user has more than one recipient; with
            // exactly one, it is skipped.
            if (Chest.getUserHelper(mContext).getRecipients().size() > 1) {
                addRecipientField();
            }

            addLoadNumberAndLabel();

            // Free-form loads get only instructions and metadata after the load number. Regular
            // loads add BOL, properties, route, dates, instructions, metadata and legs, and the
            // rows appear on screen in this order.
            if (mIsFreeFormLoad) {
                addCarrierSpecialInstructions();
                addLoadMetadata();
            }
            else {
                addBolNumber();
                addLoadPropertiesInfo();
                addDirections();
                addShippingDateAndTime();
                addDeliveryDateAndTime();
                addCarrierSpecialInstructions();
                addLoadMetadata();
                addLegs();
            }
        } catch (Throwable exc) {
            exc.printStackTrace();
            Crashlytics.logException(exc);

            return -1;
        }

        return 0;
    }

    protected abstract void addLegs();

    protected abstract void addCarrierSpecialInstructions();

    /**
     * A nonzero background result takes precedence. bindFields still runs, but its result is used
     * only when the background result was 0. For example, background 0 and binding -1 give -1,
     * which becomes an error string shown as a toast. The context must be a BaseActivity for that
     * cast.
     */
    @Override
    protected void onPostExecute(Integer result) {

        int bindResult = bindFields();
        if (result == 0) {
            result = bindResult;
        }

        if (result != 0) {
            ((BaseActivity) mContext).showToast(ErrorsFabric.getErrorString(mContext, result));
        }
        // Called even after a failure, so the list shows whatever rows were added.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the formatted delivery date and the raw time with a comma and a space under the
     * load-date label.
     */
    protected void addDeliveryDateAndTime() {
        String tempString = DateFormatter.formatDeliveryDate(mLoad.getDeliveryDate()) + ", " +
                mLoad.getDeliveryTime();

        mAdapterList.add(new WithBulletAndSubtitleDelegateAdapter.WithBulletSubtitleDataModel(getString(R.string.label_load_date),
                tempString, R.drawable.ic_loads_date_delivery));
    }

    protected void addShippingDateAndTime() {
        String tempString = DateFormatter.formatDeliveryDate(mLoad.getShippingDate()) + ", " +
                mLoad.getShippingTime();

        mAdapterList.add(new WithBulletAndSubtitleDelegateAdapter.WithBulletSubtitleDataModel(getString(R.string.label_shipping_date),
                tempString, R.drawable.ic_loads_date_shipping));
    }

    /**
     * Builds a single route row. Each side is filled only when present, so a missing origin or
     * destination leaves those fields unset. A stop count of 0 marks the row as a free load.
     */
    protected void addDirections() {
        DirectionModel fromDirection = mLoad.getFrom();
        DirectionModel toDirection = mLoad.getTo();

        DirectionalDelegateAdapter.DirectionalDataModel directionalModel = new DirectionalDelegateAdapter.DirectionalDataModel();

        if (fromDirection != null) {
            directionalModel.setCompanyFromName(fromDirection.getCompany());
            directionalModel.setAddressFrom(AddressUtil.buildFullStreetAddressByRaws(
                    fromDirection));
            directionalModel.setCityFrom(AddressUtil.buildShortAddressWithZip(fromDirection));
            directionalModel.setContactFrom(fromDirection.getName());
            directionalModel.setPhoneFrom(fromDirection.getPhoneNumber());
        }

        if (toDirection != null) {
            directionalModel.setCompanyToName(toDirection.getCompany());
            directionalModel.setAddressTo(AddressUtil.buildFullStreetAddressByRaws(toDirection));
            directionalModel.setCityTo(AddressUtil.buildShortAddressWithZip(toDirection));
            directionalModel.setContactTo(toDirection.getName());
            directionalModel.setPhoneTo(toDirection.getPhoneNumber());
        }

        directionalModel.setState(mLoad.getState());
        directionalModel.setLoadEvents(listener);
        directionalModel.setFreeLoad(mLoad.getStopCount() == 0);

        mAdapterList.add(directionalModel);
    }

    /**
     * With no usable link button, a call-only row is added, and only for a non-empty call number,
     * which must not be null. Otherwise one row carries the call number together with the link's
     * label and final url.
     */
    protected void addCallButton() {
        String callNumber = mLoad.getCallNumber();

        String linkButton = getLinkButtonFromMetaData();
        String[] values = getFormattedValuesFromLinkButton(linkButton);

        if (values == null) {
            if (!callNumber.isEmpty())
                mAdapterList.add(new ActionButtonsDelegateAdapter.ActionButtonsDataModel(callNumber));
        }
        else {
            mAdapterList.add(new ActionButtonsDelegateAdapter.ActionButtonsDataModel(callNumber, values[0], values[1]));
        }
    }

    /**
     * Picks the link-button metadata value by load state. For an InTransit load,
     * LinkButtonInTransit wins and stops the scan, while LinkButton is kept as a fallback and the
     * scan continues. For any other state, LinkButton ends the scan and LinkButtonInTransit is
     * ignored. Returns null when metadata is missing or neither key is found.
     */
    private String getLinkButtonFromMetaData() {
        String linkButton = null;
        if (mLoad.getLoadMetadata() != null) {
            for (String key : mLoad.getLoadMetadata().keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    // if state InTransit then we use LinkButtonInTransit value
                    if (mLoad.getState().equals("InTransit")
                            && key.equals("LinkButtonInTransit")) {
                        linkButton = mLoad.getLoadMetadata().get(
                                "LinkButtonInTransit");
                        break;
                    }

                    if (key.equals("LinkButton")) {
                        linkButton = mLoad.getLoadMetadata().get("LinkButton");

                        // If state not InTransit we use LinkButton
                        if (!mLoad.getState().equals("InTransit")) {
                            break;
                        }
                    }
                }
            }
        }

        return linkButton;
    }

    /**
     * Splits on a literal dollar sign and accepts exactly two parts, a label and a url template.
     * For example, "Track$u" gives label "Track" and "u" expanded by LinkUtil.buildFinalUrl.
     * "Track$" splits into one part, since trailing empty strings are dropped, and so returns
     * null, as does empty input.
     */
    private String[] getFormattedValuesFromLinkButton(String linkButton) {
        if (!TextUtils.isEmpty(linkButton)) {
            String[] values = linkButton.split("\\$");
            // Link button consists of 2 parts separated by '$', the second one is the url
            if (values.length == 2) {
                String url = values[1];

                // The resolved recipient is stored in the field, so later link and recipient rows
                // reuse it.
                if (mRecipient == null) {
                    mRecipient = Chest.getUserHelper(mContext).getRecipient(mLoad.getRecipientId());
                }

                url = LinkUtil.buildFinalUrl(url,
                        mRecipient.getRecipientId(),
                        mLoad,
                        mRecipient.getRegistrationFields());

                values[1] = url;

                return values;
            }
        }

        return null;
    }

    private String[] getFormattedValuesFromLoadMetadata(String metadata) {
        return mLoad.metadataToDisplayName(metadata);
    }

    /**
     * Adds a BOL row only when the number is non-empty.
     */
    protected void addBolNumber() {
        if (!TextUtils.isEmpty(mLoad.getBolNumber())) {
            mAdapterList.add(new WithSubtitleDelegateAdapter.WithSubtitleDataModel(
                    getString(R.string.label_bol),
                    mLoad.getBolNumber()));
        }
    }

    /**
     * A null label falls back to the default load-number label, but an empty label is used as is.
     * The row is skipped when the display number is empty.
     */
    protected void addLoadNumberAndLabel() {
        String s = (mLoad.getDisplayLoadLabel() != null) ?
                mLoad.getDisplayLoadLabel() :
                getString(R.string.label_load_number);

        if (!TextUtils.isEmpty(mLoad.getDisplayLoadNumber())) {
            mAdapterList.add(new WithSubtitleDelegateAdapter.WithSubtitleDataModel(
                    s,
                    mLoad.getDisplayLoadNumber()));
        }
    }

    /**
     * The LoadStatus key is also reserved in isUILoadMetadata, so addLoadMetadata does not show it
     * a second time.
     */
    protected void addLoadStatus() {
        if (mLoad.getLoadMetadata() != null &&
                mLoad.getLoadMetadata().containsKey("LoadStatus")) {
            mAdapterList.add(new WithSubtitleDelegateAdapter.WithSubtitleDataModel(
                    getString(R.string.load_status_label),
                    mLoad.getLoadMetadata().get("LoadStatus")));
        }
    }

    /**
     * Every key not reserved for the UI becomes a key/value row, in the map's iteration order.
     * Among the reserved keys, only Link produces a row: a link row with label and final url when
     * its value splits into two parts, otherwise a row with just the key.
     */
    protected void addLoadMetadata() {
        if (mLoad.getLoadMetadata() != null) {
            for (String key : mLoad.getLoadMetadata().keySet()) {
                if (!isUILoadMetadata(key)) {
                    mAdapterList.add(new WithSubtitleDelegateAdapter.WithSubtitleDataModel(key, mLoad.getLoadMetadata().get(key)));
                } else {
                    if (!TextUtils.isEmpty(key) && key.equals("Link")) {
                        String[] formatted = getFormattedValuesFromLinkButton(
                                mLoad.getLoadMetadata().get(key));
                        if (formatted == null) {
                            mAdapterList.add(new LinkDelegateAdapter.LinkDataModel(key));
                        } else {
                            mAdapterList.add(new LinkDelegateAdapter.LinkDataModel(key, formatted[0], formatted[1]));
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the recipient lazily as the link code does, then shows it as the name followed by
     * the id in parentheses.
     */
    protected void addRecipientField() {
        if (mRecipient == null) {
            mRecipient = Chest.getUserHelper(mContext).getRecipient(mLoad.getRecipientId());
        }

        mAdapterList.add(new WithSubtitleDelegateAdapter.WithSubtitleDataModel(
                getString(R.string.label_assigned_from),
                getRecipientString(mRecipient.getRecipientName(),
                        mRecipient.getRecipientId())));
    }

    /**
     * The icon row appears only if there are more than two stops or the load is adhesive, fragile
     * or high value. For example, 3 stops with no flags still adds it, with hasMultipleStops true.
     */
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

    protected void addMapAndMessagesButtons(boolean disableLoadViewBtn, boolean isScanDisabled) {

        mAdapterList.add(new HeaderButtonsDelegateAdapter.HeaderButtonsDataModel(mLoad.getRecipientId(), mLoad, listener,
                disableLoadViewBtn, isScanDisabled));
    }

    protected String getString(int stringResId) {
        return mResources.getString(stringResId);
    }

    private String getRecipientString(String recipientId,
                                      String recipientName) {
        return String.format("%s (%s)", recipientId, recipientName);
    }

    /**
     * Reserved keys are either shown by dedicated rows or drive behaviour, so addLoadMetadata
     * skips them as plain rows. Null and empty keys are not reserved.
     */
    protected boolean isUILoadMetadata(String metadataKey) {
        return !TextUtils.isEmpty(metadataKey) &&
                ("LoadStatus".equals(metadataKey) ||
                        "CallNumber".equals(metadataKey) ||
                        "NumberOfStops".equals(metadataKey) ||
                        "HighValue".equals(metadataKey) ||
                        "FreeFormLoad".equals(metadataKey) ||
                        "FreeFormLoadSummary".equals(metadataKey) ||
                        "ScanLoadNumber".equals(metadataKey) ||
                        "LinkButton".equals(metadataKey) ||
                        "LinkButtonInTransit".equals(metadataKey) ||
                        "Link".equals(metadataKey) ||
                        "#ScanDisabled".equals(metadataKey) ||
                        "DisplayLoadNumber".equals(metadataKey));
    }
}
