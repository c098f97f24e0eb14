/*
 * Holds fueling progress state as a BundleSerializable: whether fueling is still running, and the
 * receipt received, if any.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.progress;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.type.BundleSerializable;

public class FuelingProgressViewModel extends BundleSerializable
{
    /**
     * Starts as true, so a new model reports fueling in progress until setFuelingInProgress(false)
     * is called.
     */
    private boolean     fuelingInProgress = true;
    private ReceiptInfo receiptInfo;


    public boolean isFuelingInProgress()
    {
        return fuelingInProgress;
    }


    public void setFuelingInProgress(boolean fuelingInProgress)
    {
        this.fuelingInProgress = fuelingInProgress;
    }


    public void setReceiptInfo(ReceiptInfo receiptInfo)
    {
        this.receiptInfo = receiptInfo;
    }


    public ReceiptInfo getReceiptInfo()
    {
        return receiptInfo;
    }


    /**
     * True exactly when the last call to setReceiptInfo passed a non-null value.
     */
    public boolean hasReceipt()
    {
        return receiptInfo != null;
    }
}
