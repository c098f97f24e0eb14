/*
 * Base view for each dial: a ConstraintLayout holding one child, either the dial view or the frame
 * view that a subclass inflates in onCreateView. onMeasure scales the child to fit the width
 * DialLayout offers. The child is swapped for the other view when DialLayout reports a state
 * change through onViewChange, and onBindView runs after each attach so subclasses can look up
 * their subviews. Selecting the widget logs a menu event and opens the feature for its item, and
 * the protected setters update the title, on/off background and counter on the UI thread.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

import org.chromium.base.ThreadUtils;

public class DialWidgetBase extends ConstraintLayout implements DialLayout.ViewChangeListener {
    @Inject
    TFImageLoader imageLoader;

    /**
     * Both views are kept for the widget's whole life, so switching state re-attaches the stored
     * instance instead of inflating again.
     */
    protected View dialView;
    protected View frameView;

    /**
     * The view currently attached.
     */
    protected View dialWidget;

    protected int viewState = DialLayout.DIAL;

    MenuItemConfigModel item;

    public DialWidgetBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views built from attributes have no item, so onSelected does nothing for them.
        init(context, null);
    }

    public DialWidgetBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    public DialWidgetBase(Context context, MenuItemConfigModel item) {
        super(context);
        AppComponentProvider.getAppComponent().inject(this);
        init(context, item);
    }

    private void init(Context context, MenuItemConfigModel item) {
        this.item = item;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Subclasses must return a non-null view here.
        dialWidget = onCreateView(inflater);

        // A top-left pivot makes the scaling in onMeasure shrink or grow the child towards the
        // top-left corner, so it stays aligned with this view's origin.
        dialWidget.setPivotX(0);
        dialWidget.setPivotY(0);
        dialWidget.setElevation(50);

        addView(dialWidget);

        // Binding happens after the view is added, so subclasses find their subviews in the
        // attached child.
        onBindView(dialWidget);
    }

    protected View onCreateView(LayoutInflater inflater) {
        return new View(getContext());
    }

    protected void onBindView(View view) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int scaledSize;
        float scale;
        // The parent measure runs first so that the child's natural measured width is known before
        // scaling.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        scaledSize = MeasureSpec.getSize(widthMeasureSpec);
        // The ratio of the offered width to the child's width: 339 offered and 400 measured gives
        // 0.8475, applied to both axes to keep proportions; a child measured at 0 makes the float
        // division yield infinity.
        scale = ((float) scaledSize) / dialWidget.getMeasuredWidth();

        dialWidget.setScaleX(scale);
        dialWidget.setScaleY(scale);
        // Transparent in dial state, the dark primary colour in frame state.
        if (viewState == DialLayout.DIAL) {
            this.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.setBackgroundColor(getResources().getColor(R.color.primary_dark));
        }
    }

    @Override
    public void onViewChange(int state) {
        // The old child is detached and the stored view for the new state is attached with the
        // same pivot and elevation, then rebound so that subclass references follow it.
        removeView(dialWidget);
        this.viewState = state;
        dialWidget = getViewState(this.viewState);
        dialWidget.setPivotX(0);
        dialWidget.setPivotY(0);
        dialWidget.setElevation(50);
        addView(dialWidget);
        onBindView(dialWidget);
    }

    @Override
    public void onRefresh() {
    }

    protected View getViewState(int viewState) {
        return (viewState == DialLayout.DIAL) ? dialView : frameView;
    }

    public void onSelected() {
        if (this.item != null) {
            // Sends the recipient id, style class and text with the fixed source "Dial", then
            // starts the activity built for the same recipient and item.
            Analytics.getAnalyticsProvider().sendMenuEvent(Chest.getRecipientActived(getContext()).getRecipientId(), this.item.getStyleClass(), this.item.getStyleAttributes().getText(), "Dial");

            Intent intent = MobileFeatureFactory.getTFMFeatureIntent(getContext(), Chest.getRecipientActived(getContext()), this.item, this.item.getStyleAttributes().getText());
            getContext().startActivity(intent);
        }
    }

    protected void setIcon(MenuItemStyleAttributeModel itemAttribute, ImageView iconIV) {
        // An icon URL takes precedence over a template; with neither, the image is left as it was.
        if (itemAttribute.getIconUrl() != null) {
            imageLoader.loadImageFitCenterInside(itemAttribute.getIconUrl(), iconIV);
        } else if (itemAttribute.getIconTemplate() != null) {
            iconIV.setImageResource(MenuItemHelper.getIconResourceByIconTemplate(itemAttribute.getIconTemplate()));
        }
    }

    protected void setTitle(String title, TextView titleTV) {
        // The Thread object serves only as the Runnable, whose run calls the lambda on the UI
        // thread. viewState is read when that runs, so dial state upper-cases the title and frame
        // state keeps it as given.
        ThreadUtils.runOnUiThread(new Thread(() -> {
            titleTV.setText((viewState == DialLayout.DIAL) ? title.toUpperCase() : title);
        }));
    }

    protected void setOnState(boolean isOn) {
        ThreadUtils.runOnUiThread(new Thread(() -> {
            if (isOn) {
                // Four drawables, one for each combination of on/off and DIAL/FRAME; each goes on
                // the currently attached child.
                switch (viewState) {
                    case DialLayout.DIAL:
                        dialWidget.setBackgroundResource(R.drawable.widget_dial_circle_on);
                        break;
                    case DialLayout.FRAME:
                        dialWidget.setBackgroundResource(R.drawable.widget_dial_frame_on);
                        break;
                }
            } else {
                switch (viewState) {
                    case DialLayout.DIAL:
                        dialWidget.setBackgroundResource(R.drawable.widget_dial_circle_off);
                        break;
                    case DialLayout.FRAME:
                        dialWidget.setBackgroundResource(R.drawable.widget_dial_frame_off);
                        break;
                }
            }
        }));
    }

    protected void setCounter(int count, TextView countTV) {
        ThreadUtils.runOnUiThread(new Thread(() -> {
            // A count of zero or less hides the counter while keeping its space.
            if (count > 0) {
                countTV.setVisibility(View.VISIBLE);
                countTV.setText(String.valueOf(count));
            } else {
                countTV.setVisibility(View.INVISIBLE);
            }
        }));
    }
}
