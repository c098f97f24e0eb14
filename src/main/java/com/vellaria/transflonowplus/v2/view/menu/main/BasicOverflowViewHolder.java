/*
 * Overflow menu grid row. The adapter fills it through the OverflowGridItemView setters on each
 * bind. On a click it asks the shared presenter for the item at the row's current position. It
 * then opens a submenu, starts the Pridatra flow through the presenter, or starts the item's
 * Intent, and after any of these sends one analytics menu event.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.menu.main.GridMenuImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public class BasicOverflowViewHolder extends RecyclerView.ViewHolder implements OverflowGridItemView {

    private TextView titleTv;
    private TextView dashIndicator;
    private ImageView iconView;
    private View gridBorder;
    @Inject
    TFImageLoader imageLoader;

    BasicOverflowViewHolder(View v, OverflowMenuContract.OverflowMenuPresenter presenter) {
        super(v);

        // Injection must run before any setIcon call, because setIcon hands imageLoader to the
        // menu image.
        AppComponentProvider.getAppComponent().inject(this);

        titleTv = (TextView) v.findViewById(R.id.grid_title);
        iconView = (ImageView) v.findViewById(R.id.grid_icon);
        gridBorder = v.findViewById(R.id.grid_border_view);
        dashIndicator = (TextView) v.findViewById(R.id.grid_dash_indicator);

        v.setOnClickListener(view -> {
            // The position is read when the click happens rather than at construction, because one
            // holder is reused for different rows.
            OverflowMenuItem overflowMenuItem =
                    presenter.getOverflowMenuItem(getAdapterPosition());

            // Launch
            String funcClass = overflowMenuItem.getFunctionClass();
            switch (funcClass) {
                // "Menu" opens a submenu at the item's parent position. "PridatraSDK" goes
                // through the presenter. Any other value starts the item's own Intent.
                case "Menu":
                    presenter.loadSubMenuFromPosition(overflowMenuItem.getParentPosition());
                    break;
                case "PridatraSDK":
                    presenter.launchPridatra();
                    break;
                default:
                    Intent op = overflowMenuItem.getAction();
                    v.getContext().startActivity(op);
                    break;
            }

            // Record analytic event
            Analytics.getAnalyticsProvider().sendMenuEvent(presenter.getCurrentFleetId(), funcClass, overflowMenuItem.getTitle(), "Overflow");
        });
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setIcon(GridMenuImage icon, boolean shouldTint) {
        // The GridMenuImage receives the loader and the target view, so the icon object itself
        // decides which loading call is made.
        icon.loadIcon(imageLoader, iconView);

        if (shouldTint) {
            ImageViewCompat.setImageTintList(iconView, ColorStateList
                    .valueOf(ContextCompat.getColor(itemView.getContext(), R.color.primary)));
        }
        else {
            // Clearing matters because holders are recycled: without it, a row that once showed a
            // tinted icon would keep that tint for an untinted item.
            ImageViewCompat.setImageTintList(iconView, null);
        }
    }

    @Override
    public void setActive(boolean isActive) {
        int color;

        if (isActive) {
            color = ContextCompat.getColor(itemView.getContext(), R.color.tf_on_state);
        } else {
            color = ContextCompat.getColor(itemView.getContext(), R.color.grey_dark);
        }

        // From API 22 the compat tint is used; older versions get the same colour through an
        // SRC_IN colour filter, which keeps the shape's alpha and replaces its colour.
        if (Build.VERSION.SDK_INT >= 22) {
            // mutate gives this row's background its own drawable state, so tinting it cannot
            // recolour other rows that share the same drawable.
            DrawableCompat.setTint(gridBorder.getBackground().mutate(), color);
        } else {
            gridBorder.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setDashIndicator(boolean isOnDash) {
        // GONE also frees the indicator's space; both branches set visibility, so a recycled row
        // never keeps the previous item's state.
        dashIndicator.setVisibility(isOnDash ? View.VISIBLE : View.GONE);
    }
}
