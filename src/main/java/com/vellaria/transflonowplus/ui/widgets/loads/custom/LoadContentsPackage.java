/*
 * A horizontal row inflated from widget_load_contents_package; its two text views are looked up
 * once, and each setter writes one of them.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

/**
 * One package of a load's contents: its description and quantity on one line.
 */
public class LoadContentsPackage extends LinearLayout {

    private final TextView mDescription;
    private final TextView mQuantity;

    public LoadContentsPackage(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_load_contents_package, this, true);
        // Inflating with attachToRoot true must come first, so these ids are found among this
        // view's children.
        mDescription = (TextView) findViewById(R.id.tv_package_description);
        mQuantity = (TextView) findViewById(R.id.tv_package_quantity);
    }

    public void setPackageDescription(String description) {
        mDescription.setText(description);
    }

    public void setPackageQuantity(String quantity) {
        mQuantity.setText(quantity);
    }
}
