/*
 * Answers the Env tablet checks by passing each to UIUtils with the context given at construction.
 */
package com.vellaria.transflonowplus.v2.view.framework;

import android.content.Context;

import com.vellaria.transflonowplus.util.UIUtils;
import com.vellaria.transflonowplus.v2.model.framework.Env;

public class EnvImpl implements Env {

    /**
     * Kept for the object's lifetime; both checks read it.
     */
    private Context context;

    public EnvImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isTabletByRelativeScreenSize() {
        return UIUtils.isTablet(context);
    }

    @Override
    public boolean isTabletByInch() {
        return UIUtils.isTabletByInch(context);
    }
}
