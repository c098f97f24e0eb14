/*
 * Navigation action whose intent opens LoginActivity. Unlike the fixed-false screen actions, it
 * passes the caller's finishSource value through to the base class.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.login.LoginActivity;

public class NavActionGoToLogin extends NavActionBase {
    public NavActionGoToLogin(Activity sourceActivity, Boolean finishSource) {
        super(sourceActivity, finishSource);
    }

    @Override
    protected Intent getNavigationIntent() {
        return new Intent(sourceActivity, LoginActivity.class);
    }
}
