package com.jaltelix.plugin.c_business.onboarding.statemachine.states;

import javax.inject.Singleton;

/**
 * Login while a card or email of the onboarding is pending: it logs in as the login state does.
 */
@Singleton
public class OBStateLoginForCard extends OBStateLogin {
}
