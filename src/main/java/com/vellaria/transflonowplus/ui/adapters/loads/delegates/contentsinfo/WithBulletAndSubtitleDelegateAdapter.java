/*
 * Reuses the load-info bullet-and-subtitle delegate unchanged, registering it through the
 * annotation under the contents list's bullet-and-subtitle item type.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = ContentsItemTypes.TYPE_WITH_BULLET_AND_SUBTITLE)
public class WithBulletAndSubtitleDelegateAdapter extends com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.WithBulletAndSubtitleDelegateAdapter {
}
