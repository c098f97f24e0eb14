package com.vellaria.transflonowplus.util.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handles one row type. Subclasses supply the layout, the holder and the binding.
 */
public abstract class DelegateAdapter {
    /**
     * This state belongs to the delegate instance. AdapterInitializer creates one instance per
     * item type, so it applies to every row of that type.
     */
    protected boolean mHighlighted;

    /**
     * Get the view for the view container.
     *
     * @param inflater    {@link LayoutInflater} The layout inflater.
     * @param convertView {@link View}Existing View (recycled) or created.
     * @param parent      {@link ViewGroup} A parent view to code off.
     * @param item        {@link Object} The item we are binding to.
     * @return {@link View} The view of the delegate view.
     */
    public final View getView(LayoutInflater inflater, View convertView, ViewGroup parent, Object item) {
        // A recycled view is reused without checking its origin, so callers must pass only views
        // created for this same item type.
        View view = convertView != null ? convertView : newView(inflater, parent);
        bindView(view, item);
        return view;
    }

    /**
     * create and configure a new view of this adapter type.
     *
     * @param inflater {@link LayoutInflater} Layout inflater for the view.
     * @param parent   {@link ViewGroup} The view to inflate from.
     * @return {@link View} The new view with its {@link ViewHolder} set as tag.
     */
    public View newView(LayoutInflater inflater, ViewGroup parent) {
        View view = createView(inflater, parent);
        ViewHolder holder = createHolder(view);
        // bindView finds the holder through this tag, so overrides of newView must keep setting
        // it.
        view.setTag(holder);
        return view;
    }

    /**
     * Binds existing view to item object.
     *
     * @param view {@link View} The current recycle view.
     * @param item {@link Object} The item that is being bound to the view.
     */
    public void bindView(View view, Object item) {
        Object holder = view.getTag();
        // A view with no tag is left unbound without error, while any other tag type throws.
        if (holder != null) {
            if (holder instanceof ViewHolder) {
                bindItem((ViewHolder) holder,item);
            } else {
                throw new UnsupportedOperationException("Holder must inherit DelegateAdapter.ViewHolder class");
            }
        }
    }

    /**
     * Fills views with the bind data.
     *
     * @param holder {@link ViewHolder} to the views for the adapter.
     * @param item   {@link Object} Data to be bound to the view.
     */
    protected abstract void bindItem(ViewHolder holder, Object item);

    /**
     * Create a new {@link ViewHolder} from a given view
     *
     * @param view {@link View} to create a {@link ViewHolder} from.
     * @return {@link ViewHolder} on the View.
     */
    protected abstract ViewHolder createHolder(View view);

    protected abstract int getLayoutResourceId();

    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent supplies layout params only and the list attaches
        // the view itself.
        return inflater.inflate(getLayoutResourceId(), parent, false);
    }

    /**
     * Check if the view is enabled for this adapter.
     *
     * @return True if the view is enabled, false if not.
     */
    public boolean isEnabled() {
        // Every row of this type is enabled by default.
        return true;
    }

    /**
     * Check if this view is highlighted to be viewed.
     *
     * @return True if it is highlighted else false.
     */
    public boolean isHighlighted() {
        return mHighlighted;
    }

    /**
     * Set the item view state to be highlighted (or active). The usual default state
     * only shows the view in default.
     *
     * @param highlighted Boolean of representing the state of the item.
     */
    public void setHighlighted(boolean highlighted) {
        mHighlighted = highlighted;
    }

    /**
     * An empty base type. Subclasses add fields for their views.
     */
    public static class ViewHolder {
    }
}
