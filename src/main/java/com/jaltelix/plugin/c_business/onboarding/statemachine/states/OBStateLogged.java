/*
 * Changes one answer of the base state: isLoggedIn always returns true, and everything else is
 * inherited unchanged.
 */
package com.jaltelix.plugin.c_business.onboarding.statemachine.states;

import com.jaltelix.plugin.c_business.onboarding.statemachine.OBStateBase;

import javax.inject.Singleton;

/**
 * The state of a verified session. Logout and login verification are those of the base state.
 */
@Singleton
public class OBStateLogged extends OBStateBase {

    @Override
    public boolean isLoggedIn() {
        return true;
    }
}
