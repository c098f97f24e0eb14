/*
 * Performs one navigation step from a source activity. A subclass supplies the target Intent, and
 * execute starts it, optionally for a result, then optionally finishes the source with a result
 * code. Every constructor ends in the one that runs injection, so the navigation controller and
 * logger are set before execute. The next-activity helpers read, attach and clear a chained Intent
 * under the same extra key that BaseActivity.handleIntent keeps.
 */
package com.jaltelix.plugin.a_android.ui;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.Injection;
import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;

import javax.inject.Inject;

public abstract class NavActionBase {
    public static final String NEXT_ACTIVITY_INTENT_KEY = "next.activity.intent";
    @Inject
    public NavigationController navigationController;
    @Inject
    public LoggingProvider loggingProvider;
    protected Activity sourceActivity;
    protected Boolean finishSource;
    private Integer requestCode;
    private Integer resultCode;
    private Intent resultData;

    /**
     * For startActivityForResult: the source stays open, and the non-null requestCode selects the
     * for-result branch.
     */
    public NavActionBase(Activity fromActivity, Integer requestCode) {
        this(fromActivity, false);
        this.requestCode = requestCode;
    }

    /**
     * For returning a result: there is no request code, and the source is finished after setResult
     * is called with these values.
     */
    public NavActionBase(Activity fromActivity, Integer resultCode, Intent resultData) {
        this(fromActivity, true);
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    public NavActionBase(Activity fromActivity, Boolean finishSource) {
        this.sourceActivity = fromActivity;
        this.finishSource = finishSource;
        // Injection happens here, and every constructor reaches this point.
        Injection.inject(this);
    }

    public void execute() {
        executeWithIntent();
    }

    protected void executeWithIntent() {
        // if the Activity is finishing and shouldn't do anything, no navigation
        if (!sourceActivity.isFinishing()) {
            // A null target skips starting anything but still lets the source finish, so a
            // subclass can use this to only close the activity.
            Intent targetIntent = getNavigationIntent();
            if (targetIntent != null) {
                if (requestCode != null) {
                    loggingProvider.log("Navigation startActivityForResult: " + sourceActivity.getClass().getSimpleName() + " -> " + getTargetName(targetIntent));
                    sourceActivity.startActivityForResult(targetIntent, requestCode);
                } else {
                    loggingProvider.log("Navigation startActivity: " + sourceActivity.getClass().getSimpleName() + " -> " + getTargetName(targetIntent));
                    sourceActivity.startActivity(targetIntent);
                }
            }
            if (finishSource) {
                if (resultCode != null) { // this might be null if finish is not part of a startActivityForResult
                    // setResult is called before finish so the result is set when the activity
                    // closes.
                    sourceActivity.setResult(resultCode, resultData);
                }
                sourceActivity.finish();
            }
        }
    }

    abstract protected Intent getNavigationIntent();

    protected void attachNextIntent(Intent mainTarget, Intent nextTarget) {
        mainTarget.putExtra(NEXT_ACTIVITY_INTENT_KEY, nextTarget);
    }

    protected Intent getNextIntent() {
        // Returns null when the source's Intent carries no chained Intent.
        return sourceActivity.getIntent().getParcelableExtra(NEXT_ACTIVITY_INTENT_KEY);
    }

    protected void clearNextIntent() {
        sourceActivity.getIntent().removeExtra(NEXT_ACTIVITY_INTENT_KEY);
    }

    public String getTargetName(Intent intent) {
        // Explicit intents log the component's short class name. Implicit ones log action and
        // data, for example "android.intent.action.VIEW:null" when no data is set.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : (intent.getAction() + ":" + intent.getData());
    }
}
