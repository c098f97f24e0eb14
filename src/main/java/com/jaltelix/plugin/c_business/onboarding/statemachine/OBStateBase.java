/*
 * Provides the shared behaviour of the onboarding states that the state machine forwards use-case
 * calls to. Most operations throw a RuntimeException naming the concrete state class, while
 * logout, last-user lookup and login verification are implemented here. Collaborators are
 * injected, most behind Lazy, so each is resolved on get(). Login verification chains a local
 * token check, server session verification, a loyalty fetch and a transaction-status check, then
 * moves the shared state machine to the logged or the login state. The transaction status decides
 * whether a fueling step, transaction id and location are written to volatile storage.
 */
package com.jaltelix.plugin.c_business.onboarding.statemachine;

import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.LoginDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.SessionDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;
import com.jaltelix.plugin.d_entity.exception.LoginException;
import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.MobileTransactionApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.OnBoardingApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.FuelingVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.util.ui.StringUtils;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import toothpick.Lazy;

/**
 * Super class for on boarding states
 *
 * Only some of the use-case methods are implemented, all other throw a runtime exception when called.
 */
@Singleton
abstract public class OBStateBase implements OnBoardingUseCase {

    /**
     * Appended to the concrete class name, so the message tells which state rejected the call.
     */
    private static final String UNSUPPORTED_OPERATION = " - This operation is not supported in the current state !";
    @Inject
    protected Lazy<OnBoardingStateMachine> stateMachine;
    @Inject
    protected AuthProvider authProvider;
    @Inject
    protected Lazy<SimplePersistedStorageInterface> peristentStorrage;
    @Inject
    protected Lazy<OnBoardingApiGatewayInterface> onBoardingApi;
    @Inject
    protected Lazy<LoyaltyApiGatewayInterface> loyaltyApi;
    @Inject
    protected Lazy<MobileTransactionApiGatewayInterface> mobileTransactionApi;
    @Inject
    protected Lazy<UserVolatileStorageInterface> userVolatileStorrage;
    @Inject
    protected Lazy<FuelingVolatileStorageInterface> fuelingFlowVolatileStorage;
    @Inject
    protected RxThreadingProvider threadingProvider;

    @Override
    public Observable<LoginDM> onLogin(final String username, final String password){
        // Default for calls the current state does not handle; when reached through the state
        // machine's proxy, this exception arrives wrapped in its RuntimeException.
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    @Override
    public Observable onCardNumber() {
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    @Override
    public Observable onDriverType() {
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    @Override
    public Observable<Void> onLogout(){
        // Clears the session on subscription and emits one null. After the threading policy, it
        // moves to the login state. Nothing runs until the result is subscribed.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                authProvider.clearSession();
                subscriber.onNext(null);
            }
        }).compose(this.threadingProvider.getThreadingPolicy(Void.class)).doOnNext(new GoToStateAction(this.stateMachine.get(), this.stateMachine.get().obStateLogin.get()));
    }

    @Override
    public String getLastUser(){
        return authProvider.getLastAuthUserName();
    }

