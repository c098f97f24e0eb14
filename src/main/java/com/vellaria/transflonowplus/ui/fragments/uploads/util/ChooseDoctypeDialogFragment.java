/*
 * Shows a modal list of document types and reports the tapped one to the host activity, which must
 * implement OnDoctypeChosenListener. The types arrive through getInstance arguments and are kept
 * in saved state across recreation. In onCreateDialog they are reordered so that types found in
 * the integration helper's scheme list, or otherwise its required list, come first and are flagged
 * required. The adapter and onItemClick both index the same mDoctypes list, so a tapped position
 * maps to the displayed model.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>ChooseDoctypeDialogFragment</code> shows a list dialog that lets the user
 * choose a document type
 *
 */
public class ChooseDoctypeDialogFragment extends DialogFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Document types passed via the bundle as a parcelable list
     * */
    private static final String DOCTYPES_EXTRA = "doctypes_extra";

    /**
     * Title id passed via the bundle as integer
     * */
    private static final String TITLE_EXTRA = "title_extra";

    /**
     * Document types saved in instance state as a parcelable list
     * */
    private static final String DOCTYPES_OUT_STATE = "doctypes_out_state";

    /**
     * Listener for document
     * */
    private OnDoctypeChosenListener mListener;

    /**
     * The used doctypes
     * */
    private List<DocTypeModel> mDoctypes;

    /**
     * Title from resources
     * */
    private int mTitleResId;

    /**
     * Gets an instance of dialog
     * */
    public static DialogFragment getInstance(List<DocTypeModel> availableDoctypes) {

        Bundle bundle = new Bundle();

        // The list must be an ArrayList because of this cast; no title is stored, so onCreate
        // falls back to the default title.
        bundle.putParcelableArrayList(DOCTYPES_EXTRA, (ArrayList<DocTypeModel>) availableDoctypes);

        ChooseDoctypeDialogFragment fr = new ChooseDoctypeDialogFragment();
        fr.setArguments(bundle);

        return fr;
    }

    public static DialogFragment getInstance(List<DocTypeModel> availableDoctypes, int titleResId) {

        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList(DOCTYPES_EXTRA, (ArrayList<DocTypeModel>) availableDoctypes);
        // Stores the caller's title; onCreate treats a stored -1 as missing.
        bundle.putInt(TITLE_EXTRA, titleResId);

        ChooseDoctypeDialogFragment fr = new ChooseDoctypeDialogFragment();
        fr.setArguments(bundle);

        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
	    setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);

        // A value of -1 marks an absent title and selects the default choose-doctype string.
        mTitleResId = getArguments().getInt(TITLE_EXTRA, -1);
        if (mTitleResId == -1) {
            mTitleResId = R.string.dialog_title_choose_doctype;
        }

        // First creation reads the types from arguments; recreation uses the saved list, which may
        // already be in required-first order.
        if(savedInstanceState == null) {

            mDoctypes = getArguments().getParcelableArrayList(DOCTYPES_EXTRA);
        }
        else {

            mDoctypes = savedInstanceState.getParcelableArrayList(DOCTYPES_OUT_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        if (mDoctypes != null) {
            // A fresh ArrayList is saved so that whatever List mDoctypes holds can be stored as
            // parcelables.
            outState.putParcelableArrayList(DOCTYPES_OUT_STATE, new ArrayList<DocTypeModel>(mDoctypes));
        }
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {

            // A host that lacks the interface fails here at attach time with
            // IllegalArgumentException, rather than at the first tap.
            mListener = (OnDoctypeChosenListener) activity;
        }
        catch (ClassCastException e) {
            throw new IllegalArgumentException("Activity must implement OnDoctypeChosenListener interface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        List<DocTypeModel> requireDocTypes = new ArrayList<DocTypeModel>();

        //checks if theres any scheme doc types or required doc types
        if(ExternalIntegrationHelper.getSchemeDocTypes().size() > 0)
            requireDocTypes = ExternalIntegrationHelper.getSchemeDocTypes();
        else if(ExternalIntegrationHelper.getRequiredDocTypes().size() > 0)
            requireDocTypes = ExternalIntegrationHelper.getRequiredDocTypes();

        //sets required option
        if(requireDocTypes.size() > 0){
            // Scheme types take precedence, and required types are used only when the scheme list
            // is empty. Each group keeps its order and matches use List.contains. For example, [A,
            // B, C] with required [C] displays as [C*, A, B].
            List<DocTypeModel> firstList = new ArrayList<DocTypeModel>();
            List<DocTypeModel> secondList = new ArrayList<DocTypeModel>();

            for(DocTypeModel m : mDoctypes){
                if(requireDocTypes.contains(m)) {
                    // The required flag is set on the objects returned by clone(). The reordered
                    // list then replaces mDoctypes, which onSaveInstanceState stores.
                    DocTypeModel model = m.clone();
                    model.setRequired(true);
                    firstList.add(model);
                }
                else {
                    DocTypeModel model = m.clone();
                    model.setRequired(false);
                    secondList.add(model);
                }
            }

            mDoctypes = new ArrayList<DocTypeModel>();
            mDoctypes.addAll(firstList);
            mDoctypes.addAll(secondList);
        }

        ListView listView = new ListView(getActivity());
        // The adapter gets the very list that onItemClick indexes, so positions stay aligned with
        // the reordering.
        listView.setAdapter(new DoctypesAdapter(getActivity(), mDoctypes));
        listView.setOnItemClickListener(this);

        builder.setTitle(mTitleResId)
                .setView(listView);

        AlertDialog theDialog = builder.create();
        // Outside touches are ignored; a list selection dismisses the dialog in onItemClick.
        theDialog.setCanceledOnTouchOutside(false);

        return theDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Passes the displayed model at that position to the listener set in onAttach, then
        // dismisses the dialog.
        mListener.onDoctypeChosen(mDoctypes.get(position));
	    getDialog().dismiss();
    }

    private static class DoctypesAdapter extends ArrayAdapter<DocTypeModel> {

        private final LayoutInflater mInflater;

        public DoctypesAdapter(Context context, List<DocTypeModel> objects) {

            super(context, R.layout.list_item_choose_doctype, objects);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DocTypeModel model = getItem(position);

            // A new row is inflated for every position. Required types show their id with an
            // asterisk prefix, so id X becomes "* X", while the name is set the same way in both
            // branches.
            View rootView = mInflater.inflate(R.layout.list_item_choose_doctype, parent, false);

            if(model.isRequired()) {
                ((TextView)rootView.findViewById(R.id.tv_doctype_type)).setText("* " + model.getId());
                ((TextView)rootView.findViewById(R.id.tv_doctype_name)).setText(model.getName());
            }
            else {
                ((TextView)rootView.findViewById(R.id.tv_doctype_type)).setText(model.getId());
                ((TextView)rootView.findViewById(R.id.tv_doctype_name)).setText(model.getName());
            }

            return rootView;
        }
    }

    /**
     * The <code>OnDoctypeChosenListener</code> interface implements necessary callback to inform
     * parent activity about chosen doctype
     *
     */
    public interface OnDoctypeChosenListener {

        /**
         * Receives the chosen model, which carries the required flag whenever a scheme or required
         * list caused reordering.
         */
        void onDoctypeChosen(DocTypeModel chosenDoctype);
    }

}
