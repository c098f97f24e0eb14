/*
 * Forwards title, button, progress, error and toast requests from a fragment to its hosting
 * activity, cast to BaseActivity. The dialog and toast helpers do nothing while the fragment is
 * detached, because getActivity then returns null; the title, button and action-listener helpers
 * assume the fragment is attached. After initActionListener, the activity sends action bar clicks
 * here: up and logo clicks go back to the activity, and the labeled button does nothing unless a
 * subclass overrides it.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.content.pm.ApplicationInfo;
import android.support.v4.app.Fragment;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;

/**
 * Base of the host's fragments: reaches the hosting {@link BaseActivity} for its action bar,
 * progress and error dialogs, and takes the action bar's callbacks once
 * {@link #initActionListener()} is called.
 */
public class BaseFragment extends Fragment implements CustomActionBar.OnActionsCallbacks {

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null while the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    /** Makes this fragment the receiver of the action bar's button, up and logo clicks. */
    protected void initActionListener() {
        getBaseActivity().setOnActionsCallbacks(this);
    }

    protected boolean isDebugBuild() {
        // True when the application is marked debuggable, which debug builds set.
        return (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setTitle(String title) {
        getBaseActivity().setTitle(title);
    }

    public void setTitle(int titleResId) {
        getBaseActivity().setTitle(titleResId);
    }

    protected void addLabeledButton(int strResId) {
        getBaseActivity().addLabeledButton(strResId);
    }

    protected void removeLabeledButton() {
        getBaseActivity().removeLabeledButton();
    }

    protected void addInstructionalButton(String htmlText) {
        getBaseActivity().addInstructionalButton(htmlText);
    }

    public void showProgressDialog(int messageResId) {
        if (getBaseActivity() != null) {
            getBaseActivity().showProgressDialog(messageResId);
        }
    }

    public void showProgressDialog(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showProgressDialog(message);
        }
    }

    public void hideProgressDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideProgressDialog();
        }
    }

    public void showError(Throwable throwable) {
        if (getBaseActivity() != null) {
            getBaseActivity().showError(throwable);
        }
    }

    public void showError(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showError(message);
        }
    }

    public void showError(int errResId) {
        if (getBaseActivity() != null) {
            getBaseActivity().showError(errResId);
        }
    }

    public void showToast(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(message);
        }
    }

    /**
     * Empty, so that only fragments which show a labeled button need to react to it.
     */
    @Override
    public void onLabeledButtonClicked() {
    }

    @Override
    public void onUpButtonClicked() {
        getBaseActivity().onUpButtonClicked();
    }

    @Override
    public void onLogoClicked() {
        getBaseActivity().onLogoClicked();
    }
}
