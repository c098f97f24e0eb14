/*
 * Hosts the login flow in a ContainerActivity, with LoginFragment as the main screen and
 * ForgotPasswordFragment shown over it. showLogin returns to the form from either state.
 */
package com.jaltelix.plugin.a_android.ui.component.login;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.a_android.ui.component.forgot.ForgotPasswordFragment;

public class LoginActivity extends ContainerActivity {

    @Override
    protected void onNewViewInput() {
        setMainFragment(new LoginFragment(), false, true);
    }

    /**
     * The forgot password screen goes on the back stack, so back returns to the login form.
     */
    public void showForgotPassword() {
        setMainFragment(new ForgotPasswordFragment(), true, false);
    }

    public void showLogin() {
        // With a back-stack entry, popping it brings back the login form underneath. With none, a
        // new login form is set through onNewViewInput.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            onNewViewInput();
        }
    }
}
