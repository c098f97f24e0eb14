/*
 * Banner the no-connectivity presenter shows or hides, either at once or animated.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

public interface NoConnectivityView {
    /**
     * transition false applies the state at once, true animates it.
     */
    void showError(boolean show, boolean transition);
}
