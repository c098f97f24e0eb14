/*
 * Takes fleet-card fueling to the code screen and checks the shown code against the backend's
 * transaction. It then exercises reauthorize, the lane status dialog and a confirmed cancel. Every
 * step polls, because the screen updates only after the backend answers.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment;

import org.junit.Test;

import standin.plugin.PluginBackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class FuelingCodeTest extends StationUiTestBase {

    /**
     * The code the stand-in gave is shown; reauthorizing shows the new one; the lane
     * dialog shows the station's lanes; a confirmed cancel ends the transaction and fueling
     * starts over.
     */
    @Test
    public void codeReauthorizedLanesShownCancelled() {
        FrameActivity frame = fuelToCode();
        // Compares the shown code with the one the backend stored.
        waitFor("code shown", () -> transaction().recallCode.equals(text(frame, R.id.tv_code)));
        // Kept so the reauthorized code can be told apart from the first.
        String first = transaction().recallCode;

        click(frame, R.id.btn_reauthorize);
        // Both conditions must hold: the backend issued another code, and the screen shows it.
        waitFor("new code shown", () -> !first.equals(transaction().recallCode) && transaction().recallCode.equals(text(frame, R.id.tv_code)));

        click(frame, R.id.btn_lanes);
        waitFor("lane dialog with both lanes", () -> {
            // Found by its fragment tag; the dialog and its list may not exist yet, hence the null
            // checks.
            DialogFragment lanes = (DialogFragment) frame.getFragmentManager().findFragmentByTag("pfj.lane.status.dialog");
            return lanes != null && lanes.getDialog() != null
                    && ((RecyclerView) lanes.getDialog().findViewById(R.id.rv_lane_status)).getAdapter().getItemCount() == 2;
        });
        ((DialogFragment) frame.getFragmentManager().findFragmentByTag("pfj.lane.status.dialog")).dismiss();

        click(frame, R.id.btn_cancel);
        AlertDialog confirm = waitForDialog("cancel confirmation");
        assertEquals(frame.getString(R.string.pfj_cancel_transaction_question), messageOf(confirm));
        // Only the positive button confirms the cancel.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForContent(frame, StartFuelingFragment.class);
        // The cancel is checked on the backend, not only on the screen.
        assertEquals(PluginBackendStandIn.TX_CANCELED, transaction().status);
        assertNotEquals(first, transaction().recallCode);
    }
}
