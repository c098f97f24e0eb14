package com.jaltelix.plugin.c_business.onboarding.statemachine.states;

import com.jaltelix.plugin.c_business.onboarding.statemachine.OBStateBase;

import javax.inject.Singleton;

/**
 * An onboarding step that no transition of the plugin reaches: every call gets the behaviour of
 * the base state.
 */
@Singleton
public class OBStateEmailForCard extends OBStateBase {
}
