/*
 * Generic presenter interface that binds a presenter to one view type through attach, detach and
 * getView.
 */
package com.vellaria.transflonowplus.v2.presenter.base;

public interface MVPPresenter<V extends MVPView> {
    void attach(V v);
    void detach();
    V    getView();
}
