/*
 * Keeps the DOT view state. It fetches reports through DOTCloudHelper, caches DOTData in DOTStore,
 * turns each DOTData into a DOTViewState through DOTViewStateManager, and broadcasts that state as
 * JSON through MessageDispatcher under VIEW_STATE_UPDATE_ACTION with key VIEW_STATE_EXTRA. Each
 * public path takes the cached DOTData or builds either a new-user state or a not-connected state.
 * The choice depends on whether a cache exists, whether ELD session data exists, and the
 * navigatedTag flag in Chest. The single instance is created lazily, and injection runs inside its
 * constructor.
 */
package com.vellaria.transflonowplus.v2.model.eld.dot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;

import javax.inject.Inject;

public class DOTManager {

  public static final String VIEW_STATE_EXTRA = "viewStateExtra";
  public static final String VIEW_STATE_UPDATE_ACTION = "actionDOTTimerUpdate";
  private static final String TAG = DOTManager.class.getSimpleName();
  private static DOTManager instance;
  @Inject
  DOTStore dotStore;
  @Inject
  DOTCloudHelper dotCloudHelper;
  @Inject
  MessageDispatcher messageDispatcher;
  private DOTViewStateManager dotViewStateManager;

  private DOTManager() {
    // Injection has to run first, because every method below dereferences dotStore, dotCloudHelper
    // or messageDispatcher.
    AppComponentProvider.getAppComponent().inject(this);
    dotViewStateManager = new DOTViewStateManager();
  }

  /**
   * Gets the singleton instance of this class.
   *
   * @return DOTManager
   */
  public static DOTManager getInstance() {
    if (instance == null) {
      instance = new DOTManager();
    }
    return instance;
  }

  /**
   * On success, the report's DOTData and availability are cached before the listener hears true
   * and before the broadcast, so a listener that reads the cache sees the new data.
   */
  public void fetchAndSync(@Nullable final DOTSyncListener sListener) {
    dotCloudHelper.fetchAndSync(new DOTCloudHelper.DOTCloudListener() {
      @Override
      public void onDataFetched(DOTReport dotReport) {
        cacheDOTData(dotReport.getDotData());
        cacheUserAvailability(dotReport.getUserAvailabilityModel());
        notifySyncListenerOfCompletion(sListener, true);
        DOTViewState viewState = createNewDOTViewState(dotReport.getDotData());
        broadcastViewState(viewState);
      }

      @Override
      public void onFetchError(JustThrowable error) {
        // NEW_USER broadcasts a fresh new-user state without saving it, so any earlier cache
        // survives.
        switch (error.getErrorCode()) {
          case ErrorsFabric.NEW_USER:
            DOTData newUser = createNewUserDataState();
            DOTViewState viewState = createNewDOTViewState(newUser);
            broadcastViewState(viewState);
            break;
          default:
            // For any other error, navigatedTag being set replaces the cache with a not-connected
            // state. Otherwise an existing cache is marked offline and saved again, keeping its
            // last duty data. Only when there is no cache is an unsaved not-connected state shown.
            if (hasNavigatedToGTWeb()) {
              DOTData notConnected = createNotConnectedDataState();
              cacheDOTData(notConnected);
              viewState = createNewDOTViewState(notConnected);
              broadcastViewState(viewState);
            } else {
              DOTData cache = getDOTDataCache();
              if (cache != null) {
                cache.setOffline(true);
                cacheDOTData(cache);
                viewState = createNewDOTViewState(cache);
                broadcastViewState(viewState);
              } else {
                DOTData notConnected = createNotConnectedDataState();
                viewState = createNewDOTViewState(notConnected);
                broadcastViewState(viewState);
              }
            }
            break;
        }
        // The listener hears false after every error branch, including NEW_USER, and always after
        // the broadcast.
        notifySyncListenerOfCompletion(sListener, false);
      }
    });
  }

  /**
   * Gets the cached state of the DOT and notifies listeners.
   */
  public void broadcastCachedViewState() {
    DOTData cache = getDOTDataCache();
    if (cache != null) {
      DOTViewState viewState = createNewDOTViewState(cache);
      broadcastViewState(viewState);
    } else {
      // With no cache and no ELD session data, the new-user state is shown. When session data
      // exists, navigatedTag decides between a saved not-connected state and an unsaved new-user
      // state.
      if (dotStore.getELDSessionData() == null) {
        cache = createNewUserDataState();
        DOTViewState viewState = createNewDOTViewState(cache);
        broadcastViewState(viewState);
      } else {
        DOTViewState viewState;
        if (hasNavigatedToGTWeb()) {
          cache = createNotConnectedDataState();
          cacheDOTData(cache);
          viewState = createNewDOTViewState(cache);
        } else {
          cache = createNewUserDataState();
          viewState = createNewDOTViewState(cache);
        }
        broadcastViewState(viewState);
      }
    }
  }

