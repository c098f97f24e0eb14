/*
 * Shows a loyalty card's name and number, taken from the ScanCardViewInput in the intent extras,
 * and lets the presenter gate the screen behind a PIN. On each resume the presenter is notified
 * and may call checkPin, which launches PIN entry under REQUEST_PIN. A result for that code other
 * than RESULT_OK goes to presenter.onPinError, and goToLoyalty leaves the screen. The close
 * control finishes the whole host activity.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionRequestPinEnter;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToLoyalty;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardViewInput;
import com.jaltelix.util.type.BundleSerializable;

import javax.inject.Inject;

/**
 * A loyalty card shown large for the cashier to scan; only behind the PIN.
 */
public class ScanCardFragment extends PresentableFragment implements ScanCardView {

    /**
     * Ties the PIN screen's result back to handleActivityResult; it must not clash with other
     * request codes the host activity dispatches here.
     */
    private static final int REQUEST_PIN = 302;

    @Inject
    ScanCardPresenter presenter;

    private ScanCardViewInput viewInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the activity's intent extras; when nothing usable is there, readView skips
        // filling the texts.
        viewInput = BundleSerializable.readFromBundle(ScanCardViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_scan_card, container, false);
    }

    @Override
    protected void readView(View view) {
        // Without input, the name and number views keep whatever the layout gives them.
        if (viewInput != null) {
            ((TextView) view.findViewById(R.id.tv_card_name)).setText(viewInput.getCardName());
            ((TextView) view.findViewById(R.id.tv_card_number)).setText(viewInput.getCardNumber());
        }
        // Finishes the activity, not just this fragment, so the whole scan screen closes.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the PIN screen, so the presenter can
        // decide again whether to ask for the PIN.
        presenter.onResume();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-OK result for REQUEST_PIN is forwarded; a successful PIN and any other
        // request code are ignored here.
        if (requestCode == REQUEST_PIN && resultCode != Activity.RESULT_OK) {
            presenter.onPinError();
        }
    }

    @Override
    public void goToLoyalty() {
        new NavActionGoToLoyalty(getActivity(), true).execute();
    }

    @Override
    public void checkPin() {
        new NavActionRequestPinEnter(getActivity(), REQUEST_PIN).execute();
    }
}
