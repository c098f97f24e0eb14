/*
 * Supplies the API definition objects the gateways call, one getter per backend area, each named
 * as an authenticated or unauthenticated variant. LocationApiGateway takes the unauthenticated
 * location endpoint and LoyaltyApiGateway the authenticated loyalty endpoint, and each fetches it
 * once in its constructor.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.KioskApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.LocationApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.LoyaltyApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.MobileTransactionApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.OnBoardingApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.ShowersApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.VirtualWalletApiDefinition;

import javax.inject.Singleton;

@Singleton
public interface ApiEndpointProvider {
    KioskApiDefinition getAuthenticatedReceiptsApiEndpoint();

    LoyaltyApiDefinition getAuthenticatedLoyaltyApiEndpoint();

    VirtualWalletApiDefinition getAuthenticatedVirtualWalletApiEndpoint();

    ShowersApiDefinition getAuthenticatedShowersApiEndpoint();

    MobileTransactionApiDefinition getAuthenticatedMobileTransactionsApiEndpoint();

    LocationApiDefinition getUnAuthenticatedLocationApiEndpoint();

    OnBoardingApiDefinition getAuthenticatedOnBoardingApiEndpoint();

    /**
     * Returns the same definition type as the authenticated getter above, so callers choose the
     * variant only by which method they call.
     */
    OnBoardingApiDefinition getUnAuthenticatedOnBoardingApiEndpoint();
}
