/*
 * Base for framework Fragments that calls Injection.inject on itself in onAttach, before onCreate
 * runs, so injected fields are set by the time a subclass's onCreate uses them. Once the view
 * exists, it hands that view to the subclass's initView.
 */
package com.jaltelix.plugin.a_android.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.jaltelix.plugin.Injection;

/**
 * Base class for framework Fragments: injected from their activity's presenter scope when they
 * attach, and handed their view once it is created.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Injection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected abstract void initView(View view);
}
