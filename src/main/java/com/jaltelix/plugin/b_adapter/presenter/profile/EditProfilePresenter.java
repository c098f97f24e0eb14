/*
 * Defines the edit-profile presenter contract: cancel, discard pending changes, or save, bound to
 * an EditProfileView.
 */
package com.jaltelix.plugin.b_adapter.presenter.profile;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface EditProfilePresenter extends Presenter<EditProfileView> {

    void cancel();

    void discardChanges();

    void save();
}
