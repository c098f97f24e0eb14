/*
 * Binds the overflow grid to the presenter, which holds the items; the adapter keeps no list and
 * reads counts and items from the presenter each time. showList has the presenter load a menu and
 * then announces the rows.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;

public class OverflowRecyclerAdapter extends RecyclerView.Adapter<BasicOverflowViewHolder> {

    private OverflowMenuContract.OverflowMenuPresenter presenter;

    public OverflowRecyclerAdapter(OverflowMenuContract.OverflowMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public void showList(String dashTag) {
        presenter.loadMenuFromPosition(dashTag);
        // Reports every row from 0 to the new count as inserted; with 6 loaded items, RecyclerView
        // adds positions 0 through 5.
        notifyItemRangeInserted(0, presenter.getMenuItemsCount());
    }

    public void showList(int menuItemPosition) {
        presenter.loadMenuFromPosition(menuItemPosition);
        notifyItemRangeInserted(0, presenter.getMenuItemsCount());
    }

    @NonNull
    @Override
    public BasicOverflowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies layout params.
        return new BasicOverflowViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_overflow_basic,
                        parent, false), presenter);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicOverflowViewHolder holder, int position) {
        OverflowMenuItem overflowListItem = presenter.getOverflowMenuItem(position);

        // All four setters run on every bind, so a recycled holder is fully overwritten by the new
        // item.
        holder.setIcon(overflowListItem.getImage(), overflowListItem.shouldTint());
        holder.setActive(overflowListItem.isActivated());
        holder.setTitle(overflowListItem.getTitle());
        holder.setDashIndicator(overflowListItem.isOnDash());
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuItemsCount();
    }
}
