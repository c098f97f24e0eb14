/*
 * Adapts the authenticated loyalty endpoint to the domain layer: the loyalty summary, the card
 * wallet, card status, adding a card, profile updates, the state list and account verification.
 * Each method calls the endpoint fetched once in the constructor and converts the response inside
 * the Observable, either with the translator classes or with inline loops. Every method except
 * verifyDemographicFields then wraps the result with filter from ApiGateway.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.LoyaltyApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.transf.LoyaltyTranslator;
import com.jaltelix.plugin.b_adapter.gateway.transf.PromptsTranslator;
import com.jaltelix.plugin.d_entity.bean.api.inner.ActivationInfo;
import com.jaltelix.plugin.d_entity.bean.api.inner.LoyaltyCard;
import com.jaltelix.plugin.d_entity.bean.api.inner.State;
import com.jaltelix.plugin.d_entity.bean.api.requests.AddLoyaltyCardRequest;
import com.jaltelix.plugin.d_entity.bean.api.requests.VerifyAccountRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.AccountVerifyResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.AddCardResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.LoyaltyCardStatusResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.LoyaltyResponse;
import com.jaltelix.plugin.d_entity.bean.bl.AccountVerifyDM;
import com.jaltelix.plugin.d_entity.bean.bl.AddLoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProfileDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;
import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

@Singleton
public class LoyaltyApiGateway extends ApiGateway implements LoyaltyApiGatewayInterface {

    private LoyaltyApiDefinition loyaltyApi;

    @Inject
    public LoyaltyApiGateway(ApiEndpointProvider provider, RxFilteringProvider filteringProvider) {
        super(filteringProvider);
        // Reads the authenticated variant once, and every method in this class uses this one
        // instance.
        loyaltyApi = provider.getAuthenticatedLoyaltyApiEndpoint();
    }

    @Override
    public Observable<LoyaltyDM> getLoyalty() {
        // The whole conversion is delegated to LoyaltyTranslator, so changes to how the loyalty
        // model is mapped belong there.
        return filter(loyaltyApi.getLoyalty().map(new Func1<LoyaltyResponse, LoyaltyDM>() {
            @Override
            public LoyaltyDM call(LoyaltyResponse loyaltyResponse) {
                return LoyaltyTranslator.loyaltyTransform(loyaltyResponse);
            }
        }));
    }

    @Override
    public Observable<WalletDM> getLoyaltyCards() {
        return filter(loyaltyApi.getLoyaltyCards().map(new Func1<List<LoyaltyCard>, WalletDM>() {
            @Override
            public WalletDM call(List<LoyaltyCard> list) {
                // All cards of one response go into a single WalletDM emission in list order, and
                // an empty list yields an empty wallet rather than an error.
                WalletDM wallet = new WalletDM();
                for (LoyaltyCard loyaltyCard : list) {
                    LoyaltyCardDM dm = new LoyaltyCardDM(loyaltyCard.getCardNumber(), loyaltyCard.getCardNumber(), loyaltyCard.getCardTypeDisplayName());
                    wallet.addLoyaltyCard(dm);
                }
                return wallet;
            }
        }));
    }

    @Override
    public Observable<LoyaltyCardStatusDM> getCardStatus(String cardNumber) {
        return filter(loyaltyApi.getLoyaltyCardStatus(cardNumber).map(new Func1<LoyaltyCardStatusResponse, LoyaltyCardStatusDM>() {
            @Override
            public LoyaltyCardStatusDM call(LoyaltyCardStatusResponse cardStatusResponse) {
                // The status is always set, while the token, prompts and required fields stay
                // unset when the response lacks them.
                LoyaltyCardStatusDM cardStatusDM = new LoyaltyCardStatusDM(cardStatusResponse.getCardStatus());

                if (cardStatusResponse.getCardToken() != null) {
                    cardStatusDM.setCardToken(cardStatusResponse.getCardToken().getValue());
                }

                // Required fields are copied only together with prompts, so a response that has
                // required fields but no prompts leaves both unset.
                if (cardStatusResponse.getVerificationPrompts() != null) {
                    cardStatusDM.setPrompts(PromptsTranslator.cardVerificationPromptsTransform(cardStatusResponse.getVerificationPrompts()));
                    cardStatusDM.setRequiredFields(cardStatusResponse.getRequiredResponses());
                }

                return cardStatusDM;
            }
        }));
    }

    @Override
    public Observable<Boolean> addLoyaltyCard(AddLoyaltyCardDM addLoyaltyCardDM) {
        // The card number travels twice: once inside the request body and once as a separate
        // argument to the endpoint call below.
        AddLoyaltyCardRequest request = new AddLoyaltyCardRequest();
        request.setCardNumber(addLoyaltyCardDM.cardNumber);
        request.setCardToken(addLoyaltyCardDM.cardToken);
        request.setActivationInfo(new ActivationInfo(addLoyaltyCardDM.source, addLoyaltyCardDM.locationId));

        return filter(loyaltyApi.addLoyaltyCard(request, addLoyaltyCardDM.cardNumber).map(new Func1<AddCardResponse, Boolean>() {
            @Override
            public Boolean call(AddCardResponse addCardResponse) {
                // Only the response status reaches the caller, and any other response data is
                // dropped.
                return addCardResponse.getStatus();
            }
        }));
    }

    @Override
    public Observable<Void> updateProfile(ProfileDM profileDM) {
        // The profile is converted before the call, and the Void result signals only completion or
        // error.
        return filter(loyaltyApi.updateProfile(LoyaltyTranslator.profileUpdateRequestTransform(profileDM)));
    }

    @Override
    public Observable<List<String>> getStates() {
        return filter(loyaltyApi.getStates().map(new Func1<List<State>, List<String>>() {
            @Override
            public List<String> call(List<State> sdkState) {
                // Only the names are kept, and they are sorted in natural String order, which is
                // case-sensitive: for example, ["Texas", "Alabama", "ohio"] becomes ["Alabama",
                // "Texas", "ohio"] because uppercase letters sort before lowercase ones.
                List<String> statesAndProvinces = new ArrayList<>();
                for (State state : sdkState) {
                    statesAndProvinces.add(state.stateName);
                }
                Collections.sort(statesAndProvinces);
                return statesAndProvinces;
            }
        }));
    }

    @Override
    public Observable<AccountVerifyDM> verifyAccount(String cardNumber,
                                                     String email, String password) {
        // Card number, email and password go to the endpoint in one request object, and the
        // response is reduced to a token and a success flag.
        return filter(loyaltyApi.verifyAccount(new VerifyAccountRequest(cardNumber,
                email, password)).map(new Func1<AccountVerifyResponse, AccountVerifyDM>() {
            @Override
            public AccountVerifyDM call(AccountVerifyResponse accountVerifyResponse) {
                // A missing token becomes null in the result, as in verifyDemographicFields.
                return new AccountVerifyDM(accountVerifyResponse.cardToken != null ? accountVerifyResponse.cardToken.getValue() : null,
                        accountVerifyResponse.success);
            }
        }));
    }

    @Override
    public Observable<AccountVerifyDM> verifyDemographicFields(String cardNumber,
                                                               PromptSetDM promptSetDM) {
        // Calls the two-argument endpoint overload with prompt answers translated from the prompt
        // set. Unlike the other methods, the result is returned without filter, so the provider's
        // 401 policy is not applied here.
        return loyaltyApi.verifyAccount(cardNumber,
                PromptsTranslator.verificationPromptListTransform(promptSetDM))
                .map(new Func1<AccountVerifyResponse, AccountVerifyDM>() {
                    @Override
                    public AccountVerifyDM call(AccountVerifyResponse account) {
                        return new AccountVerifyDM(account.cardToken != null ? account.cardToken.getValue() : null, account.success);
                    }
                });
    }
}
