/*
 * Builds the wallet from two sources, the virtual wallet gateway for payment cards and the loyalty
 * gateway for loyalty cards. The merged result is kept in cards volatile storage, which card reads
 * and edits go through. The loyalty flow runs beginAddLoyaltyCard, setLoyaltyCardNumber and
 * getLoyaltyCardStatus, then verification, then addLoyaltyCard. The payment flow runs
 * validatePaymentCardByNumber, optionally a type choice, then the prompt answers, then
 * addPaymentCard. Each step reads what the step before it stored, so calling them out of order
 * works on stale or missing data.
 */
package com.jaltelix.plugin.c_business.wallet;

import android.util.Base64;

import com.jaltelix.plugin.d_entity.bean.bl.AccountVerifyDM;
import com.jaltelix.plugin.d_entity.bean.bl.AddLoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.CardTypeDM;
import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.PublicKeyDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;
import com.jaltelix.plugin.d_entity.exception.CardAddException;
import com.jaltelix.plugin.d_entity.exception.CardInUseException;
import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.VirtualWalletGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.CardsVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.util.math.EncryptionUtil;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The wallet (payment and loyalty cards) and the flows that add cards to it. The add flows keep
 * their progress in the cards volatile storage between the calls of the screens.
 */
@Singleton
public class WalletUseCaseImpl implements WalletUseCase {

    /**
     * Digits of the card number sent for the prototype check, and the status a server gives a
     * duplicate card or a card still in use.
     */
    static final int CARD_BIN_SIZE = 6;
    /**
     * Compared in isConflict; only this status becomes CardInUseException or
     * CardAddException(CONFLICT).
     */
    private static final int HTTP_CONFLICT = 409;
    /**
     * Length of the suffix compared by similarPaymentCardExists, which also rejects shorter
     * numbers.
     */
    private static final int LAST_DIGITS = 4;

    @Inject VirtualWalletGatewayInterface virtualWalletApi;
    @Inject LoyaltyApiGatewayInterface loyaltyApi;
    @Inject CardsVolatileStorageInterface cardsVolatileStorage;
    @Inject RxThreadingProvider threadingProvider;

    /**
     * Set by cardValidationChooseType and read by validatePaymentCardByType at subscription. It
     * lives in this singleton, not in cards storage, so it is 0 until a type is chosen and
     * survives resets of the add flows.
     */
    private int chosenCardTypeId;

    /**
     * The stored wallet first (when it holds any card), then the one fetched from the server.
     */
    @Override
    public Observable<WalletDM> getWallet() {
        // A wallet with no payment and no loyalty cards is treated as nothing stored, so the
        // caller then sees only the server's wallet. With one stored card, subscribers get two
        // items: the stored wallet, then the fetched one.
        WalletDM stored = cardsVolatileStorage.cloneWalletDM();
        Observable<WalletDM> fromStorage = stored.getPaymentCards().isEmpty() && stored.getLoyaltyCards().isEmpty()
                ? Observable.<WalletDM>empty() : Observable.just(stored);
        // concatWith subscribes to the fetch only after the stored item has been emitted, so a
        // fetch failure arrives after that item.
        return fromStorage.concatWith(fetchWallet());
    }

    @Override
    public Observable<WalletDM> fetchWallet() {
        // zip pairs the first item of each request, so both must succeed; if either fails, the
        // result fails and storage keeps the old wallet. Each side contributes only its own card
        // list.
        return Observable.zip(virtualWalletApi.getPaymentCards(), loyaltyApi.getLoyaltyCards(), new Func2<WalletDM, WalletDM, WalletDM>() {
            @Override
            public WalletDM call(WalletDM payment, WalletDM loyalty) {
                WalletDM wallet = new WalletDM();
                wallet.updatePaymentCards(payment.getPaymentCards());
                wallet.updateLoyaltyCards(loyalty.getLoyaltyCards());
                return wallet;
            }
        }).doOnNext(new Action1<WalletDM>() {
            @Override
            public void call(WalletDM walletDM) {
                // The merged wallet replaces the stored one before subscribers see it, so later
                // local lookups reflect the server's state.
                cardsVolatileStorage.setWalletDm(walletDM);
            }
        }).compose(threadingProvider.getThreadingPolicy(WalletDM.class));
    }

