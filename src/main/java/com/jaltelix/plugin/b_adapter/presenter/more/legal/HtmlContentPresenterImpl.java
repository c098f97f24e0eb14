/*
 * Loads an HTML text on attach. The view names the raw resource id, moreUseCase reads it as a
 * string, and the view gets either the content or a generic error.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.legal;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.more.MoreUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

@PresenterSingleton
public class HtmlContentPresenterImpl extends BasePresenter<HtmlContentView> implements HtmlContentPresenter {

    @Inject
    MoreUseCase moreUseCase;

    @Override
    public void attachView(HtmlContentView view) {
        super.attachView(view);
        // Each attach starts a new read, and the read is handed to manageSubscription like the
        // other presenters' requests.
        manageSubscription(moreUseCase.getRawString(view.getRawContentId())
                .subscribe(html -> view.setHtmlContent(html), throwable -> view.showGenericError()));
    }
}
