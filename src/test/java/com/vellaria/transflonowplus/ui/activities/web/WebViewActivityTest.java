package com.vellaria.transflonowplus.ui.activities.web;

import android.content.Intent;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.ui.activities.home.HelpActivity;
import com.vellaria.transflonowplus.ui.activities.home.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A menu link: the page opens with its headers filled for the driver, the login form is
 * filled in once the page has loaded, and not again after the driver has signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private BackendServer backend;

    @Before
    public void registeredDriver() throws Throwable {
        backend = new BackendServer();
        backend.addBehavior("TfmpHelpURL", backend.url() + "/help");
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", ""));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void headersFilledAndTheFormFilledOnlyUntilSignedIn() {
        WebTarget portal = new WebTarget("FLEET1", "Portal", backend.url() + "/portal", true, "login",
                "user", "pass", "go", "driver", "secret");
        portal.getHeaders().add(new IdValueModel("X-Driver", "<regemail>"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_WEB_TARGET, portal);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_browser);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(RegisteredDriver.EMAIL, shadow.getLastAdditionalHttpHeaders().get("X-Driver"));

        shadow.getWebViewClient().onPageFinished(web, portal.getUrl());
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));

        web.loadUrl(portal.getUrl() + "/home");
        page.Authenticated(true);
        shadow.getWebViewClient().onPageFinished(web, portal.getUrl() + "/home");
        assertEquals(portal.getUrl() + "/home", shadow.getLastLoadedUrl());
    }

    @Test
    public void helpOpensTheHelpPageTheServerNames() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra(WebViewActivity.EXTRA_WEB_TARGET,
                new WebTarget("FLEET1", "Portal", backend.url() + "/portal", false, "", "", "", "", "", ""))).setup().get();
        page.onHelpButtonClicked();
        Intent open = shadowOf(page).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
        assertEquals(backend.url() + "/help", shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordOpensTheResetPageWithTheDriversToken() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_pw_action).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        ForgotPasswordWebActivity reset = Robolectric.buildActivity(ForgotPasswordWebActivity.class, open).setup().get();
        WebView web = (WebView) reset.findViewById(R.id.wv_browser);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/passwordreset/forgotpassword?usertoken=DT-1"));
    }
}
