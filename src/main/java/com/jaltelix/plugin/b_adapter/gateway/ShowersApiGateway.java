/*
 * Adapts the authenticated showers endpoint to domain beans. getShowers maps a site's shower
 * counts, reserveShower books a shower for a card, and getShowerReservationStatus looks up a
 * reservation by global customer id. Booking and status lookup both yield a ShowerReservationDM
 * with the same three fields, so callers can treat a new booking and a later check alike. Every
 * result stream goes through the inherited filter.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.ShowersApiDefinition;
import com.jaltelix.plugin.d_entity.bean.api.response.ShowerReservationResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.ShowerStatusResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.ShowersResponse;
import com.jaltelix.plugin.d_entity.bean.bl.ShowerReservationDM;
import com.jaltelix.plugin.d_entity.bean.bl.ShowersDM;
import com.jaltelix.plugin.d_entity.exception.ShowerReservationException;
import com.jaltelix.plugin.d_entity.interf.api.ShowersApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;
import com.jaltelix.util.type.ObjectUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ShowersApiGateway extends ApiGateway implements ShowersApiGatewayInterface {

    /**
     * Filled by field injection after the constructor returns, so it is still null inside the
     * constructor; only reserveShower reads it.
     */
    @Inject
    ConfigConstProvider configConstProvider;

    private ShowersApiDefinition showersApi;

    @Inject
    public ShowersApiGateway(ApiEndpointProvider apiEndpointProvider, RxFilteringProvider rxFilteringProvider) {
        super(rxFilteringProvider);
        this.showersApi = apiEndpointProvider.getAuthenticatedShowersApiEndpoint();
    }

    @Override
    public Observable<ShowersDM> getShowers(Integer siteId) {
        // Copies location id and three counts one to one; for example, a response with 6 showers
        // in store, 2 available and 3 waiting becomes showerCount 6, availableShowerCount 2 and
        // customersWaitingCount 3.
        return filter(showersApi.getShowers(siteId)
            .map(new Func1<ShowersResponse, ShowersDM>() {
            @Override
            public ShowersDM call(ShowersResponse showersResponse) {
                ShowersDM showersDM = new ShowersDM();

                showersDM.setLocationId(showersResponse.getLocationID());
                showersDM.setShowerCount(showersResponse.getShowersInStore());
                showersDM.setAvailableShowerCount(showersResponse.getAvailableShowers());
                showersDM.setCustomersWaitingCount(showersResponse.getCustomersWaiting());

                return showersDM;
            }
        }));

    }

    @Override
    public Observable<ShowerReservationDM> reserveShower(Integer siteId, String cardNumber) {
        // The configured API source identifier is sent with the site id and card number on every
        // reservation.
        return filter(showersApi.reserveShower(siteId, cardNumber,  configConstProvider.getApiSourceIdentifier())
                .map(new Func1<ShowerReservationResponse, ShowerReservationDM>() {
                    @Override
                    public ShowerReservationDM call(ShowerReservationResponse showerReservationResponse) {
                // An unsuccessful reservation becomes a ShowerReservationException thrown inside
                // map, which ends the stream with an error instead of emitting a bean.
                if (!showerReservationResponse.getSuccess()) {
                    throw new ShowerReservationException();
                }
                ShowerReservationDM showerReservationDM = new ShowerReservationDM();

                showerReservationDM.setGlobalCustomerId(showerReservationResponse.getGlobalCustomerID());
                showerReservationDM.setCustomerNumber(showerReservationResponse.getCustomerNumber());
                showerReservationDM.setShowerCode(showerReservationResponse.getShowerCode());

                return showerReservationDM;
            }
        }));
    }

    @Override
    public Observable<ShowerReservationDM> getShowerReservationStatus(String globalCustomerId) {
        return filter(showersApi.getShowerStatus(globalCustomerId)
                .map(new Func1<ShowerStatusResponse, ShowerReservationDM>() {
            @Override
            public ShowerReservationDM call(ShowerStatusResponse showerStatusResponse) {

                // The response must name the same global customer id that was requested. If it
                // names a different one, the lookup fails with ShowerReservationException rather
                // than returning that other reservation.
                if (!ObjectUtil.areEqual(showerStatusResponse.getGlobalCustomerID(), globalCustomerId)) {
                    throw new ShowerReservationException();
                }

                // Filled the same way as in reserveShower, so both paths give callers identical
                // fields.
                ShowerReservationDM showerReservationDM = new ShowerReservationDM();

                showerReservationDM.setGlobalCustomerId(showerStatusResponse.getGlobalCustomerID());
                showerReservationDM.setCustomerNumber(showerStatusResponse.getCustomerNumber());
                showerReservationDM.setShowerCode(showerStatusResponse.getShowerCode());

                return showerReservationDM;
            }
        }));
    }
}
