/*
 * Lifecycle contract that every presenter here implements, each for its own view type V.
 */
package com.jaltelix.plugin.b_adapter.presenter;

/**
 * A presenter drives one view at a time: attachView hands it the view, detachView lets it go.
 */
public interface Presenter<V> {

    void attachView(V view);

    void detachView();
}
