/*
 * Receives MobileTransactionId as an Integer and ReceiptHtml as a String from JSON through Gson
 * into public fields.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionSummaryResponse {

    @Expose
    @SerializedName("MobileTransactionId")
    public Integer transactionId;

    @Expose
    @SerializedName("ReceiptHtml")
    public String receiptHtml;
}
