/*
 * Hosts WalletViewReceiptFragment as a modal screen that slides up from the bottom on creation and
 * back down on finish. It matches the card-scan host except for the last setMainFragment argument.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view;

import android.os.Bundle;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainerActivity;

public class WalletViewReceiptActivity extends ContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.pfj_screen_anim_bottom_in, DO_NOTHING_ANIMATION_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewViewInput() {
        setMainFragment(new WalletViewReceiptFragment(), false, false);
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(NO_ANIM_ID, R.anim.pfj_screen_anim_bottom_out);
    }
}
