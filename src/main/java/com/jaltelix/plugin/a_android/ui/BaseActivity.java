/*
 * Common base for the plugin's activities: it injects dependencies on create and releases them on
 * destroy, places an AuthenticationErrorFragment over the content, and tells the navigation
 * controller when the UI is shown or hidden. It also holds a pending next-activity Intent carried
 * in the launch Intent's extras, so that a later goToNextActivity can continue the chain.
 */
package com.jaltelix.plugin.a_android.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaltelix.plugin.Injection;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.connectivity.AuthenticationErrorFragment;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionUseIntent;
import com.jaltelix.plugin.b_adapter.controller.NavigationController;

import javax.inject.Inject;

/**
 * Base class for Activities: handles injection, reports UI visibility to the NavigationController
 * and carries the next activity Intent along.
 */
public abstract class BaseActivity extends Activity {
    /**
     * NO_ANIM_ID of 0 is the value FragmentTransaction takes to mean no animation.
     */
    protected static final Integer DO_NOTHING_ANIMATOR_ID = R.anim.pfj_content_anim_static;
    protected static final Integer DO_NOTHING_ANIMATION_ID = R.anim.pfj_screen_anim_static;
    protected static final Integer NO_ANIM_ID = 0;
    @Inject
    NavigationController navigationController;
    protected Intent nextActivityIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and before subclass onCreate code after super, so
        // injected fields are ready for both.
        Injection.inject(this);
        setContentView(getContentLayoutId());
        // Every activity hosts an AuthenticationErrorFragment on top of its content
        if (savedInstanceState == null) {
            // Only on a fresh create: after recreation the FragmentManager restores the fragment
            // itself, so adding it again would stack a second copy.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, new AuthenticationErrorFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onStop() {
        // The controller hears of hiding before the activity stops and of showing only after
        // super.onStart. It therefore treats the UI as visible only between these two calls.
        navigationController.onUiHide();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        navigationController.onUiShow();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, including subclass onCreate code, so overrides of handleIntent see
        // a fully created activity.
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent replaces the old one before handleIntent reads it.
        this.setIntent(intent);
        handleIntent();
    }

    protected void handleIntent() {
        // If the current Intent carries a next-activity Intent, it is captured. Otherwise a
        // previously captured one is written back, so a new Intent without the extra, arriving
        // through onNewIntent, does not lose the pending step.
        if (getIntent().hasExtra(NavActionBase.NEXT_ACTIVITY_INTENT_KEY)) {
            nextActivityIntent = getIntent().getParcelableExtra(NavActionBase.NEXT_ACTIVITY_INTENT_KEY);
        } else if (nextActivityIntent != null) {
            getIntent().putExtra(NavActionBase.NEXT_ACTIVITY_INTENT_KEY, nextActivityIntent);
        }
    }

    public void goToNextActivity(boolean finishSelf) {
        // nextActivityIntent is null when no Intent carrying the extra has been received.
        new NavActionUseIntent(this, finishSelf, nextActivityIntent).execute();
    }

    protected abstract int getContentLayoutId();

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, mirroring the inject call at the start of onCreate.
        Injection.reject(this);
        super.onDestroy();
    }
}
