/*
 * Interface with one accessor that returns the legacy UserHelper.
 */
package com.vellaria.transflonowplus.v2.model.storage.wrappers;

import com.vellaria.transflonowplus.data.model.helpers.UserHelper;

public interface ProviderWrapper {
    UserHelper getLegacyUserHelper();
}