    /**
     * Returns false for any state that does not override it.
     */
    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public Observable onPrompts() {
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    @Override
    public Observable onPromptsCancel() {
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    @Override
    public Observable getDemographics() {
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    @Override
    public Observable onDemographics() {
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    @Override
    public Observable onEmail() {
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    public Observable onEmailCancel(){
        throw new RuntimeException(this.getClass().getName() + UNSUPPORTED_OPERATION);
    }

    /**
     * On success it emits the LoginDM from checkTransactionStatus and moves to the logged state;
     * failures of the session or loyalty calls move to the login state and are passed on.
     */
    @Override
    public Observable<LoginDM> onVerifyLogin() {

        // An empty token short-circuits, so the expiry is read only when a token exists; an expiry
        // earlier than now counts as invalid.
        if(StringUtils.isEmpty(authProvider.getAuthToken()) || authProvider.getAuthExpire().before(new Date())) {
            // Switched here because the error returned below has no doOnError transition attached.
            stateMachine.get().moveToState(stateMachine.get().obStateLogin.get());
            return Observable.error(new LoginException("token.invalid"));
        } else {
            // The loyalty request is created only inside the flatMap, so the verified session is
            // stored before it starts.
            return this.onBoardingApi.get().verifyLogin().compose(this.threadingProvider.getThreadingPolicy(SessionDM.class)).flatMap(new Func1<SessionDM, Observable<LoyaltyDM>>() {
                @Override
                public Observable<LoyaltyDM> call(SessionDM session) {
                    // Replaces token, user name and expiry with the values from the verified
                    // session.
                    authProvider.storeSession(session.token, session.userName, session.expire);
                    return loyaltyApi.get().getLoyalty().compose(threadingProvider.getThreadingPolicy(LoyaltyDM.class)).doOnNext(new Action1<LoyaltyDM>() {
                        @Override
                        public void call(LoyaltyDM loyalty) {
                            // Loyalty data is cached as a side effect; the next flatMap discards
                            // the value itself.
                            userVolatileStorrage.get().setLoyaltyDM(loyalty);
                        }
                    });
                }
            }).flatMap(new Func1<LoyaltyDM, Observable<LoginDM>>() {
                @Override
                public Observable<LoginDM> call(LoyaltyDM loyaltyDM) {
                    // Errors from the status check never reach the doOnError below, because
                    // checkTransactionStatus turns them into LoginDM(false, false).
                    return checkTransactionStatus();
                }
            }).doOnNext(new GoToStateAction(this.stateMachine.get(), this.stateMachine.get().obStateLogged.get())).doOnError(new GoToStateAction(this.stateMachine.get(), this.stateMachine.get().obStateLogin.get()));
        }
    }

    /**
     * Maps the current transaction status to a LoginDM. Some statuses first write fueling state to
     * volatile storage. Any error, including one from deletePreauth, yields LoginDM(false, false).
     */
    protected Observable<LoginDM> checkTransactionStatus() {
        return this.mobileTransactionApi.get().getCurrentTransactionStatus().compose(this.threadingProvider.getThreadingPolicy(TransactionStatusDM.class)).flatMap(new Func1<TransactionStatusDM, Observable<LoginDM>>() {
            @Override
            public Observable<LoginDM> call(TransactionStatusDM status) {
                if (status == null) {
                    return Observable.just(new LoginDM(false, false));
                }

                switch (status.status) {
                    case 2:
                        // Deletes the pre-authorisation and reports LoginDM(false, false) once the
                        // delete emits.
                        return mobileTransactionApi.get().deletePreauth(status.transactionId).compose(threadingProvider.getThreadingPolicy(Void.class)).map(new Func1<Void, LoginDM>() {
                            @Override
                            public LoginDM call(Void aVoid) {
                                return new LoginDM(false, false);
                            }
                        });
                    case 3:
                        // Example: status 3 with transaction 42 stores step 7, id 42 and the
                        // location, then emits LoginDM(true, false).
                        return resumeTransaction(7, status.transactionId, status.locationId, false);
                    case 4:
                    case 5:
                        // Statuses 4 and 5 share step 8 and pass true as the second LoginDM flag.
                        return resumeTransaction(8, status.transactionId, status.locationId, true);
                    case 6:
                    case 7:
                        // Check last transaction from persistent storage.
                        long lastDoneTransaction = peristentStorrage.get().getLastDoneTransaction(authProvider.getLoggedInUser());
                        // When the ids match there is no return, so control falls through to
                        // default; a differing id stores step 9.
                        if (lastDoneTransaction != status.transactionId.longValue()) {
                            return resumeTransaction(9, status.transactionId, status.locationId, true);
                        }
                    default:
                        return Observable.just(new LoginDM(false, false));
                }
            }
        }).onErrorResumeNext(Observable.just(new LoginDM(false, false)));
    }

    /**
     * Writes step, transaction id and location before emitting, so storage is set as soon as the
     * status is mapped.
     */
    private Observable<LoginDM> resumeTransaction(int step, Long transactionId, Integer locationId, boolean resetIfNecessary) {
        fuelingFlowVolatileStorage.get().setFuelingStep(step);
        fuelingFlowVolatileStorage.get().setTransactionId(transactionId);
        fuelingFlowVolatileStorage.get().setLocationId(locationId);
        return Observable.just(new LoginDM(true, resetIfNecessary));
    }

}
