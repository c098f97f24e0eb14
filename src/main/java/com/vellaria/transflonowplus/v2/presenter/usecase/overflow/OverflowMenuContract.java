package com.vellaria.transflonowplus.v2.presenter.usecase.overflow;

import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public interface OverflowMenuContract {

    interface OverflowMenuPresenter extends MVPPresenter<OverflowMenuView> {
        int getMenuItemsCount();

        /**
         * Loads the menu by position. The overload below loads it by dash tag.
         */
        void loadMenuFromPosition(int menuItemPosition);

        void loadMenuFromPosition(String dashTag);

        /**
         * Unlike loadMenuFromPosition, this is handled by the view, not the session model.
         */
        void loadSubMenuFromPosition(int menuItemPosition);

        void launchPridatra();

        OverflowMenuItem getOverflowMenuItem(int position);

        String getCurrentFleetId();

        void updatePridatraItem();
    }

    @SuppressWarnings("WeakerAccess")
    interface OverflowMenuView extends MVPView {
        void loadSubMenuFromPosition(int menuItemPosition);

        void launchPridatra();
    }

    /**
     * No-op view attached on detach, so view calls made afterwards are dropped.
     */
    class NullOverflowMenuView extends MVPView.NullView implements OverflowMenuView {

        @Override
        public void loadSubMenuFromPosition(int menuItemPosition) {
        }

        @Override
        public void launchPridatra() {
        }
    }
}
