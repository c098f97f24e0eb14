/*
 * Walks the login screen from a refused password to the forgot-password page and its contact
 * notice. It then goes back to the form and logs in successfully into the main frame. Which page
 * is showing is told by the fragment in the container view.
 */
package com.jaltelix.plugin.a_android.ui.component.login;

import android.app.AlertDialog;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.forgot.ForgotPasswordFragment;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends PluginUiTestBase {

    /**
     * A wrong password is refused with its own message; forgot password tells how to get
     * a new one and leads back; the right password opens the main frame.
     */
    @Test
    public void wrongPasswordRefusedForgotPasswordAndLogin() {
        LoginActivity login = follow(startLanding(), LoginActivity.class);

        type(login, R.id.et_username, USER);
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.btn_login);
        AlertDialog refused = waitForDialog("the wrong credentials alert");
        assertEquals(login.getString(R.string.pfj_wrong_credentials), messageOf(refused));
        refused.dismiss();

        click(login, R.id.tv_forgot_password);
        // The forgot-password page replaces the form inside the same activity, so the check is on
        // the container fragment, not on a new activity.
        waitFor("forgot password screen", () -> login.getFragmentManager().findFragmentById(R.id.container_view_id) instanceof ForgotPasswordFragment);
        click(login, R.id.btn_contact);
        assertEquals(login.getString(R.string.pfj_forgot_password_contact), messageOf(waitForDialog("guest services contact")));
        click(login, R.id.btn_back);
        waitFor("login form again", () -> login.getFragmentManager().findFragmentById(R.id.container_view_id) instanceof LoginFragment);

        // Only the password is typed again; the username entered before the detour must still be
        // in the form for this login to reach the frame.
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        assertTrue(follow(login, FrameActivity.class) != null);
    }
}
