/*
 * Sets an EditProfileFragment's presenter and dialog creator from the given Toothpick scope. No
 * superclass injector is called, so only these two fields are filled.
 */
package com.jaltelix.plugin.a_android.ui.component.profile;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EditProfileFragment$$MemberInjector implements MemberInjector<EditProfileFragment> {
  @Override public void inject(EditProfileFragment target, Scope scope) {
    target.presenter = scope.getInstance(EditProfilePresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
