/*
 * Assigns the AboutPresenter resolved from the scope to the fragment's package-private presenter
 * field, its only injected member.
 */
package com.jaltelix.plugin.a_android.ui.component.more.about;

import com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AboutFragment$$MemberInjector implements MemberInjector<AboutFragment> {
  @Override public void inject(AboutFragment target, Scope scope) {
    target.presenter = scope.getInstance(AboutPresenter.class);
  }
}
