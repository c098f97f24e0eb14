/*
 * Fills DOTManager for Toothpick by taking DOTStore, DOTCloudHelper and MessageDispatcher from the
 * given scope, in that order. It assigns them straight into the fields, so those fields must stay
 * non-private and in this package.
 */
package com.vellaria.transflonowplus.v2.model.eld.dot;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("PMD")
public final class DOTManager$$MemberInjector implements MemberInjector<DOTManager> {
  @Override
  public void inject(DOTManager target, Scope scope) {
    target.dotStore = scope.getInstance(DOTStore.class);
    target.dotCloudHelper = scope.getInstance(DOTCloudHelper.class);
    target.messageDispatcher = scope.getInstance(MessageDispatcher.class);
  }
}
