/*
 * Gives the model layer the user record that ProviderHelper restores for the held context.
 */
package com.vellaria.transflonowplus.v2.view.storage.wrappers;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;

/**
 * View implementation of the provider wrapper contract.
 *
 * @see ProviderWrapper
 */
public class ProviderWrapperImpl implements ProviderWrapper {

    private Context context;

    public ProviderWrapperImpl(Context context) {
        this.context = context;
    }

    @Override
    public UserHelper getLegacyUserHelper() {
        // Fetches the ProviderHelper instance for the stored context and returns whatever user its
        // restoreUser call yields.
        return ProviderHelper.getInstance(context).restoreUser();
    }
}
