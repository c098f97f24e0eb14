package com.jaltelix.plugin.a_android.ui;

import android.os.Bundle;

/**
 * Base class for ContainerActivities that attach their presenters on create and detach them on
 * destroy.
 */
public abstract class PresentableActivity extends ContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters attach after super.onCreate, so injection and the content view are already in
        // place.
        attachPresenters();
    }

    @Override
    protected void onDestroy() {
        // Presenters detach after super.onDestroy, which has already called Injection.reject.
        super.onDestroy();
        detachPresenters();
    }

    /**
     * Called when this View attaches to the Lifecycle to provide an opportunity to attach the
     * Presenters that will drive this Activity's behavior
     */
    abstract protected void attachPresenters();

    /**
     * Called when this View detaches from the Lifecycle to provide an opportunity to detach the
     * Presenters that drive this Activity's behavior
     */
    abstract protected void detachPresenters();
}
