package com.vellaria.transflonowplus.ui.activities.migration;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.migration.MigrationHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * Brings the data of the earlier app over: when it is installed and nothing was moved yet, its
 * transfer screen is opened; once it returns, the transfer date is stored. Either way the user
 * then goes home.
 */
public class MigrationActivity extends BaseActivity {

    private static final int REQUEST_TRANSFER = 4101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        if (savedInstanceState == null) {
            if (MigrationHelper.isDataToTransferFromLegacyApp(this)) {
                startActivityForResult(MigrationHelper.getIntentToStarTransfer(), REQUEST_TRANSFER);
            } else {
                goHome();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRANSFER) {
            if (resultCode == RESULT_OK) {
                Chest.putLong(Chest.RegistrationInfo.MIGRATION_DATE, System.currentTimeMillis());
            }
            goHome();
        }
    }

    private void goHome() {
        startActivity(new UIModeRoute().createHomeIntent(this));
        finish();
    }
}
