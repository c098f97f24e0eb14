/*
 * Lists the user's recipients grouped by recipient type, each group under a header showing the
 * type, and opens a recipient's detail screen on tap. The user comes from the launching intent on
 * first creation and from saved state afterwards. An AsyncTask builds the row models off the main
 * thread and installs a new adapter when it finishes. When the detail screen returns, the user is
 * reloaded from ProviderHelper and the list is rebuilt the same way.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.ui.activities.profile.AddNewRecipientActivity;
import com.vellaria.transflonowplus.ui.activities.profile.RecipientInfoActivity;
import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.profile.ProfileRecipientsDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.profile.RecipientDataModel;
import com.vellaria.transflonowplus.ui.adapters.profile.RecipientDelegateAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecipientsFragment extends BaseListFragment implements View.OnClickListener {

    private static final String TAG = Log.getNormalizedTag(RecipientsFragment.class);

    /**
     * Request code for the detail screen; any result carrying it triggers a reload.
     */
    private static final int EDIT_RECIPIENT_CODE = 1000;

    private static final String USER_HELPER_OUT_STATE = "user_helper_out_state";

    /**
     * Source of the grouped list; replaced by the stored user after the detail screen returns.
     */
    private UserHelper mUserHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mUserHelper = getActivity().getIntent().getParcelableExtra("user_model_extra");
        } else {
            mUserHelper = savedInstanceState.getParcelable(USER_HELPER_OUT_STATE);
        }
        // The list stays without an adapter until the task's onPostExecute runs.
        new CreateAdapterModelTask().execute();
    }

    /**
     * Separated inner class to execute time consuming operations async
     */
    class CreateAdapterModelTask extends AsyncTask<Void, Void, List<DelegateAdapterDataModel>> {

        @Override
        protected List<DelegateAdapterDataModel> doInBackground(Void... params) {
            // Reads mUserHelper on the background thread.
            return createAdapterModel();
        }

        @Override
        protected void onPostExecute(List<DelegateAdapterDataModel> delegateAdapterDataModels) {
            // Installs a new adapter each time instead of updating the old one.
            setListAdapter(new ProfileRecipientsDelegatingAdapter(getActivity(), delegateAdapterDataModels));
        }

        private List<DelegateAdapterDataModel> createAdapterModel() {
            List<DelegateAdapterDataModel> adapterModelList = new ArrayList<>();

            // Sort recipients by type
            Map<String, List<RecipientHelper>> recipientsGroupsMap = new TreeMap<>();
            // Each type gets its own list, with recipients in the order the user holds them.
            for (RecipientHelper recipient : mUserHelper.getRecipients()) {
                String recipientType = recipient.getRecipientType();
                // A null type is grouped under the empty string, together with recipients whose
                // type is already "".
                if (recipientType == null) recipientType = "";
                if (!recipientsGroupsMap.containsKey(recipientType)) {
                    recipientsGroupsMap.put(recipientType, new ArrayList<>());
                }
                recipientsGroupsMap.get(recipientType).add(recipient);
            }

            // TreeMap iterates keys in String order, so types "Fuel", null and "Broker" give
            // headers "", "Broker", "Fuel", each followed by its recipients.
            for (Map.Entry<String, List<RecipientHelper>> entry : recipientsGroupsMap.entrySet()) {
                adapterModelList.add(new HeaderDelegateAdapter.HeaderDataModel(entry.getKey()));
                for (RecipientHelper recipient : entry.getValue()) {
                    adapterModelList.add(new RecipientDelegateAdapter.RecipientsDataModel(recipient));
                }
            }
            return adapterModelList;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_with_bottom_btn, container, false);
        v.findViewById(R.id.btn_list_bottom).setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Reads the tapped row's model as a RecipientDataModel to get the recipient to open.
        RecipientHelper recipient =
                ((RecipientDataModel) getListAdapter().getItem(position)).getData();

        // Start recipient info activity
        Intent intent = new Intent(getActivity(), RecipientInfoActivity.class);
        intent.putExtra("recipient_model_extra", recipient);
        // Started for a result so that returning from the detail screen triggers a reload.
        startActivityForResult(intent, EDIT_RECIPIENT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any result code for this request, including a cancel and the detail screen's
        // code 2.
        if (requestCode == EDIT_RECIPIENT_CODE) {
            // Process update of recipient
            mUserHelper = ProviderHelper.getInstance(getActivity()).restoreUser();
            new CreateAdapterModelTask().execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the user so recreation can rebuild the list without the intent.
        outState.putParcelable(USER_HELPER_OUT_STATE, mUserHelper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_list_bottom:
                // The add screen is started without a result, so returning from it does not reload
                // this list.
                Intent intent = new Intent(getActivity(), AddNewRecipientActivity.class);
                intent.putExtra("user_model_extra", mUserHelper);
                intent.putExtra("flag_from_profile", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
