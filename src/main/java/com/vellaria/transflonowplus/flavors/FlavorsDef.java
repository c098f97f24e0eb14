/*
 * Declares three flavor types, core, branded and multifleet, as an enum.
 */
package com.vellaria.transflonowplus.flavors;

public class FlavorsDef
{
	public static enum  FlavorTypes
	{
		CORE, BRANDED, MULTIFLEET
	}
}
