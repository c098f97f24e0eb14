/*
 * Loads dial. It reuses the icon-title layouts and shows an icon and a single text line. The text
 * comes from the loads controller's description and plate values. viewState 0 shows a description,
 * or the upper-cased menu text as a fallback. Any other viewState shows the plate as it is.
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
import com.vellaria.transflonowplus.v2.widget.controller.LoadsController;

/**
 * A Dial Widget that shows the loads icon and title.
 */
public class DialWidgetLoads extends DialWidgetBase implements LoadsController.LoadsListener {

    private TextView titleTv;
    private ImageView icon;

    public DialWidgetLoads(Context context, MenuItemConfigModel item) {
        super(context, item);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        // These are the same layouts DialWidgetIconTitle uses, so the dial_title and dial_icon ids
        // are shared.
        dialView = layoutInflater.inflate(R.layout.widget_dial_icon_title, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_icon_title_small, this, false);

        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View rootView) {
        titleTv = (TextView) rootView.findViewById(R.id.dial_title);
        icon = (ImageView) rootView.findViewById(R.id.dial_icon);
    }

    @Override
    public void onDataReceived(MenuItemStyleAttributeModel menuItem, String description, String plate) {
        setIcon(menuItem, icon);

        // The upper-cased text only matters when viewState is 0 and description is null.
        String text = menuItem.getText() != null ? menuItem.getText() : "";
        text = text.toUpperCase();
        // The plate goes straight to the view without setTitle, and a null plate is passed as it
        // is.
        if (viewState != 0) {
            titleTv.setText(plate);
        } else {
            // For example, with a null description and the menu text "Loads", the title is
            // "LOADS".
            text = description != null ? description : text;
            setTitle(text, titleTv);
        }
    }
}
