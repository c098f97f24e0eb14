/*
 * Performs login as one observable chain in which each step starts only after the previous one
 * emits. The session is stored first, then the loyalty data, then the resume check runs, and the
 * switch to the logged state comes last. An error at any step ends the chain before that switch,
 * so the machine stays in this state.
 */
package com.jaltelix.plugin.c_business.onboarding.statemachine.states;

import com.jaltelix.plugin.c_business.onboarding.statemachine.GoToStateAction;
import com.jaltelix.plugin.c_business.onboarding.statemachine.OBStateBase;
import com.jaltelix.plugin.d_entity.bean.bl.LoginDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.SessionDM;

import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The state before a session exists. A successful login stores the session and the household's
 * loyalty data, looks for a transaction to resume and moves to the logged state; a failed one
 * stays here.
 */
@Singleton
public class OBStateLogin extends OBStateBase {

    @Override
    public Observable<LoginDM> onLogin(final String username, final String password) {
        // The target state is looked up when onLogin builds the chain, not when the login
        // succeeds. The switch to it then runs for every LoginDM the chain emits.
        return this.onBoardingApi.get().login(username, password).compose(this.threadingProvider.getThreadingPolicy(SessionDM.class)).flatMap(new Func1<SessionDM, Observable<LoyaltyDM>>() {
            @Override
            public Observable<LoyaltyDM> call(SessionDM session) {
                // The session is stored before the loyalty request is built, so every later step
                // starts after the session is stored.
                authProvider.storeSession(session.token, session.userName, session.expire);
                return loyaltyApi.get().getLoyalty().compose(threadingProvider.getThreadingPolicy(LoyaltyDM.class)).doOnNext(new Action1<LoyaltyDM>() {
                    @Override
                    public void call(LoyaltyDM loyalty) {
                        userVolatileStorrage.get().setLoyaltyDM(loyalty);
                    }
                });
            }
        }).flatMap(new Func1<LoyaltyDM, Observable<LoginDM>>() {
            @Override
            public Observable<LoginDM> call(LoyaltyDM loyaltyDM) {
                // The loyalty value is not passed on. It survives only in volatile storage, and
                // the LoginDM that is emitted comes from checkTransactionStatus.
                return checkTransactionStatus();
            }
        }).doOnNext(new GoToStateAction(this.stateMachine.get(), this.stateMachine.get().obStateLogged.get()));
    }
}
