package com.jaltelix.plugin.b_adapter.presenter.more.legal;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

/**
 * Loads a bundled HTML text (legal information, for example) named by its raw resource id.
 */
public interface HtmlContentPresenter extends Presenter<HtmlContentView> {
}
