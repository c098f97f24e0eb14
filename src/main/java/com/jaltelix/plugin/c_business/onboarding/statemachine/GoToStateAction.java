/*
 * Turns a state change into an RxJava Action1 so it can be attached to doOnNext or doOnError. The
 * received value is ignored, and the fixed target state becomes the current state.
 */
package com.jaltelix.plugin.c_business.onboarding.statemachine;

import rx.functions.Action1;

public class GoToStateAction implements Action1<Object> {
    private final OnBoardingStateMachine stateMachine;
    private final OBStateBase targetState;

    public GoToStateAction(final OnBoardingStateMachine stateMachine, final OBStateBase targetState) {

        this.stateMachine = stateMachine;
        this.targetState = targetState;
    }

    @Override
    public void call(Object o) {
        this.stateMachine.moveToState(this.targetState);
    }
}