  /**
   * Gets a {@link DOTViewState} with the latest information.
   *
   * @return a {@link DOTViewState} object
   */
  public DOTViewState getCurrentDOTViewState() {
    // Unlike broadcastCachedViewState, this method never checks ELD session data, never writes the
    // cache and never broadcasts. With no cache, navigatedTag alone picks the fallback state.
    DOTData cache = getDOTDataCache();
    DOTViewState viewState;
    if (cache != null) {
      viewState = createNewDOTViewState(cache);
    } else {
      DOTData userData;
      if (hasNavigatedToGTWeb()) {
        userData = createNotConnectedDataState();
      } else {
        userData = createNewUserDataState();
      }
      viewState = createNewDOTViewState(userData);
    }
    return viewState;
  }

  /**
   * Logs out the HOS.
   */
  public void logoutHOS() {
    // With a cache, only isLoggedOut is set, so the last duty data is kept. With no cache but
    // session data present, a not-connected state marked logged out is saved. With neither, the
    // new-user state is shown and nothing is saved.
    DOTData cache = getDOTDataCache();
    if (cache != null) {
      cache.setLoggedOut(true);
      cacheDOTData(cache);
      DOTViewState viewState = createNewDOTViewState(cache);
      broadcastViewState(viewState);
    } else {
      if (dotStore.getELDSessionData() == null) {
        DOTData newUser = createNewUserDataState();
        DOTViewState viewState = createNewDOTViewState(newUser);
        broadcastViewState(viewState);
      } else {
        cache = createNotConnectedDataState();
        cache.setLoggedOut(true);
        cacheDOTData(cache);
        DOTViewState viewState = createNewDOTViewState(cache);
        broadcastViewState(viewState);
      }
    }
  }

  private DOTViewState createNewDOTViewState(@NonNull DOTData dotData) {
    return dotViewStateManager.determineNewViewState(dotData);
  }

  private void broadcastViewState(@NonNull DOTViewState viewState) {
    Log.d(TAG, "*******************");
    Log.d(TAG, "isNewUSer: " + viewState.isFirstLaunch());
    Log.d(TAG, "isOffline: " + viewState.isOffline());
    Log.d(TAG, "duty: " + viewState.getDutyStatus());
    Log.d(TAG, "time: " + viewState.getTimeInSeconds());
    Log.d(TAG, "label: " + viewState.getTimerLabel());
    Log.d(TAG, "isLoggedOut: " + viewState.isLoggedOut());
    // The state is serialized to a JSON string so that it travels as a single string extra, which
    // means receivers get text rather than the object.
    JsonHandler<DOTViewState> handler = new JsonHandler<DOTViewState>();
    String stateStr = handler.toJsonString(viewState);
    messageDispatcher.dispatchMessage(VIEW_STATE_UPDATE_ACTION, VIEW_STATE_EXTRA, stateStr);
  }

  private void cacheUserAvailability(UserAvailabilityModel userAvailabilityModel) {
    if (userAvailabilityModel != null) {
      // A null model is skipped, leaving the previously saved availability in place.
      dotStore.saveUserAvailability(userAvailabilityModel);
    }
  }

  private void cacheDOTData(DOTData dotData) {
    // The same slot is read back by getDOTDataCache, so offline and logged-out markers set before
    // saving persist across calls.
    dotStore.saveDOTData(dotData);
  }

  private DOTData getDOTDataCache() {
    return dotStore.getLastKnownDOTData();
  }

  private DOTData createNewUserDataState() {
    // Sets neverLaunched true and offline false, which gives dutyStatus -1.
    return new DOTData(true, false);
  }

  private DOTData createNotConnectedDataState() {
    // Sets neverLaunched false, offline true and notConnected true; dutyStatus stays 0.
    return new DOTData(false, true, true);
  }

  private boolean hasNavigatedToGTWeb() {
    // Reads the navigatedTag boolean, passing false as the default.
    return Chest.getBoolean("navigatedTag", false);
  }

  private void notifySyncListenerOfCompletion(DOTSyncListener sListener,
      boolean wasSuccessful) {
    // The listener is optional, and null simply skips the callback.
    if (sListener != null) {
      sListener.syncFinished(wasSuccessful);
    }
  }

  /**
   * Alerts the listener that the sync is finished.
   */
  public interface DOTSyncListener {

    /**
     * Indicates the status of the sync.
     *
     * @param wasSuccessful true if the sync was successful
     */
    void syncFinished(boolean wasSuccessful);
  }
}
