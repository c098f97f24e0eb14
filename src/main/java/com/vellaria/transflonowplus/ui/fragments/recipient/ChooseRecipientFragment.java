/*
 * Shows the user's stored recipients as a list with one header per recipient type, and passes the
 * tapped recipient to the hosting activity. onAttach keeps the activity as the navigation
 * listener. onViewCreated reads the recipients through ProviderHelper and builds a flat list of
 * header and recipient models for ProfileRecipientsDelegatingAdapter. onListItemClick puts the
 * chosen recipient in a Bundle under "recipient_model_extra" and passes it to onNext. The host
 * activity must implement OnUserNavigationListener, otherwise attaching fails.
 */
package com.vellaria.transflonowplus.ui.fragments.recipient;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.profile.ProfileRecipientsDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.profile.RecipientDataModel;
import com.vellaria.transflonowplus.ui.adapters.profile.RecipientDelegateAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.OnUserNavigationListener;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChooseRecipientFragment extends BaseListFragment {

    private OnUserNavigationListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener makes this cast throw
            // ClassCastException, which is rethrown as IllegalArgumentException so the fragment
            // fails as soon as it is attached.
            mListener = (OnUserNavigationListener) activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("Activity must implement OnUserNavigationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<DelegateAdapterDataModel> adapterModelList = new ArrayList<>();
        // TreeMap keeps the type keys in natural string order, so the headers come out sorted:
        // types "B" then "A" in the data still give header "A" first. Inside one type, each
        // ArrayList keeps the order returned by restoreRecipients.
        Map<String, List<RecipientHelper>> recipientsGroupsMap = new TreeMap<>();
        List<RecipientHelper> mUserRecipients = ProviderHelper.getInstance(getActivity()).restoreRecipients();
        //Group all recipients by TypeCodes and generate appropriate List of objects
        for (RecipientHelper recipient : mUserRecipients) {
            String recipientType = recipient.getRecipientType();
            // A null type becomes "" so it can be used as a TreeMap key. Because "" sorts before
            // any non-empty string, recipients without a type appear first, under a header with
            // empty text.
            recipientType = (recipientType == null) ? "" : recipientType;
            if (!recipientsGroupsMap.containsKey(recipientType)) {
                recipientsGroupsMap.put(recipientType, new ArrayList<>());
            }
            recipientsGroupsMap.get(recipientType).add(recipient);
        }
        // Now we have to place them to List object
        for (Map.Entry<String, List<RecipientHelper>> entry : recipientsGroupsMap.entrySet()) {
            //First, place the header object with the recipient type
            adapterModelList.add(new HeaderDelegateAdapter.HeaderDataModel(entry.getKey()));
            //and now we go through all values
            for (RecipientHelper recipient : entry.getValue()) {
                adapterModelList.add(new RecipientDelegateAdapter.RecipientsDataModel(recipient));
            }
        }
        ProfileRecipientsDelegatingAdapter adapter = new ProfileRecipientsDelegatingAdapter(getActivity(), adapterModelList);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        // position indexes the flat list built in onViewCreated, where header models and recipient
        // models are interleaved.
        RecipientHelper recipient = ((RecipientDataModel) getListAdapter().getItem(position)).getData();
        Bundle args = new Bundle();
        args.putParcelable("recipient_model_extra", recipient);
        // mListener is assigned only in onAttach, so onNext is called only after a host has been
        // captured.
        if (mListener != null) {
            mListener.onNext(args);
        }
    }
}
