/*
 * Fills in latitude and longitude for each stop by geocoding its address. It tries the platform
 * Geocoder first and falls back to WebCoder when that finds nothing. The call method builds one
 * Observable per stop from OnSubscribeBehavior and merges them. GeocoderObserver then waits until
 * all of them complete before handing the whole stop list to the caller once. Coordinates are
 * written into the StopModel objects in place, so the emitted list is the same one passed to the
 * constructor. An error from any single stop becomes the operation's error.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.AbsOperation;
import com.vellaria.transflonowplus.services.geocoding.GeocoderException;
import com.vellaria.transflonowplus.services.geocoding.WebCoder;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class ClarifyStopsCoordsOperation extends AbsOperation<List<StopModel>> {

    private static final String TAG = LogUtils.makeLogTag(ClarifyStopsCoordsOperation.class);
    /**
     * Stops whose addresses are updated in place; this same list is emitted on success.
     */
    private final List<StopModel> mStops;
    /**
     * Kept separately so that each OnSubscribeBehavior receives it for building a WebCoder.
     */
    private final Context context;

    public ClarifyStopsCoordsOperation(Context context, List<StopModel> stops) {
        super(context);

        mStops = stops;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super List<StopModel>> observer) {

        List<Observable<StopModel>> observables = new ArrayList<Observable<StopModel>>();

        LogUtils.LOGD(TAG, "need to check lat lng for " + mStops);
        // isPresent tells whether the device has a geocoding backend. Without one the operation
        // fails at once and WebCoder is never tried.
        if (Geocoder.isPresent()) {
            for (StopModel stop : mStops) {
                Geocoder geocoder = new Geocoder(mContext);
                OnSubscribeBehavior onSubscribeBehavior = new OnSubscribeBehavior(stop, geocoder);

                onSubscribeBehavior.setContext(context);
                Observable<StopModel> observable =
                        Observable.create(onSubscribeBehavior);

                observables.add(observable);
            }

            // merge completes only after every per-stop observable has completed. With an empty
            // stop list it completes at once, so the caller still receives the empty list.
            Observable.merge(observables)
                    .subscribe(new GeocoderObserver(observer, mStops));
        } else {
            observer.onError(new JustThrowable("Geocoder not found in the system"));
        }
    }

    /**
     * Ignores per-stop emissions and emits the whole stop list only when everything has completed.
     */
    public static class GeocoderObserver implements Observer<StopModel> {

        private final Observer mObserver;
        private final List<StopModel> mStops;

        public GeocoderObserver(Observer observer, List<StopModel> stops) {
            mObserver = observer;
            mStops = stops;
        }

        @Override
        public void onCompleted() {
            LogUtils.LOGD(TAG, "call onCompleted");
            // Each OnSubscribeBehavior has already mutated the addresses in mStops, so this list
            // holds the coordinates.
            mObserver.onNext(mStops);
            mObserver.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.LOGD(TAG, "call onError");
            // merge forwards the first error and stops. One failed lookup therefore fails the
            // whole operation, and no list is emitted.
            mObserver.onError(e);
        }

        @Override
        public void onNext(StopModel args) {
            LogUtils.LOGD(TAG, "call onNext");
        }
    }

    public static class OnSubscribeBehavior implements Observable.OnSubscribe<StopModel> {

        private final StopModel mStop;
        private final Geocoder mGeocoder;
        /**
         * Must be set through setContext before call runs, because the WebCoder fallback is built
         * from it.
         */
        private Context context;


        public void setContext(Context context) {
            this.context = context;
        }

        OnSubscribeBehavior(StopModel stop, Geocoder geocoder) {
            mStop = stop;
            mGeocoder = geocoder;
        }

        @Override
        public void call(Subscriber<? super StopModel> observer) {
            try {
                // Asks for at most 3 matches, but only the first match is used.
                List<Address> addresses = mGeocoder.getFromLocationName(AddressUtil.makeAddressForGeocoder(mStop.getAddress()), 3);
                LogUtils.LOGD(TAG, "get addresses = " + addresses + " for " + AddressUtil.makeAddressForGeocoder(mStop.getAddress()));
                // Stays 0.0 when neither geocoder returns a match, and those zeros are still
                // written to the stop.
                double latitude = 0.0, longitude = 0.0;
                if (addresses == null || addresses.isEmpty()) {
                    WebCoder webCoder = new WebCoder(context, Locale.getDefault());
                    List<com.vellaria.transflonowplus.services.geocoding.Address> webAddresses = null;

                    try {
                        webAddresses = webCoder.getFromLocationName(AddressUtil.makeAddressForGeocoder(mStop.getAddress()), 3, true);
                    } catch (GeocoderException e) {
                        e.printStackTrace();
                        observer.onError(e);
                        return;
                    }

                    if (webAddresses != null && !webAddresses.isEmpty()) {
                        latitude = webAddresses.get(0).getLocation().latitude;
                        longitude = webAddresses.get(0).getLocation().longitude;
                    }
                } else {
                    latitude = addresses.get(0).getLatitude();
                    longitude = addresses.get(0).getLongitude();
                }

                mStop.getAddress().setLat(latitude);
                mStop.getAddress().setLng(longitude);

                observer.onNext(mStop);
                observer.onCompleted();
            } catch (IOException e) {
                e.printStackTrace();
                observer.onError(e);
            }
            
        }
    }

}
