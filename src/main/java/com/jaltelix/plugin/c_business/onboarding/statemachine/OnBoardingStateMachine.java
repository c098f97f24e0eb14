package com.jaltelix.plugin.c_business.onboarding.statemachine;

import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicForCardOrType;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicsForCardAndEmail;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateDemographicsForTypeAndEmail;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateEmailForCard;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateEmailForType;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLogged;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLogin;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForCard;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForCardAndEmail;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStateLoginForTypeAndEmail;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStatePromptsForCard;
import com.jaltelix.plugin.c_business.onboarding.statemachine.states.OBStatePromptsForEmail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Singleton;

import toothpick.Lazy;

/**
 * In essence an implementation of the state-pattern for on boarding. As it is not convenient to have the underlying states acting on the user interface directly the use cases switch the current state.
 * For this to work the state-machine itself needs to implement the use case interface, therefore entries to on boarding will actually be of type {@link OnBoardingUseCase}.
 * <p/>
 * This works by java reflection (generated dynamic proxy) on the use case-methods, by redirecting calls due to the interface to the actual current state.
 */
@Singleton
public class OnBoardingStateMachine implements InvocationHandler {

    @Inject
    public Lazy<OBStateLogin> obStateLogin;
    @Inject
    public Lazy<OBStateLogged> obStateLogged;
    @Inject
    public Lazy<OBStatePromptsForCard> obStatePromptsForCard;
    @Inject
    public Lazy<OBStateEmailForCard> obStateEmailForCard;
    @Inject
    public Lazy<OBStateEmailForType> obStateEmailForType;
    @Inject
    public Lazy<OBStateDemographicForCardOrType> obStateDemographicForCardOrType;
    @Inject
    public Lazy<OBStatePromptsForEmail> obStatePromptsForEmail;
    @Inject
    public Lazy<OBStateLoginForCardAndEmail> obStateLoginForCardAndEmail;
    @Inject
    public Lazy<OBStateLoginForCard> obStateLoginForCard;
    @Inject
    public Lazy<OBStateLoginForTypeAndEmail> obStateLoginForTypeAndEmail;
    @Inject
    public Lazy<OBStateDemographicsForCardAndEmail> obStateDemographicsForCardAndEmail;
    @Inject
    public Lazy<OBStateDemographicsForTypeAndEmail> obStateDemographicsForTypeAndEmail;

    /**
     * This stays null until moveToState or the first proxied call. invoke then starts in the login
     * state.
     */
    private OBStateBase currentState;

    /**
     * The proxy exposes only OnBoardingUseCase, and every call on it goes through invoke. Passing
     * the one machine instance makes all proxies share a single current state.
     */
    public static OnBoardingUseCase getUseCaseProxy(OnBoardingStateMachine uniqueInstance) {
        return (OnBoardingUseCase) Proxy.newProxyInstance(OnBoardingStateMachine.class.getClassLoader(), new Class[]{OnBoardingUseCase.class}, uniqueInstance);
    }

    /**
     * Invokes the method on {@link #currentState}
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (currentState == null) {
            moveToState(this.obStateLogin.get());
        }
        // Exceptions thrown by a state, including unsupported-operation errors, arrive wrapped by
        // reflection and are wrapped once more here. Callers must unwrap the cause twice to reach
        // the original.
        try {
            return method.invoke(currentState, args);
        } catch (Exception e) {
            throw new RuntimeException("Something is wrong with the OnBoardingStateMachine-InvocationHandler", e);
        }
    }

    /**
     * This only replaces the target of later calls. No state is notified or reset.
     */
    public void moveToState(OBStateBase state) {
        currentState = state;
    }

}
