/*
 * Keeps the presenter's current view in one field. The constructor sets it, attach overwrites it
 * with whatever is passed, null included, and getView returns the latest value.
 */
package com.vellaria.transflonowplus.v2.presenter;

import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

/**
 * Holds the presenter's view, the one given at construction until attach replaces it. Subclasses
 * decide what detach attaches in its place.
 */
public abstract class MVPBasePresenter<V extends MVPView> implements MVPPresenter<V> {
    private V view;

    public MVPBasePresenter(V view) {
        this.view = view;
    }

    @Override
    public void attach(V v) {
        this.view = v;
    }

    @Override
    public V getView() {
        return view;
    }
}
