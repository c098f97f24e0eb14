/*
 * Application-wide entry point that starts each background request through a new Processor. Most
 * requests have two forms. One draws a new id from Processor.getId, delegates to the other and
 * returns the id. The other takes an id from the caller, so a screen can reuse it, for example to
 * reattach after being recreated and read the last result with Processor.getPreviousResult. Each
 * call wraps one operation built from the application context and the arguments, and results reach
 * the observer on the main thread. init must run before getInstance.
 */
package com.vellaria.transflonowplus.processor;

import android.content.Context;
import android.location.Location;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.VehicleInfo;
import com.vellaria.transflonowplus.pridatra.operation.DwCollectVehicleInfoOperation;
import com.vellaria.transflonowplus.pridatra.operation.net.DwLogoutUserOperation;
import com.vellaria.transflonowplus.pridatra.operation.net.DwSaveDriverInfoOperation;
import com.vellaria.transflonowplus.pridatra.operation.net.DwSearchVehiclesListOperation;
import com.vellaria.transflonowplus.pridatra.operation.net.DwStartSessionOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.ClarifyStopsCoordsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveriesByRecipientOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveryByIdOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetFilteredDeliveriesOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetHomePageCountersOperation;
import com.vellaria.transflonowplus.processor.operations.impl.messages.ClearMessagesOperation;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.ValidateRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.truckstop.GetTruckstopsOperation;

import java.util.List;

import rx.Observer;

public class ProcessorHelper {
    /**
     * Application context, so the long-lived static instance holds no activity.
     */
    private final Context mContext;

    /**
     * Set by init and replaced on every later call; getInstance never creates it.
     */
    private static ProcessorHelper sInstance;

