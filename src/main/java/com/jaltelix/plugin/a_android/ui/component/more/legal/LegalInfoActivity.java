/*
 * Shows the legal text by hosting an HtmlContentFragment built for the pfj_legal_info raw
 * resource.
 */
package com.jaltelix.plugin.a_android.ui.component.more.legal;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainerActivity;

public class LegalInfoActivity extends ContainerActivity {

    @Override
    protected void onNewViewInput() {
        setMainFragment(HtmlContentFragment.newInstance(R.raw.pfj_legal_info), false, false);
    }
}
