/*
 * Gives every cell the same half margin on all four sides. Neighbouring cells therefore end up two
 * half margins apart, and outer cells one half margin from the edge.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellaria.transflonowplus.R;

/**
 * Spaces the cells of the overflow menu's grid evenly.
 */
public class OverflowGridDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = view.getResources().getDimensionPixelSize(R.dimen.margin_half);
        outRect.set(space, space, space, space);
    }
}
