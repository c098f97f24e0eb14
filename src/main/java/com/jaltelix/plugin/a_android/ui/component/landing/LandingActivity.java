/*
 * Container activity that sets up Raygun crash reporting when created and shows the landing
 * fragment as its main content.
 */
package com.jaltelix.plugin.a_android.ui.component.landing;

import android.os.Bundle;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;

import main.java.com.mindscapehq.android.raygun4android.RaygunClient;

public class LandingActivity extends ContainerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is initialized first, before the exception handler and pulse are attached.
        RaygunClient.init(getApplicationContext());
        RaygunClient.attachExceptionHandler();
        RaygunClient.attachPulse(this);
    }

    @Override
    protected void onNewViewInput() {
        setMainFragment(new LandingFragment(), false, false);
    }
}
