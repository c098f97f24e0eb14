/*
 * Creates this demographic state for Toothpick and fills it with the base injector. The injector
 * is typed to OBStateBase, so only the base fields are set, and a field added in the subclass
 * would be left empty.
 */
package com.jaltelix.plugin.c_business.onboarding.statemachine.states;

import com.jaltelix.plugin.c_business.onboarding.statemachine.OBStateBase$$MemberInjector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds the state in the root scope and injects the members it inherits from OBStateBase.
 */
public final class OBStateDemographicsForTypeAndEmail$$Factory implements Factory<OBStateDemographicsForTypeAndEmail> {
  private MemberInjector<com.jaltelix.plugin.c_business.onboarding.statemachine.OBStateBase> memberInjector = new OBStateBase$$MemberInjector();

  @Override public OBStateDemographicsForTypeAndEmail createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OBStateDemographicsForTypeAndEmail state = new OBStateDemographicsForTypeAndEmail();
    memberInjector.inject(state, targetScope);
    return state;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Always resolves to the root scope, so the dependencies come from there.
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    // Returns true for the @Singleton annotation on the created class.
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
