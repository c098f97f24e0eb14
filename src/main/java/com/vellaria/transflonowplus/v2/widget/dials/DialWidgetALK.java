/*
 * Dial widget for the ALK feature. It inflates a dial layout and a smaller frame layout, binds the
 * title and icon of whichever one is shown, and updates them when ALKController delivers data.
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
import com.vellaria.transflonowplus.v2.widget.controller.ALKController;

public class DialWidgetALK extends DialWidgetBase implements ALKController.ALKListener{

    private TextView titleTV;
    private ImageView icon;

    public DialWidgetALK(Context context, MenuItemConfigModel item) {
        super(context, item);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Runs from the base constructor, before this class's own field initialisers; titleTV and
        // icon have none, so the values set in onBindView during construction are kept.
        dialView = inflater.inflate(R.layout.widget_dial_alk, this, false);
        frameView = inflater.inflate(R.layout.widget_dial_alk_small, this, false);
        return getViewState(this.viewState);
    }

    @Override
    protected void onBindView(View view) {
        // Called again after every view swap, so both references point into the view currently
        // attached.
        titleTV = view.findViewById(R.id.dial_title);
        icon = view.findViewById(R.id.dial_icon);
    }

    @Override
    public void onDataReceived(MenuItemStyleAttributeModel style, boolean state) {
        setIcon(style, icon);
        setOnState(state);
        // A null text becomes an empty title.
        setTitle((style.getText() == null) ? "" : style.getText() , titleTV);
    }
}
