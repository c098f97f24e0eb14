/*
 * Receipt navigation that tags the view input with receipt source 2, set after the parent
 * constructor stores the receipt and before any intent is built.
 */
package com.jaltelix.plugin.a_android.ui.navigation.receipt;

import android.app.Activity;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

public class NavActionGoToPinViewTransactionReceipt extends NavActionGoToPinViewReceipt {

    public NavActionGoToPinViewTransactionReceipt(Activity sourceActivity, ReceiptInfo receiptInfo) {
        super(sourceActivity, receiptInfo);
        viewInput.setReceiptSource(2);
    }

}
