/*
 * Receives a transaction status reply from JSON through Gson into public fields: location,
 * MobileTransactionId as a Long, receipt availability, numeric status, recall code and
 * RecallCodeTimeoutMin.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusResponse {

    @Expose
    @SerializedName("LocationId")
    public Integer locationId;

    @Expose
    @SerializedName("MobileTransactionId")
    public Long transactionId;

    @Expose
    @SerializedName("IsReceiptAvailable")
    public Boolean isReceiptAvailable;

    @Expose
    @SerializedName("Status")
    public Integer status;

    @Expose
    @SerializedName("RecallCode")
    public String recallCode;

    @Expose
    @SerializedName("RecallCodeTimeoutMin")
    public Integer recallCodeTimeoutMin;

}
