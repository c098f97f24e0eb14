/*
 * Stores the caller's intent and finishSource flag at construction. Every request returns that
 * same intent object, uncopied and unchanged, so later edits the caller makes to it still show
 * through.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;

/**
 * Convenience action that navigates with a complete, caller-supplied Intent.
 */
public class NavActionUseIntent extends NavActionBase{

    private Intent nextActivityIntent;

    public NavActionUseIntent(Activity sourceActivity, Boolean finishSource, Intent nextActivityIntent) {
        super(sourceActivity, finishSource);
        this.nextActivityIntent = nextActivityIntent;
    }

    @Override
    protected Intent getNavigationIntent() {
        return nextActivityIntent;
    }
}
