package com.vellaria.transflonowplus.ui.widgets.actionbar;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "PMD.TooManyMethods", "PMD.DataflowAnomalyAnalysis"})
public final class CustomActionBar$$MemberInjector implements MemberInjector<CustomActionBar> {
  @Override
  public void inject(CustomActionBar target, Scope scope) {
    // Assigns the field directly from the scope, so messageDispatcher must stay non-private and
    // this class must stay in the same package.
    target.messageDispatcher = scope.getInstance(MessageDispatcher.class);
  }
}
