/*
 * Declares the callbacks for following the user's location. Resume and pause bracket the location
 * updates, and the permission and GPS callbacks report how the user answered a prompt.
 */
package com.jaltelix.plugin.b_adapter.presenter.location;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

/**
 * Follows the closest station while the view is started, and walks the user through a missing
 * permission or a switched-off GPS.
 */
public interface LocationAwarePresenter extends Presenter<LocationAwareView> {
    void onResume();

    void onPause();

    void onPermissionsOk();

    void onPermissionsError();

    void onGpsStatusOk();

    void onGpsStatusError();
}