    /**
     * A card already in the wallet is reported without asking the server. Otherwise the server
     * status is kept for the next steps: token, demographic prompts and how many must be answered.
     */
    @Override
    public Observable<LoyaltyCardStatusDM> getLoyaltyCardStatus() {
        // Set by setLoyaltyCardNumber; the lookup runs when the method is called, not on
        // subscription.
        final String cardNumber = cardsVolatileStorage.getAddLoyaltyCardFlowDM().cardNumber;
        // A card already in the stored wallet is answered locally, and the flow's token, prompts
        // and tries are left as they were.
        if (cardsVolatileStorage.cloneWalletDM().getLoyaltyCardByNumber(cardNumber) != null) {
            return Observable.just(new LoyaltyCardStatusDM(true));
        }
        return loyaltyApi.getCardStatus(cardNumber).doOnNext(new Action1<LoyaltyCardStatusDM>() {
            @Override
            public void call(LoyaltyCardStatusDM status) {
                cardsVolatileStorage.setAddLoyaltyCardToken(status.getCardToken());
                cardsVolatileStorage.setAddLoyaltyCardPrompts(status.getPrompts());
                cardsVolatileStorage.setRequiredFields(status.getRequiredFields());
                // Tries are reset on every status fetch, so fetching the status again restores
                // them.
                cardsVolatileStorage.resetAddLoyaltyCardVerificationTries();
            }
        }).compose(threadingProvider.getThreadingPolicy(LoyaltyCardStatusDM.class));
    }

    @Override
    public PromptSetDM getDemographicFields() {
        return cardsVolatileStorage.getAddLoyaltyCardFlowDM().getPrompts();
    }

    @Override
    public void beginAddLoyaltyCard() {
        // Must come first: the later steps read the number, token and prompts that this reset
        // clears.
        cardsVolatileStorage.resetAddLoyaltyCard();
    }

    @Override
    public void setLoyaltyCardNumber(String cardNumber) {
        cardsVolatileStorage.setAddLoyaltyCardNumber(cardNumber);
    }

    /**
     * Verifies the card being added with the account credentials of its owner.
     */
    @Override
    public Observable<Boolean> verifyAccount(String email, String password) {
        // The card number is read when verifyAccount is called; a success stores the returned
        // token for addLoyaltyCard.
        return loyaltyApi.verifyAccount(cardsVolatileStorage.getAddLoyaltyCardFlowDM().cardNumber, email, password)
                .map(keepVerifiedToken())
                .compose(threadingProvider.getThreadingPolicy(Boolean.class));
    }

    @Override
    public boolean canVerifyDemographicFields() {
        // True while tries remain; each verifyDemographicFields call lowers the count by one, and
        // getLoyaltyCardStatus restores it.
        return cardsVolatileStorage.getAddLoyaltyCardFlowDM().remainingVerificationTries > 0;
    }

    /**
     * Each call uses up one verification try.
     */
    @Override
    public Observable<Boolean> verifyDemographicFields(Map<String, String> demographicAnswers) {
        // The answers are stored and a try is used when the method is called, before any
        // subscription, so a request that fails or is never subscribed still costs a try.
        cardsVolatileStorage.updateAddLoyaltyCardPrompts(demographicAnswers);
        cardsVolatileStorage.decreaseRemainingVerificationTries();
        AddLoyaltyCardDM flow = cardsVolatileStorage.getAddLoyaltyCardFlowDM();
        // Only the required prompts that have answers are sent, read from the flow just updated.
        return loyaltyApi.verifyDemographicFields(flow.cardNumber, flow.getRequiredAnsweredPrompts())
                .map(keepVerifiedToken())
                .compose(threadingProvider.getThreadingPolicy(Boolean.class));
    }

