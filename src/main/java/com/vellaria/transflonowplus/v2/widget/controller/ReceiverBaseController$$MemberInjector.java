/*
 * Sets ReceiverBaseController's messageDispatcher from a Toothpick Scope.
 * LoadsController$$MemberInjector runs this first so its subclass also gets the dispatcher.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for {@link ReceiverBaseController}
 */
public final class ReceiverBaseController$$MemberInjector implements MemberInjector<ReceiverBaseController> {

  @Override public void inject(ReceiverBaseController target, Scope scope) {
    target.messageDispatcher = scope.getInstance(com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher.class);
  }
}