    /**
     * Public, so code can also build its own instance beside the one that init stores.
     */
    public ProcessorHelper(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    public static void init(Context context) {
        // Calling init again replaces the shared instance; references already taken keep their own
        // context.
        sInstance = new ProcessorHelper(context.getApplicationContext());
    }

    public static ProcessorHelper getInstance() {
        if (sInstance == null) {
            // Thrown instead of creating the instance lazily, as there is no context here to build
            // one.
            throw new IllegalStateException("You should call init() method first!");
        }

        return sInstance;
    }

    public long getRecipientInfo(String recipientId, Observer<RecipientHelper> observer) {
        // A new id has no stored result, so this call starts from an empty slot.
        long operationKey = Processor.getId();

        getRecipientInfo(recipientId, operationKey, observer);

        return operationKey;
    }

    public void getRecipientInfo(String recipientId, long operationKey, Observer<RecipientHelper> observer) {
        // A new Processor per call; everything that outlives it is in Processor's static maps
        // keyed by the id.
        Processor<RecipientHelper> processor = new Processor<>();
        // If an earlier run used this id, its observer and stored result are dropped before the
        // new work starts.
        processor.performOperation(operationKey,
                new GetRecipientInfoOperation(mContext, recipientId),
                observer);
    }

    public long validateRecipientInfo(RecipientHelper model,
                                      UserHelper user,
                                      Observer<RecipientValidationResponseModel> observer) {
        // Same pattern: a new id is drawn, used for the run, and returned so the caller can
        // unsubscribe or read the result later.
        long operationKey = Processor.getId();

        validateRecipientInfo(model, user, operationKey, observer);

        return operationKey;
    }

    public void validateRecipientInfo(RecipientHelper model,
                                      UserHelper user,
                                      long operationKey,
                                      Observer<RecipientValidationResponseModel> observer) {
        Processor<RecipientValidationResponseModel> processor = new Processor<>();
        processor.performOperation(operationKey,
                new ValidateRecipientInfoOperation(mContext, model, user),
                observer);
    }

    public long getLoadStateCounters(String recipientId, String dataSource, Observer<CountersModel> observer) {
        // get the operation key
        long operationKey = Processor.getId();

        // assemble required data and perform the operation
        getLoadStateCounters(operationKey, recipientId, dataSource, observer);

        // return the operation key for future use
        return operationKey;
    }

    /**
     * The key comes first here, unlike most keyed overloads in this class, where it follows the
     * request arguments.
     */
    public void getLoadStateCounters(long operationKey, String recipientId, String dataSource, Observer<CountersModel> observer) {
        Processor<CountersModel> processor = new Processor<>();

        processor.performOperation(operationKey,
                                   new GetHomePageCountersOperation(mContext, recipientId, dataSource),
                                   observer);
    }

    /**
     * Only a keyed form exists, so the caller must supply an id, for example from Processor.getId,
     * and keep it to read the last list again.
     */
    public void getDeliveriesByRecipient(long operationKey,
                                         String recipientId,
                                         String dataSource,
                                         Observer<LoadShortListModel> observer) {
        Processor<LoadShortListModel> processor = new Processor<>();

        processor.performOperation(operationKey,
                new GetDeliveriesByRecipientOperation(mContext, recipientId, dataSource),
                observer);
    }

    /**
     * Keyed only as well. filter and filterValue go straight to the operation, and reusing a key
     * replaces the earlier filtered list.
     */
    public void getFilteredDeliveries(long operationKey,
                                      String recipientId,
                                      String dataSource,
                                      String filter,
                                      String filterValue,
                                      Observer<LoadShortListModel> observer) {
        Processor<LoadShortListModel> processor = new Processor<>();

        processor.performOperation(operationKey,
                new GetFilteredDeliveriesOperation(mContext, recipientId, dataSource, filter, filterValue),
                observer);
    }

    /**
     * deliveryId names the load to fetch and is unrelated to the operation key that is returned.
     */
    public long getDeliveryById(long deliveryId, String dataSource, Observer<LoadFullModel> observer) {
        long operationKey = Processor.getId();

        getDeliveryById(deliveryId, dataSource, operationKey, observer);

        return operationKey;
    }

    /**
     * The key sits between dataSource and observer here.
     */
    public void getDeliveryById(long deliveryId, String dataSource, long operationKey, Observer<LoadFullModel> observer) {
        Processor<LoadFullModel> processor = new Processor<>();

        processor.performOperation(operationKey,
                new GetDeliveryByIdOperation(mContext, deliveryId, dataSource),
                observer);
    }

    /**
     * location, radius and filter go to GetTruckstopsOperation unchanged; the keyed overload takes
     * the key before filter.
     */
    public long getTruckstops(Location location, int radius, String filter, Observer<List<TruckstopModel>> observer) {
        long operationKey = Processor.getId();

        getTruckstops(location, radius, operationKey, filter, observer);

        return operationKey;
    }

    /**
     * The observer gets the whole truck-stop list in one onNext, which is also what
     * getPreviousResult returns for this key.
     */
    public void getTruckstops(Location location, int radius, long operationKey, String filter, Observer<List<TruckstopModel>> observer) {
        Processor<List<TruckstopModel>> processor = new Processor<>();

        processor.performOperation(operationKey,
                new GetTruckstopsOperation(mContext, location, radius, filter),
                observer);
    }

    /**
     * The stops list is handed to the operation that runs on a pool thread; the resulting list
     * arrives on the main thread.
     */
    public long clarifyStopsCoordsWithGeocoder(List<StopModel> stops, Observer<List<StopModel>> observer) {
        long operationKey = Processor.getId();

        clarifyStopsCoordsWithGeocoder(stops, operationKey, observer);

        return operationKey;
    }

    public void clarifyStopsCoordsWithGeocoder(List<StopModel> stops, long operationKey, Observer<List<StopModel>> observer) {
        Processor<List<StopModel>> processor = new Processor<>();

        processor.performOperation(operationKey,
                new ClarifyStopsCoordsOperation(mContext, stops),
                observer);
    }

    public void clearChatMessages(Observer<Boolean> observer) {
        Processor<Boolean> processor = new Processor<>();

        // The id is generated and not returned, so the observer is the only way to get this result
        // or its error.
        processor.performOperation(Processor.getId(), new ClearMessagesOperation(mContext), observer);
    }

    /**
     * Pridatra requests all take the caller's key; a reused key drops its earlier observer and
     * result.
     */
    public void getDwVehicleInfo(long operationKey, Observer<DWVehicleModel> observer) {
        // The vehicle-info operation gets only the context; its result arrives as a
        // DWVehicleModel.
        Processor<DWVehicleModel> processor = new Processor<>();

        processor.performOperation(operationKey, new DwCollectVehicleInfoOperation(mContext), observer);
    }

    /**
     * Returns SessionCredentials, the same result type as startPridatraSession.
     */
    public void saveDwDriverInfo(long operationKey, DriverInfo info, Observer<SessionCredentials> observer) {
        Processor<SessionCredentials> processor = new Processor<>();

        processor.performOperation(operationKey, new DwSaveDriverInfoOperation(mContext, info), observer);
    }

    /**
     * recipientId is passed to the search operation; the result is a list of VehicleInfo.
     */
    public void searchVehiclesList(long operationKey, String recipientId, Observer<List<VehicleInfo>> observer) {
        Processor<List<VehicleInfo>> processor = new Processor<>();

        processor.performOperation(operationKey, new DwSearchVehiclesListOperation(mContext, recipientId), observer);
    }

    /**
     * The request object goes to the session operation as given; credentials come back through the
     * observer.
     */
    public void startPridatraSession(long operationKey, SessionRequest request, Observer<SessionCredentials> observer) {
        Processor<SessionCredentials> processor = new Processor<>();

        processor.performOperation(operationKey, new DwStartSessionOperation(mContext, request), observer);
    }

    /**
     * Same key rule as the other Pridatra requests; the observer receives a String result.
     */
    public void logoutPridatraUser(long operationKey, LogoutRequest request, Observer<String> observer) {
        // A new Processor, like every other call here; any earlier result under the same key is
        // cleared first.
        Processor<String> processor = new Processor<>();

        processor.performOperation(operationKey, new DwLogoutUserOperation(mContext, request), observer);
    }
}
