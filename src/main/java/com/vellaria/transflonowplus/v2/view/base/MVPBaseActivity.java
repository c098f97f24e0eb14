/*
 * Base activity that holds one presenter and swaps fragments into R.id.fragments_container.
 * Subclasses store their presenter with setPresenter, and the presenter is detached when the
 * activity is destroyed. The progress and alert callbacks do nothing here, so subclasses override
 * the ones they need.
 */
package com.vellaria.transflonowplus.v2.view.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

@SuppressLint("Registered")
public class MVPBaseActivity<P extends MVPPresenter> extends BaseActivity implements MVPView {

    private P presenter;

    protected void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A presenter must have been stored with setPresenter before this runs, otherwise this
        // line throws a NullPointerException.
        presenter.detach();
    }

    @Override
    public void setInProgress(boolean show) {
    }

    @Override
    public void setInProgress(boolean show, String message) {
    }

    @Override
    public void setAlert(String title, String message) {
    }

    protected void placeFragment(String fragmentTag) {
        placeFragment(fragmentTag, null);
    }

    protected void placeFragment(String fragmentTag, Bundle args) {
        placeFragment(fragmentTag, args, true);
    }

    /**
     * fragmentTag serves three roles: the fragment class name passed to instantiate, the tag in
     * the container, and the name of the back-stack entry.
     */
    protected void placeFragment(String fragmentTag, Bundle args, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = Fragment.instantiate(this, fragmentTag);
        if(args != null) {
            fragment.setArguments(args);
        }

        transaction.replace(R.id.fragments_container, fragment, fragmentTag);
        if(addToBackStack) {
            transaction.addToBackStack(fragmentTag);
            transaction.commit();
        } else {
            // Without the back stack, the swap is committed synchronously; commitNow cannot be
            // combined with addToBackStack.
            transaction.commitNow();
        }
    }
}
