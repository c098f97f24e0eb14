/*
 * Plain dial that shows only an icon and a title. It binds both from the full or small layout
 * chosen by viewState. It redraws them from each MenuItemStyleAttributeModel that the icon-title
 * controller passes to onDataReceived.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.widget.controller.IconTitleController;

/**
 * A Dial Widget that shows an icon and title.
 */
public class DialWidgetIconTitle extends DialWidgetBase implements IconTitleController.IconTitleListener {

    private TextView titleTv;
    private ImageView icon;

    public DialWidgetIconTitle(Context context, MenuItemConfigModel item) {
        super(context, item);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        // Both layouts are inflated detached, and getViewState returns the one matching viewState
        // for the base class to show.
        dialView = layoutInflater.inflate(R.layout.widget_dial_icon_title, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_icon_title_small, this, false);

        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View rootView) {
        // These ids must exist in both layouts, because binding can run against either root.
        titleTv = (TextView) rootView.findViewById(R.id.dial_title);
        icon = (ImageView) rootView.findViewById(R.id.dial_icon);
    }

    @Override
    public void onDataReceived(MenuItemStyleAttributeModel menuItem) {
        setIcon(menuItem, icon);
        // Null text is replaced with an empty string before setTitle.
        setTitle(menuItem.getText() != null ? menuItem.getText() : "", titleTv);
    }
}
