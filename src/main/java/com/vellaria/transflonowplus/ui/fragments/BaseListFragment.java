/*
 * Gives a ListFragment the same forwarding to the hosting BaseActivity as BaseFragment, plus a
 * message dialog, a title-only setter and item lookup through the list adapter. The dialog,
 * message and toast helpers skip the call while the fragment is detached; the other helpers assume
 * it is attached. Once initActionListener runs, up and logo clicks go back to the activity.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.content.pm.ApplicationInfo;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;

/**
 * The list form of {@link BaseFragment}: the same reach into the hosting {@link BaseActivity}.
 */
public class BaseListFragment extends ListFragment implements CustomActionBar.OnActionsCallbacks {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * A fragment with its own layout shows the text in that layout's empty view.
     */
    @Override
    public void setEmptyText(CharSequence text) {
        // Looks only in this fragment's own view; before onCreateView has returned there is no
        // view, so empty is null.
        android.view.View empty = getView() == null ? null : getView().findViewById(android.R.id.empty);
        // Only a TextView with the standard empty id is filled here; anything else, including no
        // view at all, is handed to ListFragment's own handling.
        if (empty instanceof android.widget.TextView) {
            ((android.widget.TextView) empty).setText(text);
        } else {
            super.setEmptyText(text);
        }
    }

    /** Makes this fragment the receiver of the action bar's button, up and logo clicks. */
    protected void initActionListener() {
        getBaseActivity().setOnActionsCallbacks(this);
    }

    protected boolean isDebugBuild() {
        return (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setTitle(String title) {
        getBaseActivity().setTitle(title);
    }

    public Object getItem(int position) {
        // Reads from the adapter set with setListAdapter, so the position must be within that
        // adapter's count.
        return getListAdapter().getItem(position);
    }

    public void setTitle(int titleResId) {
        getBaseActivity().setTitle(titleResId);
    }

    public void setTitleOnly(int titleResId) {
        getBaseActivity().setTitleOnly(titleResId);
    }

    protected void addLabeledButton(int strResId) {
        getBaseActivity().addLabeledButton(strResId);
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

    public void showMessage(String title, String message, String buttonText) {
        if (getBaseActivity() != null) {
            // The activity shows the dialog; the call is skipped while the fragment is detached.
            getBaseActivity().showMessageDialog(title, message, buttonText);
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
     * Empty by default; subclasses that add a labeled button override it.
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
