/*
 * Shows the About screen. On attach it logs the screen and gives the view the version string from
 * MiscStaticDataUseCase, read again on every attach.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.about;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

@PresenterSingleton
public class AboutPresenterImpl extends BasePresenter<AboutView> implements AboutPresenter {

    @Inject
    MiscStaticDataUseCase miscStaticDataUseCase;

    @Override
    public void attachView(AboutView view) {
        super.attachView(view);
        analyticsUseCase.logState("About Screen");
        view.setVersion(miscStaticDataUseCase.getVersion());
    }
}
