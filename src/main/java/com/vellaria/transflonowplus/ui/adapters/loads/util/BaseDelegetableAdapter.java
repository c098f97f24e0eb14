/*
 * Builds one map from item type to delegate instance per adapter by reading, at runtime, the
 * annotation on the subclass and the annotation on each delegate class it names. getView looks up
 * the delegate by the item's getType and lets it create or rebind the row, also telling it whether
 * the row is the last. The view type count is derived from the highest item type, so the list
 * keeps a separate recycling pool for each type.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter that hands each row to the delegate of its item type; the delegates are the
 * classes named in the subclass's {@link DelegateAdapters} annotation.
 */
public abstract class BaseDelegetableAdapter extends BaseAdapter {

    private final SparseArray<DelegateAdapter> mDelegates = new SparseArray<>();
    private final LayoutInflater mInflater;
    private final int mTypeCount;
    /**
     * Not final, because setItems swaps in a whole new list; a null list counts as empty in
     * getCount.
     */
    private List<DelegateAdapterDataModel> mItems;

    public BaseDelegetableAdapter(Context context, List<DelegateAdapterDataModel> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        int count = 0;
        // getClass gives the concrete subclass, so the annotation is read from it. Without the
        // annotation there are no delegates, and every getView throws.
        DelegateAdapters annotation = getClass().getAnnotation(DelegateAdapters.class);
        if (annotation != null) {
            for (Class<? extends DelegateAdapter> clazz : annotation.delegateAdapters()) {
                DelegateAdapterType type = clazz.getAnnotation(DelegateAdapterType.class);
                if (type == null) {
                    throw new IllegalArgumentException("The class " + clazz.getName()
                            + " should have the DelegateAdapterType annotation");
                }
                try {
                    // newInstance needs an accessible no-argument constructor; any failure is
                    // rethrown as a RuntimeException that keeps only the message. If two delegates
                    // declare the same item type, the later one replaces the earlier.
                    mDelegates.put(type.itemType(), clazz.newInstance());
                } catch (Exception e) {
                    throw new RuntimeException("Can't instantiate " + clazz.getName() + ": " + e.getMessage());
                }
                // Example: delegates of types 0 and 3 give a count of 4, so types 1 and 2 are also
                // valid view types even though no delegate draws them.
                count = Math.max(count, type.itemType() + 1);
            }
        }
        // Kept at least 1, because a ListView rejects a view type count below one.
        mTypeCount = Math.max(count, 1);
    }

    public void setItems(List<DelegateAdapterDataModel> items) {
        mItems = items;
        // Makes the attached list redraw with the new items.
        notifyDataSetChanged();
    }

    public int getItemType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so it must lie between 0 and mTypeCount minus 1.
        return getItemType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DelegateAdapter delegate = mDelegates.get(getItemType(position));
        if (delegate == null) {
            throw new IllegalStateException("No delegate for item type " + getItemType(position));
        }
        // The last flag is true only at the final position; with 5 rows, only position 4 gets
        // true.
        return delegate.getView(convertView, parent, mInflater, getItem(position), position == getCount() - 1);
    }
}
