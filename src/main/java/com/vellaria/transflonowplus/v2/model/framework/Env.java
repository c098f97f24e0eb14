package com.vellaria.transflonowplus.v2.model.framework;

/**
 * Interface for determining the Android environment's details.
 */
public interface Env {
    /**
     * UIModeManager only consults the relative screen size check.
     */
    boolean isTabletByInch();
    boolean isTabletByRelativeScreenSize();
}
