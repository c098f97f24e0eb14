/*
 * Adapts the authenticated virtual-wallet REST endpoint to observables of domain models. Each
 * method packs its arguments into API request beans where needed, calls
 * VirtualWalletApiDefinition, and maps the response into a DM type with CardTranslator,
 * PromptsTranslator or inline code. Every resulting chain is passed through the inherited filter,
 * which gets the RxFilteringProvider at construction. The endpoint is fetched once from
 * ApiEndpointProvider and shared by every call on this singleton.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.VirtualWalletApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.transf.CardTranslator;
import com.jaltelix.plugin.b_adapter.gateway.transf.PromptsTranslator;
import com.jaltelix.plugin.d_entity.bean.api.inner.CardType;
import com.jaltelix.plugin.d_entity.bean.api.inner.FromAccount;
import com.jaltelix.plugin.d_entity.bean.api.inner.PaymentCard;
import com.jaltelix.plugin.d_entity.bean.api.inner.Prompt;
import com.jaltelix.plugin.d_entity.bean.api.requests.AddPaymentCardRequest;
import com.jaltelix.plugin.d_entity.bean.api.requests.CardPrototypeRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.CardPrototypeResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.GetPublicKeyResponse;
import com.jaltelix.plugin.d_entity.bean.bl.CardTypeDM;
import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.PublicKeyDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;
import com.jaltelix.plugin.d_entity.interf.api.VirtualWalletGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;
import com.jaltelix.util.math.EncryptionUtil;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

@Singleton
public class VirtualWalletApiGateway extends ApiGateway implements VirtualWalletGatewayInterface {

    /**
     * Fetched once in the constructor and never reassigned, so all calls use the same
     * authenticated endpoint.
     */
    private VirtualWalletApiDefinition virtualWalletApi;

    @Inject
    public VirtualWalletApiGateway(ApiEndpointProvider apiEndpointProvider,
                                   RxFilteringProvider rxFilteringProvider) {
        // ApiGateway keeps this provider for the filter call that wraps every observable returned
        // here.
        super(rxFilteringProvider);
        this.virtualWalletApi = apiEndpointProvider.getAuthenticatedVirtualWalletApiEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<WalletDM> getPaymentCards() {
        // Each PaymentCard is translated by CardTranslator and added to one WalletDM in response
        // order; an empty list yields a WalletDM with no cards added.
        return filter(this.virtualWalletApi
                .getPaymentCards()
                .map(new Func1<List<PaymentCard>, WalletDM>() {
                    @Override
                    public WalletDM call(List<PaymentCard> paymentCards) {

                        WalletDM walletDM = new WalletDM();

                        for (final PaymentCard paymentCard : paymentCards) {
                            walletDM.addPaymentCard(CardTranslator.paymentCardTransform(paymentCard));
                        }

                        return walletDM;
                    }
                })
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<CardValidationDM> getPaymentCardPrototype(final String cardNumber, int binSize, Boolean isLuhn) {
        // These run when the method is called, not on subscription, so a null cardNumber or a
        // binSize outside 0..length throws here instead of through the observable. Example:
        // "4111111111111111" with binSize 6 sends BIN "411111" and PAN length 16.
        String cardBin = cardNumber.substring(0, binSize);
        int panLength = cardNumber.length();

        return filter(
                this.virtualWalletApi
                        .getCardPrototype(new CardPrototypeRequest(cardBin, panLength, isLuhn))
                        .map(new Func1<CardPrototypeResponse, CardValidationDM>() {
                            @Override
                            public CardValidationDM call(CardPrototypeResponse cardPrototype) {
                                CardValidationDM response = new CardValidationDM();
                                // A status of zero or less resolves a single type from the list; a
                                // positive status instead returns every listed type as a BIN
                                // option for the caller to choose from, without calling
                                // setResolvedType.
                                if (cardPrototype.getHiddenBINStatus() <= 0) {

                                    // Resolve to the card type whose BIN prefixes the number, defaulting to the first one
                                    CardType result = cardPrototype.getCardTypes().get(0);
                                    // The get(0) above throws on an empty list, so this branch
                                    // needs at least one type. The break keeps the earliest match
                                    // in list order: with BINs "4" then "41", the number "4111…"
                                    // resolves to "4".
                                    for (CardType cardOption : cardPrototype.getCardTypes()) {
                                        if (cardNumber.startsWith(cardOption.getCardBIN())) {
                                            result = cardOption;
                                            break;
                                        }
                                    }

                                    // Copies the chosen type's fields in the CardTypeDM
                                    // constructor's order: host verify, from account, id, long
                                    // name, image URL, BIN.
                                    response.setResolvedType(new CardTypeDM(
                                            result.getHostVerify(),
                                            result.getFromAccount(),
                                            result.getCardTypeId(),
                                            result.getCardTypeLongName(),
                                            result.getCardTypeImageURL(),
                                            result.getCardBIN()
                                    ));
                                } else {

                                    // Same field copy as the resolved case, applied to each option
                                    // in the order the server sent them.
                                    for (CardType option : cardPrototype.getCardTypes()) {
                                        response.addBinOption(new CardTypeDM(
                                                option.getHostVerify(),
                                                option.getFromAccount(),
                                                option.getCardTypeId(),
                                                option.getCardTypeLongName(),
                                                option.getCardTypeImageURL(),
                                                option.getCardBIN()
                                        ));
                                    }
                                }

                                return response;
                            }
                        })
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<PromptSetDM> getPaymentCardPrompts(int cardType) {
        return filter(this.virtualWalletApi
                .getPrompts(cardType)
                .map(new Func1<List<Prompt>, PromptSetDM>() {
                    @Override
                    public PromptSetDM call(List<Prompt> prompts) {
                        // The whole prompt list is converted in one call; this method adds nothing
                        // per prompt.
                        return PromptsTranslator.cardPromptsTransform(prompts);
                    }
                })
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<PaymentCardDM> addPaymentCard(String fromAccount,
                                                    int cardTypeId,
                                                    boolean hostVerify,
                                                    String encryptedCardNumber,
                                                    String security_code,
                                                    String postalCode,
                                                    String nickname,
                                                    String expiration,
                                                    PromptSetDM prompts) {

        // The from-account, card type id and host-verify flag travel together as one FromAccount
        // nested in the request.
        FromAccount fromId = new FromAccount(fromAccount, cardTypeId, hostVerify);

        // The card number is placed in the request as given, with no encryption in this method;
        // the prompts are converted from the domain set back to API form by the PromptsTranslator
        // overload taking a PromptSetDM.
        AddPaymentCardRequest addPaymentCardRequest = new AddPaymentCardRequest(fromId,
                                                                                encryptedCardNumber,
                                                                                security_code,
                                                                                postalCode,
                                                                                nickname,
                                                                                expiration,
                                                                                PromptsTranslator.cardPromptsTransform(prompts));

        return filter(this.virtualWalletApi
                .addPaymentCard(addPaymentCardRequest)
                .map(new Func1<PaymentCard, PaymentCardDM>() {
                    @Override
                    public PaymentCardDM call(PaymentCard addCardResponse) {
                        // The server returns the stored card, which is translated the same way as
                        // the cards in getPaymentCards.
                        return CardTranslator.paymentCardTransform(addCardResponse);
                    }
                })
        );
    }

    @Override
    public Observable<PublicKeyDM> getPublicKey() {
        return filter(
                this.virtualWalletApi.getPublicKey()
                .map(new Func1<GetPublicKeyResponse, PublicKeyDM>() {
                    @Override
                    public PublicKeyDM call(GetPublicKeyResponse getPublicKeyResponse) {
                        // The certificate value arrives as a hex string and is run through
                        // EncryptionUtil.decodeHexString before it is stored with the certificate
                        // name in PublicKeyDM.
                        return new PublicKeyDM(EncryptionUtil.decodeHexString(getPublicKeyResponse.getCertificateValue()), getPublicKeyResponse.getCertificateName());
                    }
                }));
    }

    @Override
    public Observable<Void> removePaymentCard(String paymentId) {
        // There is no response body to map, so the Void observable is only filtered.
        return filter(this.virtualWalletApi.removePaymentCard(paymentId));
    }

    @Override
    public Observable<PaymentCardDM> updatePaymentCard(String cardId, String nickName, PromptSetDM promptSetDM) {

        // The card id goes into the path, and the body is a PaymentCard built from just the
        // nickname and the translated prompts; the card the server returns is translated like
        // those in getPaymentCards.
        return filter(
                this.virtualWalletApi.updatePaymentCard(cardId, new PaymentCard(nickName, PromptsTranslator.cardPromptsTransform(promptSetDM)))
                .map(new Func1<PaymentCard, PaymentCardDM>() {
                    @Override
                    public PaymentCardDM call(PaymentCard paymentCard) {
                        return CardTranslator.paymentCardTransform(paymentCard);
                    }
                })
        );
    }
}
