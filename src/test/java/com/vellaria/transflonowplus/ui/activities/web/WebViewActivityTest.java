/*
 * Exercises the in-app browser: a web target's headers and login form, files downloaded from a
 * page, the help button and the forgot-password page. Each test gets a backend server with a help
 * URL behaviour and a registered FLEET1 driver, and stopBackend shuts it down. Robolectric's
 * WebView loads nothing, so the tests call the page client's callbacks and the download listener
 * themselves. They then read what the view was last asked to load.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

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

import java.io.InputStream;
import java.net.InetSocketAddress;

import standin.RegisteredDriver;
import standin.StartInHost;
import standin.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A menu link: the page opens with its headers filled for the driver, the login form is
 * filled in once the page has loaded, and not again after the driver has signed in; a file
 * downloaded from the page is fetched by the device and opened.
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
        // The header value is a placeholder the screen must replace with the driver's email, as
        // the assertion below checks.
        portal.getHeaders().add(new IdValueModel("X-Driver", "<regemail>"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_WEB_TARGET, portal);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_browser);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(RegisteredDriver.EMAIL, shadow.getLastAdditionalHttpHeaders().get("X-Driver"));

        // Simulates the page finishing while the driver is not yet signed in; the screen answers
        // by loading a javascript: URL, which runs script in the page.
        shadow.getWebViewClient().onPageFinished(web, portal.getUrl());
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));

        // This plain load makes the home URL the last loaded one, so any script injected by the
        // finish below would show as a changed last URL.
        web.loadUrl(portal.getUrl() + "/home");
        // Authenticated has to be set before the page finishes; after that the form is left alone
        // and the home URL stays last.
        page.Authenticated(true);
        shadow.getWebViewClient().onPageFinished(web, portal.getUrl() + "/home");
        assertEquals(portal.getUrl() + "/home", shadow.getLastLoadedUrl());
    }

    @Test
    public void statementsDownloadedFromThePageAreFetchedAndOpened() throws Exception {
        StartInHost.installApp();
        byte[][] statements = {"%PDF-1.4 statement one".getBytes(), "%PDF-1.4 statement two, longer".getBytes()};
        // Port 0 lets the system pick a free port, which is read back below to build the site
        // address.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/statements/", exchange -> {
            // A path ending in 2.pdf gets the second statement and any other path the first. The
            // bodies differ in length, so a file from the wrong download would not match.
            byte[] body = statements[exchange.getRequestURI().getPath().endsWith("2.pdf") ? 1 : 0];
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        String site = "http://127.0.0.1:" + files.getAddress().getPort();
        try {
            // as a load's link opens it, from the screen showing the load
            Activity load = Robolectric.buildActivity(Activity.class).setup().get();
            // launchWebView only starts an intent from the calling activity; the page activity is
            // then built from that intent.
            WebViewActivity.launchWebView(load, new WebTarget("", "", site + "/statements/", false, "", "", "", "", "", ""));
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
            DownloadListener web = shadowOf((WebView) page.findViewById(R.id.wv_browser)).getDownloadListener();
            for (int i = 0; i < 2; i++) {
                // Each download is announced with its own URL, mime type and length, as a page
                // would announce it.
                web.onDownloadStart(site + "/statements/" + (i + 1) + ".pdf", "Mozilla/5.0", "attachment", "application/pdf", statements[i].length);
                Intent viewer = null;
                // The file is fetched off the main thread, so this waits up to 200 rounds of 20
                // ms, four seconds, for the viewer intent. If none comes, viewer stays null and
                // the next line fails.
                for (int wait = 0; wait < 200 && viewer == null; wait++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                    viewer = shadowOf(page).getNextStartedActivity();
                }
                assertEquals("application/pdf", viewer.getType());
                // The viewer's data is a content URI, and reading it through the resolver must
                // give exactly the bytes the server sent for this download.
                try (InputStream file = page.getContentResolver().openInputStream(viewer.getData())) {
                    assertArrayEquals(statements[i], file.readAllBytes());
                }
            }
        } finally {
            // Stopping with no delay frees the port even when an assertion above failed.
            files.stop(0);
        }
    }

    @Test
    public void helpOpensTheHelpPageTheServerNames() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra(WebViewActivity.EXTRA_WEB_TARGET,
                new WebTarget("FLEET1", "Portal", backend.url() + "/portal", false, "", "", "", "", "", ""))).setup().get();
        // The help page's address comes from the TfmpHelpURL behaviour set in setup.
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
        // The reset page's URL must carry the registered driver's user token as its query
        // parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/passwordreset/forgotpassword?usertoken=DT-1"));
    }
}
