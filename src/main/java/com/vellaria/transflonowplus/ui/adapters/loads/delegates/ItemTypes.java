/*
 * Integer view-type codes that pair data models with their delegate adapters through annotations.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates;

public class ItemTypes {

		public static final int TYPE_SIMPLE_TEXT = 0;

		public static final int TYPE_HEADER = 1;

		public static final int TYPE_WITH_SUBTITLE = 2;

		public static final int TYPE_SMALL_WITH_SUBTITLE = 11;
}
