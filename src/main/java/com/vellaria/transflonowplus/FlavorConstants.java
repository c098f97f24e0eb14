package com.vellaria.transflonowplus;

import com.vellaria.transflonowplus.flavors.FlavorsDef;

/**
 * Values that differ per product flavor; these are the core flavor's.
 */
public class FlavorConstants {
    public static final FlavorsDef.FlavorTypes REG_TYPE = FlavorsDef.FlavorTypes.CORE;
}
