package com.vellaria.transflonowplus.v2.presenter.base;

public interface MVPView {
    void setInProgress(boolean inProgress);

    void setInProgress(boolean inProgress, String message);

    void setAlert(String title, String message);

    /**
     * View whose methods do nothing. Presenters can call it after detach without checking for
     * null.
     */
    class NullView implements MVPView{
        @Override
        public void setInProgress(boolean inProgress) {
            // This is supposed to be blank.
        }

        @Override
        public void setInProgress(boolean inProgress, String message) {
            // This is supposed to be blank.
        }

        @Override
        public void setAlert(String title, String message) {
            // This is supposed to be blank.
        }
    }
}
