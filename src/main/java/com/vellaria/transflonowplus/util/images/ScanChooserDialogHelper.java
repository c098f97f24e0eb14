/*
 * Only declares the listener through which a scan chooser reports the choice, along with the
 * object that carries the load.
 */
package com.vellaria.transflonowplus.util.images;

/**
 * The choice offered when a load's paperwork is scanned: documents, or one of the fleet's photo
 * scans.
 */
public class ScanChooserDialogHelper {

    /**
     * Receives the choice, with the load it was made for.
     */
    public interface ScanChooserListener<T> {
        void docScan(T objWithLoadInformation);

        /**
         * position is the chosen photo scan's index in the recipient's photo scans.
         */
        void photoScan(int position, T objWithLoadInformation);

        /**
         * Called when nothing was chosen.
         */
        void onCancel();
    }
}
