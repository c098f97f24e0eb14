/*
 * Logs into Pridatra in the background. PridatraELDConnectionOperation runs through a Processor,
 * and dwStartObserver takes the returned SessionCredentials. It hands them to DwManagerHelper,
 * starts the drive manager, marks Pridatra as logged in, records the active recipient's id as the
 * current fleet and broadcasts ACTION_UPDATE_MENU. A null response or an error changes nothing.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.pridatra.operation.net.PridatraELDConnectionOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;

import rx.Observer;

/**
 * Starts a Pridatra session from ELD credentials when HOSForegroundService receives
 * START_PRIDATRA.
 */
public class PridatraServiceManager {

    /**
     * Broadcast action sent once a Pridatra session has been set up.
     */
    public static final String ACTION_UPDATE_MENU = "actionUpdateMenu";

    private Context appContext;

    public PridatraServiceManager(Context context) {
        // Stored as given; HOSForegroundService passes its application context.
        this.appContext = context;
    }

    /**
     * Any action other than START_PRIDATRA is ignored.
     */
    public void handleAction(String action) {
        // action must not be null, because a switch on a null String throws NullPointerException.
        switch (action) {
            case HOSForegroundService.START_PRIDATRA:
                startLaunchProcess();
                break;
            default:
                // nothing to do
                break;
        }
    }

    private void startLaunchProcess() {
        startHOSCollectionProcess();
    }

    private void startHOSCollectionProcess() {
        Processor<SessionCredentials> processor = new Processor<>();
        processor.performOperation(Processor.getId(), new PridatraELDConnectionOperation(appContext),
                dwStartObserver);
    }

    private Observer<SessionCredentials> dwStartObserver = new SimpleObserver<SessionCredentials>() {
        @Override
        public void onNext(SessionCredentials response) {
            if (response != null) {
                // The steps run in order inside one try. If one throws, the exception is printed
                // and the later steps are skipped, while earlier ones, such as the stored session
                // credentials, stay applied.
                try {
                    DwManagerHelper.getInstanse().setSessionCredentials(response);
                    DwManagerHelper.getInstanse().startDriveManager(appContext);
                    Chest.PridaTra.setIsLoggedIn(true);
                    String recipientId = Chest.getRecipientActived(appContext).getRecipientId();
                    Chest.PridaTra.setCurrentFleet(recipientId);
                    // Sent only when every earlier step has completed.
                    sendMenuUpdateBroadcast();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    };

    /**
     * Tells receivers of ACTION_UPDATE_MENU that the Pridatra login state changed.
     */
    private void sendMenuUpdateBroadcast() {
        Intent intent = new Intent(ACTION_UPDATE_MENU);
        appContext.sendBroadcast(intent);
    }
}
