/*
 * Toothpick member injector that sets the three package-visible use-case fields of
 * NavigationControllerImpl from the given scope.
 */
package com.jaltelix.plugin.b_adapter.controller;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class NavigationControllerImpl$$MemberInjector implements MemberInjector<NavigationControllerImpl> {
  /**
   * The fields are assigned directly, so they must stay non-private and in this package, and
   * renaming one means changing its assignment here.
   */
  @Override public void inject(NavigationControllerImpl target, Scope scope) {
    target.pinUseCase = scope.getInstance(com.jaltelix.plugin.c_business.pin.PinUseCase.class);
    target.fuelingActionUseCase = scope.getInstance(com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase.class);
    target.fuelingStateUseCase = scope.getInstance(com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase.class);
  }
}
