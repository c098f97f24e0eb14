/*
 * Sends a typed load number, with the active recipient's id, to the server through Processor, and
 * reacts to the single answer. The answer gives an error text, an empty result, or the first
 * matching delivery, which opens in LoadInfoActivity. A progress dialog covers the request and is
 * hidden on every outcome.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchResponseModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.load.SearchDeliveryByLoadNumberOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * Looks a load up by its number for the active fleet and opens it when found.
 */
public class SearchFieldsActivity extends BaseActivity {

    private EditText mLoadNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fields);
        mLoadNumber = (EditText) findViewById(R.id.et_load_number);
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
    }

    private void search() {
        // Trimmed, so input of only spaces counts as empty and never reaches the server.
        String loadNumber = mLoadNumber.getText().toString().trim();
        if (TextUtils.isEmpty(loadNumber)) {
            showError(R.string.error_field_cant_be_empty);
            return;
        }
        // Read once per search and captured final, so the observer opens the load for the same
        // recipient that was searched.
        final String recipientId = Chest.getRecipientActived(this).getRecipientId();
        showProgressDialog(R.string.dialog_progress_loading);
        new Processor<LoadSearchResponseModel>().performOperation(Processor.getId(),
                new SearchDeliveryByLoadNumberOperation(getApplicationContext(), recipientId, loadNumber),
                new SimpleObserver<LoadSearchResponseModel>() {
                    @Override
                    public void onNext(LoadSearchResponseModel response) {
                        hideProgressDialog();
                        // A server error text wins over any deliveries in the same answer.
                        if (!TextUtils.isEmpty(response.getError())) {
                            showError(response.getError());
                        } else if (response.getDeliveries() == null || response.getDeliveries().isEmpty()) {
                            showError(R.string.label_no_loads_found);
                        } else {
                            // When several deliveries match, only the first one is opened.
                            startActivity(LoadInfoActivity.getIntent(SearchFieldsActivity.this, recipientId,
                                    response.getDeliveries().get(0).getId()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The dialog is hidden before the error is shown, on failure just as on
                        // success.
                        hideProgressDialog();
                        showError(throwable);
                    }
                });
    }
}
