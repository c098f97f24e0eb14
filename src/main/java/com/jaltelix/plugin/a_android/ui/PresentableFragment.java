package com.jaltelix.plugin.a_android.ui;

import android.view.View;

/**
 * Base class for ContainedFragments that downcast their view and have Presenters that drive their
 * behavior. Presenters are attached in initView and detached in onDetach.
 */
public abstract class PresentableFragment extends ContainedFragment {
    /**
     * Final to fix the order. View references are read first, presenters attach next and may use
     * them, then configView runs with presenters attached.
     */
    @Override
    protected final void initView(View view) {
        readView(view);
        attachPresenters();
        configView();
    }

    @Override
    public void onDetach() {
        // Presenters are detached after the framework's onDetach has run.
        super.onDetach();
        detachPresenters();
    }

    /**
     * Called from initView to provide an extending View the opportunity to save off references to
     * its View attributes for easy access later. It is up to the Presenter to determine how to use
     * these
     *
     * @param view the View to downcast and use
     */
    abstract protected void readView(View view);

    /**
     * Called from initView to attach the Presenters that drive this Fragment
     */
    abstract protected void attachPresenters();

    abstract protected void configView();

    abstract protected void detachPresenters();
}
