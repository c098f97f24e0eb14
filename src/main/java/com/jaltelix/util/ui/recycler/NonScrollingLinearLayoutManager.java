/*
 * A vertical linear layout manager that reports it cannot scroll vertically, so the RecyclerView
 * using it never scrolls vertically on its own.
 */
package com.jaltelix.util.ui.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that never scrolls by itself, for a list inside a scrolling parent.
 */
public class NonScrollingLinearLayoutManager extends LinearLayoutManager {
    public NonScrollingLinearLayoutManager(Context context) {
        // The one-argument parent constructor gives the default vertical orientation.
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
