package com.vellaria.transflonowplus.v2.presenter.usecase.overflow;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import javax.inject.Inject;

/**
 * Menu data calls go to SessionModel. Sub-menu and Pridatra navigation go to the view.
 */
public class OverflowMenuPresenterImpl extends MVPBasePresenter<OverflowMenuContract.OverflowMenuView> implements OverflowMenuContract.OverflowMenuPresenter {
    @Inject
    SessionModel sessionModel;

    public OverflowMenuPresenterImpl(OverflowMenuContract.OverflowMenuView view) {
        super(view);
        // Injected in the constructor so sessionModel is set before any delegating call.
        AppComponentProvider
                .getAppComponent()
                .inject(this);
    }

    @Override
    public void detach() {
        // Replaces the view with the no-op one, so navigation calls after detach do nothing.
        attach(new OverflowMenuContract.NullOverflowMenuView());
    }

    @Override
    public int getMenuItemsCount() {
        return sessionModel.getOverflowMenuItemCount();
    }

    @Override
    public void loadMenuFromPosition(int menuItemPosition) {
        sessionModel.loadMenuList(menuItemPosition);
    }

    @Override
    public void loadMenuFromPosition(String dashTag) {
        sessionModel.loadMenuList(dashTag);
    }

    @Override
    public void loadSubMenuFromPosition(int menuItemPosition) {
        // Forwarded to the view. After detach this is a no-op.
        getView().loadSubMenuFromPosition(menuItemPosition);
    }

    @Override
    public void launchPridatra() {
        // Forwarded to the view. After detach this is a no-op.
        getView().launchPridatra();
    }

    @Override
    public OverflowMenuItem getOverflowMenuItem(int position) {
        return sessionModel.getOverflowMenuItem(position);
    }

    @Override
    public String getCurrentFleetId() {
        return sessionModel.getCurrentFleetId();
    }

    @Override
    public void updatePridatraItem() {
        sessionModel.updatePridatraItem();
    }

}
