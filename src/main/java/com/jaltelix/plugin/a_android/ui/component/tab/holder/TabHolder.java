/*
 * Wires a two-tab header to a ViewPager. The constructor looks up the two tab labels, the sliding
 * marker and the pager inside one inflated view. bind then sets the label texts and makes a tap on
 * the left or right label animate the pager to page 0 or 1. It also installs the adapter and
 * registers this holder as a page-change listener. From then on, every scroll callback moves the
 * marker in step with the pager.
 */
package com.jaltelix.plugin.a_android.ui.component.tab.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.tab.adapter.TabPageAdapter;
import com.jaltelix.util.ui.view.xyfraction.XYFractionLinearLayout;

public class TabHolder extends ViewPager.SimpleOnPageChangeListener {

    private final TextView leftTabText;
    private final TextView rightTabText;
    private final XYFractionLinearLayout marker;
    private final ViewPager viewPager;

    public TabHolder(View view) {
        marker = (XYFractionLinearLayout) view.findViewById(R.id.tab_marker);

        leftTabText = (TextView) view.findViewById(R.id.tab_left);
        rightTabText = (TextView) view.findViewById(R.id.tab_right);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
    }

    /**
     * leftTextId and rightTextId are string resource ids, because TextView.setText(int) resolves
     * them as resources.
     */
    public void bind(int leftTextId, int rightTextId, TabPageAdapter tabPageAdapter) {
        leftTabText.setText(leftTextId);
        leftTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });
        rightTabText.setText(rightTextId);
        rightTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });
        viewPager.setAdapter(tabPageAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // position plus positionOffset runs continuously across a swipe. For example, page 0 with
        // offset 0.4 gives 0.4, and settling on page 1 gives 1.0, so the marker follows the drag
        // instead of jumping between tabs.
        marker.setXFraction(position + positionOffset);
    }
}
