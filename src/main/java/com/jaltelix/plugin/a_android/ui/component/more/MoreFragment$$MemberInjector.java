/*
 * Sets a MoreFragment's presenter field to the MorePresenter the given scope resolves; this is the
 * fragment's only injected member.
 */
package com.jaltelix.plugin.a_android.ui.component.more;

import com.jaltelix.plugin.b_adapter.presenter.more.MorePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MoreFragment$$MemberInjector implements MemberInjector<MoreFragment> {
  @Override public void inject(MoreFragment target, Scope scope) {
    target.presenter = scope.getInstance(MorePresenter.class);
  }
}