    private Func1<AccountVerifyDM, Boolean> keepVerifiedToken() {
        return new Func1<AccountVerifyDM, Boolean>() {
            @Override
            public Boolean call(AccountVerifyDM verify) {
                // A null success counts as not verified.
                boolean verified = Boolean.TRUE.equals(verify.success);
                if (verified) {
                    // The token is replaced only on success, so a failed attempt keeps the token
                    // from the status step.
                    cardsVolatileStorage.setAddLoyaltyCardToken(verify.cardToken);
                }
                return verified;
            }
        };
    }

    /**
     * An added card ends the flow; the wallet is then fetched again so it shows the card.
     */
    @Override
    public Observable<Boolean> addLoyaltyCard() {
        // The whole flow object is sent, so the number, token and answered prompts must already be
        // in place.
        return loyaltyApi.addLoyaltyCard(cardsVolatileStorage.getAddLoyaltyCardFlowDM())
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Boolean added) {
                        // A false or null reply is passed through and the flow is kept, so the
                        // user can correct the data and retry.
                        if (!Boolean.TRUE.equals(added)) {
                            return Observable.just(added);
                        }
                        // The flow is cleared before the wallet is fetched again; if that fetch
                        // fails, the observable fails even though the card was added and the flow
                        // is gone.
                        cardsVolatileStorage.resetAddLoyaltyCard();
                        // Emits the original true once per fetched wallet, after storage holds the
                        // new card list.
                        return fetchWallet().map(new Func1<WalletDM, Boolean>() {
                            @Override
                            public Boolean call(WalletDM walletDM) {
                                return added;
                            }
                        });
                    }
                })
                .compose(threadingProvider.getThreadingPolicy(Boolean.class));
    }

    @Override
    public Observable<PaymentCardDM> getPaymentCard(final String paymentToken) {
        // Answered from storage when the token is known, without a request; otherwise the wallet
        // is fetched, which also refreshes storage.
        PaymentCardDM stored = cardsVolatileStorage.cloneWalletDM().getPaymentCard(paymentToken);
        if (stored != null) {
            return Observable.just(stored);
        }
        return fetchWallet().map(new Func1<WalletDM, PaymentCardDM>() {
            @Override
            public PaymentCardDM call(WalletDM walletDM) {
                // For a token the fetched wallet lacks, whatever getPaymentCard returns for it is
                // emitted.
                return walletDM.getPaymentCard(paymentToken);
            }
        });
    }

    /**
     * The server refuses (409) to remove a card that a transaction still uses.
     */
    @Override
    public Observable<Void> removePaymentCard(String paymentToken) {
        // The card must be in the stored wallet; the server receives its id, not the token.
        final PaymentCardDM card = cardsVolatileStorage.cloneWalletDM().getPaymentCard(paymentToken);
        return virtualWalletApi.removePaymentCard(card.getId())
                .onErrorResumeNext(new Func1<Throwable, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Throwable throwable) {
                        return Observable.error(isConflict(throwable) ? new CardInUseException() : throwable);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Runs only when the server call completes, so a failed or refused removal
                        // leaves the stored wallet untouched.
                        cardsVolatileStorage.removePaymentCard(card);
                    }
                })
                .compose(threadingProvider.getThreadingPolicy(Void.class));
    }

    /**
     * True when a wallet card ends with the same last four digits as the given number.
     */
    @Override
    public boolean similarPaymentCardExists(String cardNumber) {
        if (cardNumber == null || cardNumber.length() < LAST_DIGITS) {
            return false;
        }
        // Example: for 1234567812345678 the suffix is 5678, and any stored card whose number ends
        // in 5678 makes the result true.
        String lastDigits = cardNumber.substring(cardNumber.length() - LAST_DIGITS);
        for (PaymentCardDM card : cardsVolatileStorage.cloneWalletDM().getPaymentCards()) {
            if (card.getNumber() != null && card.getNumber().endsWith(lastDigits)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the server which card types the number's BIN may be. A resolved type comes with its
     * prompts; the result is kept for the type choice, the prompt answers and the add.
     */
    @Override
    public Observable<CardValidationDM> validatePaymentCardByNumber(String cardNumber) {
        // The full number goes out with the BIN size and a local Luhn verdict; the Luhn check runs
        // when this method is called.
        return virtualWalletApi.getPaymentCardPrototype(cardNumber, CARD_BIN_SIZE, isLuhnValid(cardNumber))
                .flatMap(new Func1<CardValidationDM, Observable<CardValidationDM>>() {
                    @Override
                    public Observable<CardValidationDM> call(CardValidationDM validation) {
                        // A resolved type needs a second request for its prompts; an unresolved
                        // one is emitted as is, waiting for cardValidationChooseType and
                        // validatePaymentCardByType.
                        return validation.isCardTypeResolved() ? withPrompts(validation) : Observable.just(validation);
                    }
                })
                .doOnNext(new Action1<CardValidationDM>() {
                    @Override
                    public void call(CardValidationDM validation) {
                        // Stored even when the type is unresolved, since the type choice, the
                        // prompt answers and addPaymentCard all read this record.
                        cardsVolatileStorage.setLastValidatedCard(validation);
                    }
                })
                .compose(threadingProvider.getThreadingPolicy(CardValidationDM.class));
    }

    @Override
    public Observable<CardValidationDM> validatePaymentCardByType() {
        // Deferred so the stored validation and chosenCardTypeId are read at subscription;
        // cardValidationChooseType must be called before subscribing.
        return Observable.defer(new Func0<Observable<CardValidationDM>>() {
            @Override
            public Observable<CardValidationDM> call() {
                CardValidationDM validation = cardsVolatileStorage.getLastValidatedCard();
                // Sets the resolved type on the object getLastValidatedCard returned, so
                // withPrompts can read its typeId.
                validation.setResolvedType(validation.getTypeOptionById(chosenCardTypeId));
                return withPrompts(validation);
            }
        }).compose(threadingProvider.getThreadingPolicy(CardValidationDM.class));
    }

    private Observable<CardValidationDM> withPrompts(final CardValidationDM validation) {
        // Needs a resolved type; the prompts for that type id are set on the same validation
        // object, which is then emitted.
        return virtualWalletApi.getPaymentCardPrompts(validation.getResolvedType().typeId)
                .map(new Func1<PromptSetDM, CardValidationDM>() {
                    @Override
                    public CardValidationDM call(PromptSetDM prompts) {
                        validation.setPrompts(prompts);
                        return validation;
                    }
                });
    }

    @Override
    public void cardValidationChooseType(int cardTypeId) {
        // Only remembered here; nothing is sent until validatePaymentCardByType is subscribed.
        chosenCardTypeId = cardTypeId;
    }

    @Override
    public void paymentCardValidationAnswerPrompts(Map<String, String> answers) {
        // The answers go into the prompts of the last validated card, which addPaymentCard sends.
        cardsVolatileStorage.getLastValidatedCard().getPrompts().updatePrompts(answers);
    }

    /**
     * Adds the last validated card. The number travels encrypted with the server's public key;
     * a card the server already holds fails with CardAddException(CONFLICT).
     */
    @Override
    public Observable<Void> addPaymentCard(final String cardNumber, final String cardCvv, final String nickname) {
        // Both are read when addPaymentCard is called, so the validation must already hold a
        // resolved type and its prompts.
        final CardValidationDM validation = cardsVolatileStorage.getLastValidatedCard();
        final CardTypeDM type = validation.getResolvedType();
        return virtualWalletApi.getPublicKey()
                .flatMap(new Func1<PublicKeyDM, Observable<PaymentCardDM>>() {
                    @Override
                    public Observable<PaymentCardDM> call(PublicKeyDM publicKey) {
                        // The key bytes become Base64 text without line breaks, and the card
                        // number is RSA-encrypted with that key; the public key is fetched on
                        // every add.
                        String encryptedCardNumber = EncryptionUtil.encryptRsa(Base64.encodeToString(publicKey.key, Base64.NO_WRAP), cardNumber);
                        return virtualWalletApi.addPaymentCard(type.fromAccount, type.typeId, type.hostVerify, encryptedCardNumber,
                                cardCvv, null, nickname, null, validation.getPrompts());
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<PaymentCardDM>>() {
                    @Override
                    public Observable<PaymentCardDM> call(Throwable throwable) {
                        // Placed after flatMap, so a 409 from either the key request or the add
                        // becomes CardAddException(CONFLICT); other errors pass through unchanged.
                        return Observable.error(isConflict(throwable) ? new CardAddException(CardAddException.CONFLICT) : throwable);
                    }
                })
                .map(new Func1<PaymentCardDM, Void>() {
                    @Override
                    public Void call(PaymentCardDM card) {
                        // The card returned by the server is added to the wallet from
                        // cloneWalletDM, which is then stored back, so the card shows without
                        // another fetch.
                        WalletDM wallet = cardsVolatileStorage.cloneWalletDM();
                        wallet.addPaymentCard(card);
                        cardsVolatileStorage.setWalletDm(wallet);
                        return null;
                    }
                })
                .compose(threadingProvider.getThreadingPolicy(Void.class));
    }

    /**
     * Sends the card's new nickname with its prompts updated by the answers.
     */
    @Override
    public Observable<Void> updatePaymentCard(String paymentToken, String cardCvv, String nickname, Map<String, String> answers) {
        // The card must be in the stored wallet; the answers update its prompts before the
        // request, which carries the card id, the nickname and those prompts.
        PaymentCardDM card = cardsVolatileStorage.cloneWalletDM().getPaymentCard(paymentToken);
        card.prompts.updatePrompts(answers);
        return virtualWalletApi.updatePaymentCard(card.getId(), nickname, card.prompts)
                .map(new Func1<PaymentCardDM, Void>() {
                    @Override
                    public Void call(PaymentCardDM updated) {
                        // The server's version of the card replaces the stored one in the saved
                        // wallet.
                        WalletDM wallet = cardsVolatileStorage.cloneWalletDM();
                        wallet.updatePaymentCard(updated);
                        cardsVolatileStorage.setWalletDm(wallet);
                        return null;
                    }
                })
                .compose(threadingProvider.getThreadingPolicy(Void.class));
    }

    @Override
    public int getRequiredDemographicFields() {
        return cardsVolatileStorage.getAddLoyaltyCardFlowDM().requiredFields;
    }

    private static boolean isConflict(Throwable throwable) {
        // Only a Retrofit HttpException with status 409 counts; network errors and other statuses
        // do not.
        return throwable instanceof HttpException && ((HttpException) throwable).code() == HTTP_CONFLICT;
    }

    /**
     * Luhn check from the rightmost digit, doubling every second digit and subtracting 9 from
     * doubles above 9. Example: 79927398713 sums to 70, which is divisible by 10, so it is valid.
     */
    private static boolean isLuhnValid(String cardNumber) {
        int sum = 0;
        boolean doubled = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = Character.digit(cardNumber.charAt(i), 10);
            // Any non-digit, such as a space or a dash, makes the number invalid; Character.digit
            // also accepts non-ASCII decimal digits.
            if (digit < 0) {
                return false;
            }
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        // An empty string sums to 0 and so counts as valid.
        return sum % 10 == 0;
    }
}
