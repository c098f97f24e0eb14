/*
 * Lists the load categories that the active recipient's workflow config enables, and reports the
 * picked one to the host. Ids and labels are built as two lists in the same order, so a row
 * position indexes both. The host must implement OnCategoriesCallbacks, which onAttach casts to.
 * The list is empty when there is no workflow config, no categories, or categories are disabled.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The load states (categories) the active fleet's workflow enables; choosing one tells the host
 * which category to list.
 */
public class LoadsStatesListFragment extends BaseListFragment {

    /** Told which category was chosen: "category_id", "category_name" and "recipient_id". */
    public interface OnCategoriesCallbacks {
        void onDeliveryCategorySelected(Bundle categoryArgs);
    }

    /**
     * Parallel to the adapter's labels: row position n holds the id of the category shown at n.
     */
    private final List<String> mCategoryIds = new ArrayList<>();
    private OnCategoriesCallbacks mListener;
    private RecipientHelper mRecipient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement OnCategoriesCallbacks.
        mListener = (OnCategoriesCallbacks) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecipient = Chest.getRecipientActived(getActivity());
        List<String> labels = new ArrayList<>();
        LoadWorkflowConfigModel workflow = mRecipient.getLoadWorkflowCustomization();
        // Any of these three conditions leaves both lists empty, so no row can be clicked.
        if (workflow != null && workflow.getCategories() != null && !workflow.isDisableCategories()) {
            LoadWorkflowConfigModel.Categories categories = workflow.getCategories();
            for (String id : categories.getEnabledCategoryIdList()) {
                LoadWorkflowConfigModel.LoadCategory category = categories.getLoadCategoryByCategoryId(id);
                mCategoryIds.add(id);
                // When an enabled id has no category entry, its id is shown as the label, and the
                // same text is later sent as "category_name".
                labels.add(category != null ? category.getLabel() : id);
            }
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Bundle args = new Bundle();
        args.putString("category_id", mCategoryIds.get(position));
        // The name is read back from the adapter, so it is exactly the text on the row.
        args.putString("category_name", (String) getListAdapter().getItem(position));
        args.putString("recipient_id", mRecipient.getRecipientId());
        mListener.onDeliveryCategorySelected(args);
    }
}
