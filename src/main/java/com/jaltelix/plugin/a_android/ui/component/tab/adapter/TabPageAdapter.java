/*
 * Backs a ViewPager with fragments. instantiateItem asks the subclass's getItem for a new fragment
 * and adds it to the container in its own committed transaction, tagged "containerId:position".
 * destroyItem detaches that fragment. isViewFromObject pairs a page view with the fragment whose
 * root view it is.
 */
package com.jaltelix.plugin.a_android.ui.component.tab.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

public abstract class TabPageAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public TabPageAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = null;
        // If the container is not yet attached to a window, no fragment is created and null is
        // returned as the page object.
        if (ViewCompat.isAttachedToWindow(container)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, container.getId() + ":" + position);
            transaction.commit();
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Detaching tears down the fragment's view but leaves the fragment registered with the
        // FragmentManager.
        transaction.detach((Fragment) object);
        transaction.commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    protected abstract Fragment getItem(int position);
}
