/*
 * Shows batches in a ListView backed by mBatches and reloads them from the server through
 * Processor on every resume. It also submits a search text whose answer opens in
 * TODBatchViewerActivity. The load callback and the adapter share mBatches: the callback replaces
 * its contents and notifies the adapter, and item clicks read it by position. Each request shows a
 * progress dialog that its callbacks hide.
 */
package com.vellaria.transflonowplus.ui.activities.ondemand;

import android.text.TextUtils;
import android.widget.EditText;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODSearchModel;
import com.vellaria.transflonowplus.processor.operations.impl.ondemand.SubmitTODBatchSearchOperation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.ondemand.GetTODBatchListOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The batches of documents the fleet sent on demand: type, date and confirmation number; a tap
 * opens the batch's document.
 */
public class TODBatchListActivity extends BaseActivity {

    /**
     * The adapter is given this same list instance, so the list is changed in place and never
     * reassigned.
     */
    private final List<TODBatchModel> mBatches = new ArrayList<>();
    private ArrayAdapter<TODBatchModel> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tod_batch_list);
        ListView list = (ListView) findViewById(R.id.lv_tod_batches);
        // The empty view shows whenever the list has no items, including before the first load
        // finishes.
        list.setEmptyView(findViewById(R.id.tv_tod_empty));
        // tv_tod_type is the TextView that the base adapter fills with the item's toString.
        mAdapter = new ArrayAdapter<TODBatchModel>(this, R.layout.list_item_tod_batch, R.id.tv_tod_type, mBatches) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and fills tv_tod_type; the three
                // setText calls below then overwrite the row with the batch's fields.
                View view = super.getView(position, convertView, parent);
                TODBatchModel batch = getItem(position);
                ((TextView) view.findViewById(R.id.tv_tod_type)).setText(batch.getDocumentType());
                ((TextView) view.findViewById(R.id.tv_tod_date)).setText(batch.getDate());
                ((TextView) view.findViewById(R.id.tv_tod_confirmation)).setText(batch.getConfirmationNumber());
                return view;
            }
        };
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_tod_search).setOnClickListener(v -> search());
        // position indexes mBatches directly, which matches the rows because the adapter shares
        // that list.
        list.setOnItemClickListener((parent, view, position, id) -> {
            String url = mBatches.get(position).getUrl();
            // A batch without a URL does nothing on tap. Any other opens in whatever app handles
            // ACTION_VIEW for that URL.
            if (url != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    /** Asks the server to find batches for the text typed; its answer opens in the batch viewer. */
    private void search() {
        // Trimmed, so blank input is rejected here without a request.
        String text = ((EditText) findViewById(R.id.et_tod_search)).getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showError(R.string.error_field_cant_be_empty);
            return;
        }
        // Uses the recipient that is active at the moment of the search.
        TODSearchModel search = new TODSearchModel()
                .setRecipientId(Chest.getRecipientActived(this).getRecipientId()).setSearchText(text);
        showProgressDialog(R.string.dialog_progress_loading);
        new Processor<NotificationWrapperModel>().performOperation(Processor.getId(),
                new SubmitTODBatchSearchOperation(getApplicationContext(), search), new SimpleObserver<NotificationWrapperModel>() {
                    @Override
                    public void onNext(NotificationWrapperModel answer) {
                        hideProgressDialog();
                        // Marks the viewer as opened from "go_to_tod_list". getIntent gives null
                        // when the answer holds no notification.
                        Intent viewer = TODBatchViewerActivity.getIntent(TODBatchListActivity.this, answer, "go_to_tod_list");
                        // With no notification in the answer nothing opens and no message is
                        // shown; only the dialog is hidden.
                        if (viewer != null) {
                            startActivity(viewer);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        showError(throwable);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the viewer or from a document reloads the list.
        showProgressDialog(R.string.dialog_progress_loading);
        new Processor<List<TODBatchModel>>().performOperation(Processor.getId(),
                new GetTODBatchListOperation(getApplicationContext()), new SimpleObserver<List<TODBatchModel>>() {
                    @Override
                    public void onNext(List<TODBatchModel> batches) {
                        hideProgressDialog();
                        // Clearing before addAll replaces the rows instead of appending, so
                        // repeated resumes never duplicate them.
                        mBatches.clear();
                        mBatches.addAll(batches);
                        // Needed because the list was changed directly rather than through the
                        // adapter.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the rows from the previous load stay on screen.
                        hideProgressDialog();
                        showError(throwable);
                    }
                });
    }
}
