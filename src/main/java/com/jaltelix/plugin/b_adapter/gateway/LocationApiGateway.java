/*
 * Turns location endpoint responses into domain models: one call finds the location nearest a
 * given position and heading, the other fetches locations by ID. Both map the raw response inside
 * the Observable and then pass the result through filter from ApiGateway. Both calls go through
 * the unauthenticated location endpoint, which is fetched from the provider once in the
 * constructor.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.LocationApiDefinition;
import com.jaltelix.plugin.d_entity.bean.api.inner.Geofence;
import com.jaltelix.plugin.d_entity.bean.api.inner.Location;
import com.jaltelix.plugin.d_entity.bean.api.requests.LocationsFilters;
import com.jaltelix.plugin.d_entity.bean.bl.ClosestLocationDM;
import com.jaltelix.plugin.d_entity.bean.bl.GeoLocationDM;
import com.jaltelix.plugin.d_entity.bean.bl.LocationDM;
import com.jaltelix.plugin.d_entity.interf.api.LocationApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

@Singleton
public class LocationApiGateway extends ApiGateway implements LocationApiGatewayInterface {

    private LocationApiDefinition locationApi;

    @Inject
    public LocationApiGateway(ApiEndpointProvider provider, RxFilteringProvider filteringProvider) {
        super(filteringProvider);
        // The endpoint is read only here, so the provider must already be able to supply it when
        // this gateway is built, and every later call reuses this instance.
        this.locationApi = provider.getUnAuthenticatedLocationApiEndpoint();
    }

    @Override
    public Observable<ClosestLocationDM> getClosestLocation(final GeoLocationDM geoLocationDM) {
        // Latitude, longitude and heading of the reference position go to the endpoint; the
        // mapping below runs once for each location the endpoint emits.
        return filter(locationApi.getClosestLocation(
                geoLocationDM.getLatitude(),
                geoLocationDM.getLongitude(),
                geoLocationDM.getHeading()).map(pfjLocation -> {
            ClosestLocationDM closestLocationDM = new ClosestLocationDM();
            closestLocationDM.setId(pfjLocation.getLocationId());
            closestLocationDM.setDescription(pfjLocation.getDescription());
            closestLocationDM.setAddress(pfjLocation.getAddress());
            closestLocationDM.setCity(pfjLocation.getCity());
            closestLocationDM.setState(pfjLocation.getState());
            closestLocationDM.setPostalCode(pfjLocation.getPostalCode());
            for (Geofence geofence : pfjLocation.getGeofences()) {
                closestLocationDM.putGeofencePoint(geofence.getSequence(), geofence.getLatitude(), geofence.getLongitude());
            }
            closestLocationDM.setReferenceLocation(geoLocationDM);
            return closestLocationDM;
        }));
    }

    @Override
    public Observable<List<LocationDM>> getLocations(List<Integer> locationIDs) {
        // All requested IDs go into a single filter object, so one request covers every ID; an
        // empty ID list still sends a request.
        LocationsFilters locationsFilters = new LocationsFilters();
        locationsFilters.addLocationIds(locationIDs);

        return filter(locationApi.getAllLocations(locationsFilters).map(new Func1<List<Location>, List<LocationDM>>() {
            @Override
            public List<LocationDM> call(List<Location> sdkLocation) {
                // Builds a new list in response order, and each entry keeps only the ID and
                // description of the raw location, so an empty response yields an empty list.
                List<LocationDM> locationDMList = new ArrayList<>();
                for (Location location : sdkLocation) {
                    LocationDM locationDM = new LocationDM(location.getLocationId(), location.getDescription());
                    locationDM.setDescription(location.getDescription());
                    locationDM.setId(location.getLocationId());
                    locationDMList.add(locationDM);
                }
                return locationDMList;
            }
        }));
    }

}
