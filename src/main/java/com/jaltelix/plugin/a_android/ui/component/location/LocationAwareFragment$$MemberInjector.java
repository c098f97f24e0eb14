/*
 * Toothpick-generated injector that fills the fragment's presenter and dialog creator fields from
 * the given scope, looking each one up by class.
 */
package com.jaltelix.plugin.a_android.ui.component.location;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

// This class is generated. Do not modify.
public final class LocationAwareFragment$$MemberInjector implements MemberInjector<LocationAwareFragment> {
  @Override public void inject(LocationAwareFragment target, Scope scope) {
    // Fields are assigned directly, so they must stay non-private.
    target.locationAwarePresenter = scope.getInstance(LocationAwarePresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
