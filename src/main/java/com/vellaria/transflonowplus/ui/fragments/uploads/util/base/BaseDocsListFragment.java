/*
 * Keeps the parts of one batch of a single type in mPartsList, which the UploadsAdapter wraps
 * directly. onCreate resolves the recipient, batch, upload helper and purpose from saved state,
 * arguments or the activity's extras, and fills the list with the batch's parts of mTypeDocument.
 * onActivityCreated fills it again once the subclass has set its type. getBatch writes the list
 * back into the batch by replacing that type's parts, and onSaveInstanceState saves the batch it
 * returns. New parts arrive through onAddNewBatchPart, which reads the page file from
 * mPhotoFileUri, so the subclass must set that before a part is added.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * The list of the parts (pages, photos, signatures) of one batch being scanned: a button adds a
 * part from the camera, another from the device's pictures; the action bar's button goes on with
 * the batch through the host's {@link OnUserNavigationListener}. The subclass says which parts it
 * keeps ({@link #mTypeDocument}) and how each is taken.
 */
public abstract class BaseDocsListFragment extends BaseListFragment implements UploadsFragment,
        View.OnClickListener {

    /** Request code of a picture picked from the device. */
    protected static final int REQUEST_PICK_IMAGE = 3893;

    /**
     * Supplies the recipient id for a new batch and the upload helper for the purpose that
     * mUploadFor names.
     */
    protected RecipientHelper mRecipientHelper;
    protected BatchHelper mBatchHelper;
    protected UploadHelper mUploadHelper;
    /**
     * One of "accidents", "claims" or "doc_scan" when it selects an upload helper; any other value
     * selects none.
     */
    protected String mUploadFor;
    protected String mUploadRequestSource;
    /** The part type this list shows and hands back in its batch. */
    protected String mTypeDocument = "Photo";
    /**
     * The file of the page being taken. It is saved and restored under "photo_file_uri" so it
     * survives recreation, and onAddNewBatchPart reads its path.
     */
    protected Uri mPhotoFileUri;
    /**
     * The same list object backs the adapter, so it is only changed in place, and changes show
     * after notifyDataSetChanged.
     */
    protected final List<BatchDocHelper> mPartsList = new ArrayList<>();
    protected UploadsAdapter mAdapter;
    protected OnUserNavigationListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener stays null when the host does not implement the interface.
        if (context instanceof OnUserNavigationListener) {
            mListener = (OnUserNavigationListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state comes first, then the arguments, then the activity's extras, then an empty
        // bundle. The saved-state keys are the ones onSaveInstanceState writes.
        Bundle args = savedInstanceState != null ? savedInstanceState
                : (getArguments() != null ? getArguments() : getActivity().getIntent().getExtras());
        if (args == null) {
            args = new Bundle();
        }
        mRecipientHelper = args.getParcelable("recipient_model_extra");
        mBatchHelper = args.getParcelable("upload_model_extra");
        mUploadFor = args.getString("uploads_for_extra");
        mUploadHelper = args.getParcelable("upload_helper_extra");
        // An upload helper passed under "helper_photo_scan" is the fallback when
        // "upload_helper_extra" is absent.
        if (mUploadHelper == null) {
            mUploadHelper = args.getParcelable("helper_photo_scan");
        }
        // Only when no helper was passed is one taken from the recipient by purpose: "claims"
        // gives getClaims(), for example. An unknown purpose leaves it null.
        if (mUploadHelper == null && mRecipientHelper != null && mUploadFor != null) {
            switch (mUploadFor) {
                case "accidents":
                    mUploadHelper = mRecipientHelper.getAccidents();
                    break;
                case "claims":
                    mUploadHelper = mRecipientHelper.getClaims();
                    break;
                case "doc_scan":
                    mUploadHelper = mRecipientHelper.getDocuments();
                    break;
                default:
                    break;
            }
        }
        if (savedInstanceState != null) {
            mPhotoFileUri = savedInstanceState.getParcelable("photo_file_uri");
        }
        // Without a given batch, an empty one is made for the recipient. With no recipient either,
        // mBatchHelper stays null and getBatch returns null.
        if (mBatchHelper == null && mRecipientHelper != null) {
            mBatchHelper = new BatchHelper(mRecipientHelper.getRecipientId());
        }
        if (mBatchHelper != null) {
            // Filters by mTypeDocument as it stands at this point, which may still be the default
            // "Photo".
            restoreDocumentsListFromBatch();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        root.findViewById(R.id.btn_camera_scan).setOnClickListener(this);
        root.findViewById(R.id.btn_add_existing).setOnClickListener(this);
        return root;
    }

    /** The camera button takes a new part; the other picks one from the device's pictures. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_camera_scan) {
            requestCameraScan();
        } else if (view.getId() == R.id.btn_add_existing) {
            // Asks any app that supplies images; the result returns with request code
            // REQUEST_PICK_IMAGE.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionListener();
        placeProperLabeledButton();
        setEmptyText(getString(getEmptyResId()));
        // again, now that the subclass's onCreate has set the type of its parts
        if (mBatchHelper != null) {
            restoreDocumentsListFromBatch();
        }
        // Built here rather than in onCreateView, so the list is already refilled with the
        // subclass's type.
        mAdapter = new UploadsAdapter(getActivity(), mPartsList);
        setListAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
        // Passes the batch's own type, so saving never changes it, and the current parts are
        // merged into the batch before it is saved.
        outState.putParcelable("upload_model_extra", getBatch(mBatchHelper == null ? null : mBatchHelper.getBatchType()));
        outState.putParcelable("upload_helper_extra", mUploadHelper);
        outState.putString("uploads_for_extra", mUploadFor);
        outState.putString("extra_upload_source", mUploadRequestSource);
        outState.putParcelable("photo_file_uri", mPhotoFileUri);
    }

    /** Fills the list with the batch's parts of this list's type. */
    protected void restoreDocumentsListFromBatch() {
        // Clearing first lets this run several times without duplicating parts.
        mPartsList.clear();
        for (BatchDocHelper doc : mBatchHelper.getBatchDocs()) {
            // Calling equals on mTypeDocument means a part with a null type is skipped rather than
            // failing.
            if (mTypeDocument.equals(doc.getType())) {
                mPartsList.add(doc);
            }
        }
    }

    /**
     * The batch with this list's parts in place of those of the same type it held before; the
     * upload type names a batch that has none yet (a claim stays a claim on its documents step).
     */
    @Override
    public BatchHelper getBatch(String uploadType) {
        if (mBatchHelper == null) {
            return null;
        }
        // A type is given only to a batch without one. A batch already typed "claims" and asked
        // for "doc_scan" stays "claims".
        if (uploadType != null && mBatchHelper.getBatchType() == null) {
            mBatchHelper.setBatchType(uploadType);
        }
        // Removal goes through the iterator because removing from the list inside a for-each would
        // throw ConcurrentModificationException.
        Iterator<BatchDocHelper> it = mBatchHelper.getBatchDocs().iterator();
        while (it.hasNext()) {
            if (mTypeDocument.equals(it.next().getType())) {
                it.remove();
            }
        }
        // Same-type parts were removed first, so repeated calls do not duplicate them. For
        // example, a batch with 2 Photo parts and 1 Signature, merged with a list of 3 Photo
        // parts, ends with 1 Signature and 3 Photo.
        mBatchHelper.getBatchDocs().addAll(mPartsList);
        return mBatchHelper;
    }

    @Override
    public void setBatch(BatchHelper batch) {
        // A null batch is ignored and the current one kept.
        if (batch != null) {
            mBatchHelper = batch;
            restoreDocumentsListFromBatch();
            // Before onActivityCreated there is no adapter yet; the list is refilled anyway and
            // shown once the adapter is made.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean hasData() {
        return !mPartsList.isEmpty();
    }

    /** The doc types the user may give a new part. */
    protected abstract ArrayList<DocTypeModel> getProperDoctypes();

    protected abstract int getLayoutResId();

    /** The text shown while the list is empty. */
    protected abstract int getEmptyResId();

    /** Puts the action bar's button for going on. */
    protected abstract void placeProperLabeledButton();

    /** Starts taking a new part with the camera. */
    protected abstract void requestCameraScan();

    /**
     * Adds the page at mPhotoFileUri as a part of this list's type, with the thumbnail under
     * "thumb_extra" and the type under "chosen_doctype_extra"; without a thumbnail no part is added.
     */
    public void onAddNewBatchPart(Bundle extras) {
        Uri thumbUri = extras == null ? null : (Uri) extras.getParcelable("thumb_extra");
        if (thumbUri == null) {
            showError(new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE));
            return;
        }
        // The extras must hold the chosen doc type, since it is used without a null check.
        DocTypeModel docType = extras.getParcelable("chosen_doctype_extra");
        BatchDocHelper part = new BatchDocHelper();
        // The doc type's id becomes the part's name, and its display name becomes the value the
        // adapter shows.
        part.setName(docType.getId());
        part.setValue(docType.getName());
        part.setType(mTypeDocument);
        // mPhotoFileUri must be set by now. The one file serves as the original, cropped and
        // bitonal page.
        String path = mPhotoFileUri.getPath();
        part.setOriginalPath(path);
        part.setCroppedPath(path);
        part.setBitonalPath(path);
        part.setThumbUri(thumbUri);
        mPartsList.add(part);
        // Needs mAdapter, so parts can be added only after onActivityCreated.
        mAdapter.notifyDataSetChanged();
    }

    /** Shows each part's thumbnail and type. */
    public static class UploadsAdapter extends ArrayAdapter<BatchDocHelper> {

        /**
         * Filled by the injection in the constructor.
         */
        @Inject
        TFImageLoader imageLoader;

        public UploadsAdapter(Context context, List<BatchDocHelper> parts) {
            super(context, R.layout.list_item_upload_part, parts);
            AppComponentProvider.getAppComponent().inject(this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates a new one only
            // otherwise.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.list_item_upload_part, parent, false);
            BatchDocHelper part = getItem(position);
            ((TextView) view.findViewById(R.id.tv_part_type)).setText(part.getValue());
            ImageView thumb = (ImageView) view.findViewById(R.id.iv_part_thumb);
            // The thumbnail is loaded from the cropped path, which onAddNewBatchPart sets to the
            // page's file.
            if (part.getCroppedPath() != null) {
                imageLoader.loadImage(Uri.fromFile(new File(part.getCroppedPath())), thumb);
            }
            return view;
        }
    }
}
