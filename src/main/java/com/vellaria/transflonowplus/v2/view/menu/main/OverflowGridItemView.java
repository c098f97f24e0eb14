/*
 * Setters an overflow grid row exposes, so the adapter can fill rows without knowing the holder
 * class.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import com.vellaria.transflonowplus.v2.model.menu.main.GridMenuImage;

public interface OverflowGridItemView {

    void setTitle(String title);

    void setIcon(GridMenuImage icon, boolean shouldTint);

    void setActive(boolean isActive);

    void setDashIndicator(boolean isOnDash);
}
