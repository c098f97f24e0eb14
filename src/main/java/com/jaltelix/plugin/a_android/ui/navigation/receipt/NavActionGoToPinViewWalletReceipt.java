/*
 * Receipt navigation that tags the view input with receipt source 1, set right after the parent
 * constructor stores the receipt.
 */
package com.jaltelix.plugin.a_android.ui.navigation.receipt;

import android.app.Activity;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

public class NavActionGoToPinViewWalletReceipt extends NavActionGoToPinViewReceipt {

    public NavActionGoToPinViewWalletReceipt(Activity sourceActivity, ReceiptInfo receiptInfo) {
        super(sourceActivity, receiptInfo);
        viewInput.setReceiptSource(1);
    }

}
