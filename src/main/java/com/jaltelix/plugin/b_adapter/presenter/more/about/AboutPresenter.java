/*
 * Declares the About presenter, which adds no actions beyond Presenter.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.about;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface AboutPresenter extends Presenter<AboutView> {
}
