/*
 * Item type constants for the load full-info list, added to those in ItemTypes. Each delegate
 * adapter's annotation and its data model's getType use the same constant from here.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.ItemTypes;

public class LoadFullInfoItemTypes extends ItemTypes {
    public static final int TYPE_SLIDER = 4;
    public static final int TYPE_BUTTONS = 3;
    public static final int TYPE_CONTENT_IMAGES = 5;
    public static final int TYPE_DIRECTIONAL = 6;
    public static final int TYPE_HEADER_BUTTONS = 7;
    public static final int TYPE_CONTENTS = 8;
    public static final int TYPE_WITH_BULLET_AND_SUBTITLE = 9;
    public static final int TYPE_ACTION_BUTTONS = 10;
    public static final int TYPE_LINK = 15;
}
