/*
 * On first creation, runs a chain of asynchronous steps. With a migration id it fetches the
 * configuration, stores the migrated recipient ids, then reports the migration completed. Without
 * an id, or after any step, it chooses between the legacy transfer screen and home. Each callback
 * hands control to the next step, and every branch ends in goHome, which finishes the activity.
 */
package com.vellaria.transflonowplus.ui.activities.migration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.migration.MigrationConfigModel;
import com.vellaria.transflonowplus.data.model.migration.MigrationHelper;
import com.vellaria.transflonowplus.data.model.migration.MigrationStatusModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.migration.GetMigrationDataOperation;
import com.vellaria.transflonowplus.processor.operations.impl.migration.UpdateMigrationStateOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * Brings the data of the earlier app over. A migration link's migration is fetched from the server
 * (its fleets are kept as the migrated ones) and marked done there. Then, when the earlier app is
 * installed and nothing was moved yet, its transfer screen is opened, and the migration's date is
 * stored (again once a transfer returns done). Either way the user then goes home.
 */
public class MigrationActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the return from the transfer screen.
     */
    private static final int REQUEST_TRANSFER = 4101;
    /**
     * Status value sent to the server to report the migration finished.
     */
    private static final String STATUS_DONE = "Completed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // Skipped on recreation so the fetch and the transfer screen are not started twice; a
        // pending transfer result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            String migrationId = ExternalIntegrationHelper.getMigrationId();
            if (!TextUtils.isEmpty(migrationId)) {
                fetchMigration(migrationId);
            } else {
                transferOrGoHome();
            }
        }
    }

    private void fetchMigration(final String migrationId) {
        new Processor<MigrationConfigModel>().performOperation(Processor.getId(),
                new GetMigrationDataOperation(getApplicationContext(), migrationId), new SimpleObserver<MigrationConfigModel>() {
                    @Override
                    public void onNext(MigrationConfigModel migration) {
                        // Stored before completion is reported, so the ids are kept even if the
                        // status update then fails.
                        Chest.putListString(Chest.RegistrationInfo.MIGRATED_RECIPIENT_ID_LIST, migration.getRecipientIds());
                        markDone(migrationId);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed fetch skips both storing ids and the status update, but still
                        // moves on to transfer or home.
                        transferOrGoHome();
                    }
                });
    }

    private void markDone(String migrationId) {
        new Processor<MigrationStatusModel>().performOperation(Processor.getId(),
                new UpdateMigrationStateOperation(getApplicationContext(), migrationId, new MigrationStatusModel(STATUS_DONE)),
                new SimpleObserver<MigrationStatusModel>() {
                    @Override
                    public void onNext(MigrationStatusModel status) {
                        // The pending external call is cleared only after the server accepted the
                        // completed status.
                        ExternalIntegrationHelper.InvalidateExternalCall();
                    }

                    @Override
                    public void onCompleted() {
                        // Runs only after a successful update; onError skips the date.
                        // transferOrGoHome just starts another activity, so the date on the next
                        // line is still stored.
                        transferOrGoHome();
                        Chest.putLong(Chest.RegistrationInfo.MIGRATION_DATE, System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        transferOrGoHome();
                    }
                });
    }

    private void transferOrGoHome() {
        // Opens the legacy app's transfer screen only when MigrationHelper finds data to move;
        // otherwise goes straight home.
        if (MigrationHelper.isDataToTransferFromLegacyApp(this)) {
            startActivityForResult(MigrationHelper.getIntentToStarTransfer(), REQUEST_TRANSFER);
        } else {
            goHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRANSFER) {
            // A transfer that does not return RESULT_OK leaves any date stored earlier as it was,
            // but still goes home.
            if (resultCode == RESULT_OK) {
                Chest.putLong(Chest.RegistrationInfo.MIGRATION_DATE, System.currentTimeMillis());
            }
            goHome();
        }
    }

    private void goHome() {
        startActivity(new UIModeRoute().createHomeIntent(this));
        // finish removes this screen, so going back from home does not return to the migration
        // step.
        finish();
    }
}
