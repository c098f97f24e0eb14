/*
 * Defines how the dashboard presenter and its view talk to each other. The presenter reports how
 * many tiles there are, fills one row through the MenuItem setters, follows the screen's resume
 * and pause, and handles clicks. The view gets redraw and navigation calls back. The integer
 * constants are tile ids that the presenter uses to find tiles of a given kind, and NullDashView
 * is a view whose methods do nothing.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public interface DashboardContract {

    interface DashboardPresenter extends MVPPresenter<DashboardView> {
        /**
         * These are tile ids, not list positions: many tiles can share GENERIC, and a row's
         * position is a separate index into the presenter's list.
         */
        int GENERIC       = 0;
        int LOADS         = 1;
        int NOTIFICATIONS = 2;
        int CHAT          = 3;
        int PRIDATRA     = 4;

        int  getCount();
        int  getNotificationCount();
        /**
         * pos is the row's position in the presenter's list and must be between 0 and getCount()
         * minus 1.
         */
        void setMenuItem(DashboardView.MenuItem itemView, int pos);
        void onResume();
        void onPause();
        void onMenuItemClicked(int position);
    }

    interface DashboardView extends MVPView {
        void notifyDataSetChanged();
        void goToOverflow(String dashTag);
        void goNext(MobileFeatureModel model);
        void goToPridatra();

        /**
         * Setters for a single row; the presenter calls hideAll first and then only the setters
         * the tile needs, so parts it never sets stay hidden.
         */
        interface MenuItem {
            void hideAll();
            void setImageById(final String templateId);
            void setImageByUrl(final String url);
            void setTwoColorTitle(String color1, String color2);
            void setTitle(final String title);
            void setSubtitle(final String subtitle);
            void setCount(final String displayCount);
            void setBadge(final String badges, final boolean enable);
            void applyTintToImage();
            void removeTintFromImage();
            void hideCount();
        }
    }

    /**
     * Gets the three MVPView no-ops from NullView and adds the four dashboard ones; the presenter
     * attaches it on detach, so later callbacks that call getView() do nothing.
     */
    class NullDashView extends MVPView.NullView implements DashboardView {
        @Override
        public void notifyDataSetChanged() {
            // This is supposed to be blank.
        }

        @Override
        public void goNext(MobileFeatureModel model) {
            // This is supposed to be blank.
        }

        @Override
        public void goToPridatra() {
            // This is supposed to be blank.
        }

        @Override
        public void goToOverflow(String dashTag) {
            // This is supposed to be blank.
        }
    }
}
