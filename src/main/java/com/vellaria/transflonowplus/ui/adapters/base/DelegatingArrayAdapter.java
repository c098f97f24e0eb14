/*
 * Backs a ListView with a list of typed data models. The constructor has AdapterInitializer fill a
 * SparseArray of delegates keyed by item type. Every per-row call looks up the delegate for that
 * row's getType to build the view and to decide whether the row can be tapped.
 */
package com.vellaria.transflonowplus.ui.adapters.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellaria.transflonowplus.util.adapters.AdapterInitializer;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

/**
 * A list adapter over data models that hands each row to the delegate of its type, the delegates
 * being those of the subclass's DelegateAdapters annotation. The list is the caller's own: changes
 * show after notifyDataSetChanged.
 */
public abstract class DelegatingArrayAdapter extends BaseAdapter {

    private final SparseArray<DelegateAdapter> mDelegates = new SparseArray<>();
    private final LayoutInflater mInflater;
    private final List<DelegateAdapterDataModel> mItems;
    private final int mTypeCount;

    protected DelegatingArrayAdapter(Context context, List<DelegateAdapterDataModel> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        // At least one view type is reported, since the list needs one. Each item's type doubles
        // as its view type, so it must stay below this count: a type 12 row needs a count of 13 or
        // more.
        mTypeCount = Math.max(1, AdapterInitializer.initAdapters(getClass(), mDelegates));
    }

    private DelegateAdapter delegateAt(int position) {
        DelegateAdapter delegate = mDelegates.get(mItems.get(position).getType());
        // A row whose type has no registered delegate fails at once rather than showing nothing.
        if (delegate == null) {
            throw new IllegalStateException("No delegate for item type " + mItems.get(position).getType());
        }
        return delegate;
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
        return mItems.get(position).getType();
    }

    /**
     * False makes the list ask isEnabled row by row, so delegates such as headers can be
     * untappable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegateAt(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return delegateAt(position).getView(mInflater, convertView, parent, getItem(position));
    }
}
