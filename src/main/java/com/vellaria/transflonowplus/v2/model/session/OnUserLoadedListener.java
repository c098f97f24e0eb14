/*
 * Single-method callback that receives two boolean flags, named user and fleet.
 */
package com.vellaria.transflonowplus.v2.model.session;

public interface OnUserLoadedListener {
    void onUserLoaded(boolean user, boolean fleet);
}
