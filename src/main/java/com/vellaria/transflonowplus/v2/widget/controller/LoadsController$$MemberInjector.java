/*
 * Fills LoadsController's injected fields from a Toothpick Scope. It first runs the
 * ReceiverBaseController injector so the inherited messageDispatcher is set, then looks up
 * LoadsModel and StringStore in the same scope.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for {@link LoadsController}
 */
public final class LoadsController$$MemberInjector implements MemberInjector<LoadsController> {

  private MemberInjector superMemberInjector = new ReceiverBaseController$$MemberInjector();

  @Override public void inject(LoadsController target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.loadsModel = scope.getInstance(com.vellaria.transflonowplus.v2.model.loads.LoadsModel.class);
    target.stringStore = scope.getInstance(com.vellaria.transflonowplus.v2.model.framework.strings.StringStore.class);
  }
}
