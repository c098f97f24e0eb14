/*
 * Toothpick factory for WalletUseCaseImpl. createInstance constructs the use case, injects its
 * four dependencies from the root scope and returns it. The scope passed in is used only to reach
 * its root, and the scope-annotation flag reflects the class's @Singleton.
 */
package com.jaltelix.plugin.c_business.wallet;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class WalletUseCaseImpl$$Factory implements Factory<WalletUseCaseImpl> {
  private MemberInjector<WalletUseCaseImpl> memberInjector = new WalletUseCaseImpl$$MemberInjector();

  @Override public WalletUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    WalletUseCaseImpl walletUseCaseImpl = new WalletUseCaseImpl();
    memberInjector.inject(walletUseCaseImpl, targetScope);
    return walletUseCaseImpl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
