/*
 * Shows ScanCardFragment as a modal screen. It slides in from the bottom when created and slides
 * back out when finished, and the fragment is installed from the base class's view-input hook.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import android.os.Bundle;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainerActivity;

public class ScanCardActivity extends ContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.pfj_screen_anim_bottom_in, DO_NOTHING_ANIMATION_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewViewInput() {
        setMainFragment(new ScanCardFragment(), false, true);
    }

    @Override
    public void finish(){
        super.finish();
        // Called right after super.finish() so the bottom-out animation applies to this closing
        // activity.
        overridePendingTransition(NO_ANIM_ID, R.anim.pfj_screen_anim_bottom_out);
    }
}
