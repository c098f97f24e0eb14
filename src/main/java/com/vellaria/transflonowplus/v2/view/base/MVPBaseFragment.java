/*
 * Ties a presenter's lifetime to the fragment and routes the view's progress and alert calls to
 * the base fragment's dialogs. The presenter must be handed in through setPresenter before it is
 * used. onDestroy detaches it after the fragment's own teardown, and skips the call when none was
 * ever set.
 */
package com.vellaria.transflonowplus.v2.view.base;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

/**
 * The fragment form of {@link MVPBaseActivity}: holds the presenter and detaches it when the
 * fragment goes. Progress and alerts go to the hosting activity's dialogs.
 */
public abstract class MVPBaseFragment<P extends MVPPresenter> extends BaseFragment implements MVPView {

    private P presenter;

    protected void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void setInProgress(boolean inProgress) {
        if (inProgress) {
            // The cast to String selects the message overload for the null literal.
            showProgressDialog((String) null);
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void setInProgress(boolean inProgress, String message) {
        if (inProgress) {
            showProgressDialog(message);
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void setAlert(String title, String message) {
        // When getBaseActivity returns null, the alert is dropped without being shown.
        if (getBaseActivity() != null) {
            getBaseActivity().showMessageDialog(title, message, getString(android.R.string.ok));
        }
    }
}
