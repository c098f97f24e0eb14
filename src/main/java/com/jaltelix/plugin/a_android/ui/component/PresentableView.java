package com.jaltelix.plugin.a_android.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jaltelix.plugin.Injection;

/**
 * A common "parent" class for all views in the plugin.
 */
public abstract class PresentableView extends FrameLayout {
    public PresentableView(Context context) {
        super(context);
        init(context);
    }

    public PresentableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers, so a subclass
     * field with an initializer would overwrite what readView or attachPresenters set here.
     */
    private void init(Context context) {
        // Inflated with a null root and added first, so readView can find the children; the layout
        // gets FrameLayout default params, which match the parent.
        addView(inflate(context, getLayoutId(), null));
        // Injection must come before attachPresenters, which expects injected presenters.
        Injection.inject(this, getActivity(context));

        readView();

        attachPresenters();

        configView();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Reading views defined in the xml layout.
     */
    protected abstract void readView();

    /**
     * Configuring the view. For example, set some click listeners on its elements.
     */
    protected abstract void configView();

    /**
     * Attaching presenters. Presenters should be injected at this moment.
     */
    protected abstract void attachPresenters();

    /**
     * If there are any clean up code that should be done here.
     */
    protected abstract void detachPresenters();

    /**
     * Window focus, not the activity lifecycle, drives onResume and onPause, so a dialog taking
     * focus also pauses the view.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachPresenters();
    }

    /**
     * Called when the view's window gains focus.
     */
    protected void onResume() {
    }

    /**
     * Called when the view's window loses focus.
     */
    protected void onPause() {
    }

    protected Activity getActivity() {
        return getActivity(getContext());
    }

    /**
     * Returns null when no Activity is found in the wrapper chain.
     */
    protected Activity getActivity(Context context) {
        Context currentContext = context;
        while (currentContext instanceof ContextWrapper) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            currentContext = ((ContextWrapper) currentContext).getBaseContext();
        }
        return null;
    }
}
