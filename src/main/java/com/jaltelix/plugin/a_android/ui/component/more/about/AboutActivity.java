/*
 * Hosts a single AboutFragment, placing it in the container whenever new view input arrives.
 */
package com.jaltelix.plugin.a_android.ui.component.more.about;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;

public class AboutActivity extends ContainerActivity {

    @Override
    protected void onNewViewInput() {
        setMainFragment(new AboutFragment(), false, false);
    }
}
