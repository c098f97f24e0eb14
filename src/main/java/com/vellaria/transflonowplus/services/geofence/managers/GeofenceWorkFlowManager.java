/*
 * Ties a load's geofence events and state changes to its workflow. The active recipient's workflow
 * helper supplies the load's next step, and an arrival or departure event sends that step's status
 * message to the backend only when the step matches the event. A change from accepted or available
 * to in transit starts location updates and creates the load's fences. A change from in transit to
 * delivered, or a load with no next step, removes them. Removal runs as a background operation
 * that also stops location updates once the server reports no load in transit for the recipient;
 * its outcome is only logged.
 */
package com.vellaria.transflonowplus.services.geofence.managers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.loads.LoadWorkflowHelper;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.model.messages.SendMessageResponseModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.services.geofence.helper.LoadFenceHelper;

import java.util.List;

import rx.Observer;

public class GeofenceWorkFlowManager {

    /**
     * Codes passed as autoEventType to performAutoEvent. A value that is neither skips the match
     * check, so the next step's message is sent whatever its kind.
     */
    public static int DEPART_EVENT = 1;
    public static int ARRIVE_EVENT = 0;

    private Context mContext;
    private LoadFenceHelper loadFenceHelper;

    /**
     * Shared by every removal run and given the load id returned by
     * RemoveLoadTrackingOperation.doWork; it only logs success or failure, so nothing here retries
     * a failed removal.
     */
    private Observer<Long> mRemoveLoadObserver = new Observer<Long>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            TransFloApp.FileLogger.appendLog("Error while removing load fences: " + e);
        }

        @Override
        public void onNext(Long loadId) {
            TransFloApp.FileLogger.appendLog("Load fences removed for: " + loadId);
        }
    };

    /**
     * Keeps the application context, so the manager and its fence helper hold no reference to a
     * caller's Activity or Service.
     */
    public GeofenceWorkFlowManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        loadFenceHelper = new LoadFenceHelper(this.mContext);
    }

    /**
     * Sends the next step's status message only when the step matches the event. For example,
     * ARRIVE_EVENT with next step arrivedForDelivery sends, while ARRIVE_EVENT with
     * departFromPickup returns. A load with no next step is ignored, and the send, including its
     * network request, runs on the calling thread.
     */
    public void performAutoEvent(@NonNull LoadFullModel currentLoad, int autoEventType) {
        LoadWorkflowStep operation = getNextLoadOperation(currentLoad);
        TransFloApp.FileLogger.appendLog("autoEventType: " + autoEventType + "\nOperation: " + (operation != null ? operation.getWorkflowStepKey() : null));
        if (operation == null) {
            return;
        }

        if ((autoEventType == GeofenceWorkFlowManager.ARRIVE_EVENT && !isArrivalOperation(operation)) || (autoEventType == GeofenceWorkFlowManager.DEPART_EVENT && !isDepartOperation(operation))) {
            return;
        }

        TransFloApp.FileLogger.appendLog("sending auto message for: " + operation.getWorkflowStepKey());
        processOperationForSendingMessage(currentLoad, operation);
    }

    /**
     * Acts only when the active recipient has load geofencing enabled, and compares states
     * case-insensitively. Any transition other than the two below, such as available to delivered,
     * changes nothing. previousState must be non-null.
     */
    public void handleGeofenceUpdate(String previousState, LoadFullModel updatedLoad) {
        String newState = updatedLoad.getState();
        TransFloApp.FileLogger.appendLog("Load (" + updatedLoad.getLoadNumber() + ") state change updating fences. Previous: " + previousState + " / New: " + newState);
        if (Chest.getRecipientActived(mContext).getFeatures().isEnableLoadGeofence()) {
            if ((previousState.toLowerCase().equals("accepted")
                    || previousState.toLowerCase().equals("available"))
                    && newState.toLowerCase().equals("intransit")) {
                // Location updates are started before the fences are created, so the foreground
                // service is asked to track as soon as the load goes in transit.
                Intent i = new Intent(mContext, HOSForegroundService.class);
                i.setAction("startLocations");
                mContext.startService(i);

                TransFloApp.FileLogger.appendLog("Creating fences for load:" + updatedLoad.getLoadNumber());
                loadFenceHelper.createSingleLoadGeofences(updatedLoad);
                GeofenceManager.getInstance().addFence(mContext, updatedLoad);
            }

            if (previousState.toLowerCase().equals("intransit")
                    && newState.toLowerCase().equals("delivered")) {
                removeLoadRelatedFences(updatedLoad);
            }
        }
    }

    /**
     * Returns false when there is no next step. In that case the load counts as finished and its
     * fences are removed in the background as a side effect.
     */
    public boolean determineIfArrivable(LoadFullModel currentLoad) {
        boolean isArivable = false;
        LoadWorkflowStep operation = getNextLoadOperation(currentLoad);
        TransFloApp.FileLogger.appendLog("DIA op: " + operation);
        if (operation != null) {
            isArivable = isArrivalOperation(operation);
            TransFloApp.FileLogger.appendLog("Stop: " + operation.getStopId() + "\n\tis Arrivable: " + isArivable);
        } else {
            TransFloApp.FileLogger.appendLog("Operation null: removing load related fences");
            removeLoadRelatedFences(currentLoad);
        }
        return isArivable;
    }

    /**
     * Same as determineIfArrivable but for departure steps, including the fence removal when no
     * next step exists.
     */
    public boolean determineIfDepartable(LoadFullModel currentLoad) {
        boolean isDepartable = false;
        LoadWorkflowStep operation = getNextLoadOperation(currentLoad);
        TransFloApp.FileLogger.appendLog("DID op: " + operation);
        if (operation != null) {
            isDepartable = isDepartOperation(operation);
            TransFloApp.FileLogger.appendLog("Stop: " + operation.getStopId() + "\n\tis departable: " + isDepartable);
        } else {
            TransFloApp.FileLogger.appendLog("Operation null: removing load related fences");
            removeLoadRelatedFences(currentLoad);
        }
        return isDepartable;
    }

    /**
     * Returns at once; the removal finishes later and reports to mRemoveLoadObserver.
     */
    public void removeLoadRelatedFences(LoadFullModel load) {
        Processor<Long> processor = new Processor<>();
        processor.performOperation(Processor.getId(), new RemoveLoadTrackingOperation(mContext, load), mRemoveLoadObserver);
    }

    /**
     * Callers read a null result as no remaining step for the load.
     */
    private LoadWorkflowStep getNextLoadOperation(LoadFullModel currentLoad) {
        LoadWorkflowHelper helper = Chest.getRecipientActived(mContext).getLoadWorkflowHelper();
        return helper.getNextLoadOperation(currentLoad);
    }

    /**
     * Uses the status ids of the step's first item. If the recipient knows any of them, the first
     * match is sent with its text. Otherwise a bare helper carrying only the first id is sent, so
     * its message text stays unset. The step needs at least one item with at least one id.
     */
    private void processOperationForSendingMessage(LoadFullModel currentLoad, LoadWorkflowStep operation) {
        // sending message to the backend
        List<FormMessageHelper> statusItems =
                Chest.getRecipientActived(mContext).getStatusMessageListByIdList(operation.getItems().get(0).getStatusMessageIdList());
        if (!statusItems.isEmpty()) {
            TransFloApp.FileLogger.appendLog("Auto event statusItem: " + statusItems.get(0).getStatus() + "\nOperation: " + operation.getWorkflowStepKey());
            sendSimpleLoadMessage(statusItems.get(0), operation, currentLoad);
        } else {
            TransFloApp.FileLogger.appendLog("Auto event default:");
            FormMessageHelper statusDefault = new FormMessageHelper();
            statusDefault.setStatusId(operation.getItems().get(0).getStatusMessageIdList().get(0).intValue());
            sendSimpleLoadMessage(statusDefault, operation, currentLoad);
        }
    }

    /**
     * Exact, case-sensitive match: the step type must be stopWorkflowOperation and the key one of
     * the four arrival keys.
     */
    private boolean isArrivalOperation(LoadWorkflowStep operation) {
        return operation.getStepType().equals("stopWorkflowOperation")
                && (operation.getWorkflowStepKey().equals("arrivedForPickup")
                || operation.getWorkflowStepKey().equals("arrivedForDelivery")
                || operation.getWorkflowStepKey().equals("arrivedForPickupAndDelivery")
                || operation.getWorkflowStepKey().equals("arrivedAtSimpleStop"));
    }

    private boolean isDepartOperation(LoadWorkflowStep operation) {
        return operation.getStepType().equals("stopWorkflowOperation")
                && (operation.getWorkflowStepKey().equals("departFromPickup")
                || operation.getWorkflowStepKey().equals("departFromDelivery")
                || operation.getWorkflowStepKey().equals("departFromPickupAndDelivery")
                || operation.getWorkflowStepKey().equals("departFromSimpleStop"));
    }


    /**
     * On a parsed response, the server timestamp and id are copied into the message before it is
     * cached locally. A null response becomes a network-error JustThrowable. That and any other
     * exception are caught and printed, so on failure nothing is cached and the caller is not
     * told.
     */
    private void sendSimpleLoadMessage(FormMessageHelper status, LoadWorkflowStep operation, LoadFullModel mLoad) {
        RecipientOutgoingMessageModel message = createLoadMessageModel(status, operation, mLoad);
        try {
            JsonHandler<RecipientOutgoingMessageModel> h1 = new JsonHandler<>();
            String s = h1.toJsonString(message);
            Log.d("REMOTE", s);
            String response = TransFloApi.sendMessageToRecipient(mContext, mLoad.getRecipientId(), message);
            JsonHandler<SendMessageResponseModel> handler = new JsonHandler<>();
            SendMessageResponseModel responseModel = handler.fromJsonString(response, SendMessageResponseModel.class);
            if (responseModel == null) {
                throw new JustThrowable(ErrorsFabric.NET_PROBLEM_ERROR_CODE, 3000);
            }
            message.setTimeStamp(responseModel.getTimeStamp());
            message.setId(responseModel.getId());
            ProviderHelper.getInstance(mContext).cacheModel(message.getRecipientId(), message);
        } catch (Exception | JustThrowable e) {
            e.printStackTrace();
        }
    }

    /**
     * Latitude and longitude are set only when a last known location exists. Stop, load and leg
     * ids come from the step; recipient id and load number come from the load.
     */
    private RecipientOutgoingMessageModel createLoadMessageModel(FormMessageHelper status, LoadWorkflowStep operation,
                                                                 LoadFullModel mLoad) {
        RecipientOutgoingMessageModel message = new RecipientOutgoingMessageModel();
        if (Chest.getLastKnowLocation() != null) {
            message.setLocationLatitude(String.valueOf(Chest.getLastKnowLocation().getLatitude()));
            message.setLocationLongitude(String.valueOf(Chest.getLastKnowLocation().getLongitude()));
        }
        message.setRecipientId(mLoad.getRecipientId());
        message.setStopId(operation.getStopId());
        message.setLoadId(operation.getLoadId());
        message.setLoadNumber(mLoad.getLoadNumber());
        message.setForm(true);
        message.setMessage(status.getStatus());
        message.setIsWorkflowMessage(true);
        message.setLegId(operation.getLegId());
        message.setWorkflowStep(operation.getWorkflowStepKey());
        message.setEndWorkflow(false);
        return message;
    }

    private class RemoveLoadTrackingOperation extends Operation<Long> {
        LoadFullModel updatedLoad;

        public RemoveLoadTrackingOperation(Context context, LoadFullModel updatedLoad) {
            super(context);
            this.updatedLoad = updatedLoad;
        }

        @Override
        protected Long doWork() throws JustThrowable {
            TransFloApp.FileLogger.appendLog("Removing all stop fences for load: " + updatedLoad.getLoadNumber());
            loadFenceHelper.removeAllLoadGeofences(updatedLoad);
            if (shouldKillUpdateService()) {
                TransFloApp.FileLogger.appendLog("Killing update service");
                Intent i = new Intent(mContext, HOSForegroundService.class);
                i.setAction("stopLocations");
                mContext.startService(i);
            }
            return updatedLoad.getId();

        }

        /**
         * Returns true when none of the recipient's deliveries is in state intransit, in any case.
         * For example, deliveries InTransit and Delivered give a count of one, so updates keep
         * running.
         */
        private boolean shouldKillUpdateService() throws JustThrowable {
            String shortListResult = LoadsApi.getDeliveryByRecipient(mContext, updatedLoad.getRecipientId());
            JsonHandler<LoadShortModel> shortHandler = new JsonHandler<>();
            LoadShortListModel shortList = new LoadShortListModel();
            TypeToken<List<LoadShortModel>> typeToken = new TypeToken<List<LoadShortModel>>() {
            };
            shortList.setDeliveries((List) shortHandler.fromJsonString(shortListResult, typeToken.getType()));
            LoadShortListModel realList = new LoadShortListModel();
            for (LoadShortModel shortModel : shortList) {
                if (shortModel.getState().toLowerCase().equals("intransit"))
                    realList.add(shortModel);
            }

            TransFloApp.FileLogger.appendLog("Num loads intransit for service termination check: " + realList.size());
            return realList.isEmpty();
        }
    }

}
