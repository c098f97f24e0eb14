/*
 * Reads per-state load counts for the fleet that UserStore marks as current. The constructor
 * injects userStore from the app component, so that component must exist before a LoadsModel is
 * created. The fetch hands the fleet id to ProcessorHelper and passes the results on to a
 * CountersListener.
 */
package com.vellaria.transflonowplus.v2.model.loads;

import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import javax.inject.Inject;

/**
 * The current fleet's loads as the dashboard and dials count them.
 */
public class LoadsModel {
    @Inject
    UserStore userStore;

    public LoadsModel() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    /**
     * Counts the current fleet's loads per state, from the cache and then the server; the
     * listener hears each result on the main thread.
     */
    public void fetchLoadsDeliveryStateCount(final CountersListener listener) {
        // The fleet id is read at call time, so switching fleets between calls changes which
        // counts are fetched. Every onNext that carries a model reaches the listener, so the
        // listener must cope with being called more than once.
        ProcessorHelper.getInstance().getLoadStateCounters(userStore.getCurrentFleetId(),
                CachedOperation.CACHE_CLOUD_SOURCES, new SimpleObserver<CountersModel>() {
                    @Override
                    public void onNext(CountersModel countersModel) {
                        // Null emissions are dropped without telling the listener.
                        if (countersModel != null) {
                            listener.onCounters(countersModel);
                        }
                    }
                });
    }

    public interface CountersListener {
        void onCounters(CountersModel countersModel);
    }
}
