// Stand-in for yoga-layout's YogaLayout (not served): a ViewGroup that holds a plain Yoga node per child and lays its children out in the plainest form, one after another along the flex direction.
package com.facebook.yoga.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;

import java.util.HashMap;
import java.util.Map;

public class YogaLayout extends ViewGroup {
    private final PlainYogaNode yogaNode = new PlainYogaNode();
    private final Map<View, PlainYogaNode> nodes = new HashMap<>();

    public YogaLayout(Context context) {
        super(context);
        yogaNode.setData(this);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    public YogaNode getYogaNodeForView(View view) {
        return nodes.get(view);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        PlainYogaNode childNode;
        if (child instanceof YogaLayout) {
            childNode = ((YogaLayout) child).yogaNode;
        } else {
            childNode = new PlainYogaNode();
            childNode.setData(child);
        }
        nodes.put(child, childNode);
        yogaNode.addChildAt(childNode, index < 0 ? yogaNode.getChildCount() : index);
        super.addView(child, index, params);
    }

    private boolean isRow() {
        YogaFlexDirection d = yogaNode.getFlexDirection();
        return d == YogaFlexDirection.ROW || d == YogaFlexDirection.ROW_REVERSE;
    }

    private static int childSpec(YogaValue size, int available) {
        if (size.unit == YogaUnit.POINT) {
            return MeasureSpec.makeMeasureSpec((int) size.value, MeasureSpec.EXACTLY);
        }
        if (size.unit == YogaUnit.PERCENT) {
            return MeasureSpec.makeMeasureSpec((int) (available * size.value / 100f), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST);
    }

    /**
     * Children are only measured and stacked in order; flex grow and shrink, justify, align and
     * wrap, which the library's layout applies through Yoga, are ignored here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = (int) (yogaNode.resolvedPadding(YogaEdge.LEFT) + yogaNode.resolvedPadding(YogaEdge.RIGHT));
        int padV = (int) (yogaNode.resolvedPadding(YogaEdge.TOP) + yogaNode.resolvedPadding(YogaEdge.BOTTOM));
        int availW = MeasureSpec.getSize(widthMeasureSpec) - padH;
        int availH = MeasureSpec.getSize(heightMeasureSpec) - padV;
        int main = 0;
        int cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PlainYogaNode n = nodes.get(child);
            int mH = (int) (n.resolvedMargin(YogaEdge.LEFT) + n.resolvedMargin(YogaEdge.RIGHT));
            int mV = (int) (n.resolvedMargin(YogaEdge.TOP) + n.resolvedMargin(YogaEdge.BOTTOM));
            child.measure(childSpec(n.getWidth(), availW - mH), childSpec(n.getHeight(), availH - mV));
            int w = child.getMeasuredWidth() + mH;
            int h = child.getMeasuredHeight() + mV;
            main += isRow() ? w : h;
            cross = Math.max(cross, isRow() ? h : w);
        }
        int contentW = (isRow() ? main : cross) + padH;
        int contentH = (isRow() ? cross : main) + padV;
        setMeasuredDimension(resolveSize(contentW, widthMeasureSpec), resolveSize(contentH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = (int) yogaNode.resolvedPadding(YogaEdge.LEFT);
        int y = (int) yogaNode.resolvedPadding(YogaEdge.TOP);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PlainYogaNode n = nodes.get(child);
            int left = x + (int) n.resolvedMargin(YogaEdge.LEFT);
            int top = y + (int) n.resolvedMargin(YogaEdge.TOP);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The reverse directions still place children in index order from the top-left,
            // whereas Yoga reverses them.
            if (isRow()) {
                x = left + child.getMeasuredWidth() + (int) n.resolvedMargin(YogaEdge.RIGHT);
            } else {
                y = top + child.getMeasuredHeight() + (int) n.resolvedMargin(YogaEdge.BOTTOM);
            }
        }
    }
}
