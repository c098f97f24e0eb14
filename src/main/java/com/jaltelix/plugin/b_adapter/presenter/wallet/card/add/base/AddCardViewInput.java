/*
 * Serializable screen input that carries one navigation choice, meant to be one of the
 * OnDoneNavigation constants.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base;

import com.jaltelix.util.type.BundleSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddCardViewInput extends BundleSerializable {

    /**
     * Source retention makes this only a compile-time marker, so the field is still a plain int
     * and can hold any value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnDoneNavigation {
        int NAVIGATE_TO_WALLET = 1;
        int NAVIGATE_TO_FUELING = 2;
    }

    private @OnDoneNavigation int onDoneNavigation;

    public AddCardViewInput(@OnDoneNavigation int onDoneNavigation) {
        this.onDoneNavigation = onDoneNavigation;
    }

    public int getOnDoneNavigation() {
        return onDoneNavigation;
    }
}
