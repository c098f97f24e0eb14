/*
 * Holds this product flavor's registration type as a compile-time constant.
 */
package com.vellaria.transflonowplus;

import com.vellaria.transflonowplus.flavors.FlavorsDef;

/**
 * Values that differ per product flavor; these are the branded flavor's: the app of one fleet, the
 * fleet that the begin registration screen stores for every driver.
 */
public class FlavorConstants {
    /**
     * Fixed at compile time to the branded type.
     */
    public static final FlavorsDef.FlavorTypes REG_TYPE = FlavorsDef.FlavorTypes.BRANDED;
}
