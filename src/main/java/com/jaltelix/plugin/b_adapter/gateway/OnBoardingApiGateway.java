/*
 * Handles sign-in against the onboarding endpoints: login sends credentials through the
 * unauthenticated endpoint, and verifyLogin checks the session through the authenticated one. Both
 * turn a LoginResponse into a SessionDM of username, token and token expiry. Both reject an
 * unsuccessful response by throwing LoginException inside map, which reaches the subscriber as an
 * error on the returned stream. The two endpoints are fetched once in the constructor and not
 * changed afterwards.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.OnBoardingApiDefinition;
import com.jaltelix.plugin.d_entity.bean.api.requests.LoginRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.LoginResponse;
import com.jaltelix.plugin.d_entity.bean.bl.SessionDM;
import com.jaltelix.plugin.d_entity.exception.LoginException;
import com.jaltelix.plugin.d_entity.interf.api.OnBoardingApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

@Singleton
public class OnBoardingApiGateway extends ApiGateway implements OnBoardingApiGatewayInterface {

    /**
     * Two variants of the same endpoint definition: login always goes through the unauthenticated
     * one, and verifyLogin always goes through the authenticated one.
     */
    private OnBoardingApiDefinition unAuthenticatedOnBoardingApi;
    private OnBoardingApiDefinition authenticatedOnBoardingApi;

    @Inject
    public OnBoardingApiGateway(ApiEndpointProvider apiEndpointProvider, RxFilteringProvider rxFilteringProvider) {
        super(rxFilteringProvider);
        unAuthenticatedOnBoardingApi = apiEndpointProvider.getUnAuthenticatedOnBoardingApiEndpoint();
        authenticatedOnBoardingApi = apiEndpointProvider.getAuthenticatedOnBoardingApiEndpoint();
    }

    @Override
    public Observable<SessionDM> login(String username, String password) {
          // Not wrapped in filter, unlike verifyLogin, so errors from this stream, including the
          // LoginException below, reach the subscriber without that wrapper.
          return unAuthenticatedOnBoardingApi.login(new LoginRequest(username, password))
                  .map(new Func1<LoginResponse, SessionDM>() {
                    @Override
                    public SessionDM call(LoginResponse loginResponse) {
                        if (!loginResponse.getSuccess()) {
                            throw new LoginException("auth.failed");
                        }

                        return new SessionDM(
                                loginResponse.getUsername(),
                                loginResponse.getToken(),
                                loginResponse.getTokenExpireDate());

                    }
                });
    }

    @Override
    public Observable<SessionDM> verifyLogin() {
        return filter(authenticatedOnBoardingApi.verifyLogin()
            .map(new Func1<LoginResponse, SessionDM>() {
                @Override
                public SessionDM call(LoginResponse loginResponse) {
                    // The message token.invalid tells this failure apart from a rejected login,
                    // which uses auth.failed.
                    if (!loginResponse.getSuccess()) {
                        throw new LoginException("token.invalid");
                    }

                    return new SessionDM(loginResponse.getUsername(),
                            loginResponse.getToken(),
                            loginResponse.getTokenExpireDate());
                }
        }));
    }
}
