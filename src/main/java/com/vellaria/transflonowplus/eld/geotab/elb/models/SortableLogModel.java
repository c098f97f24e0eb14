/*
 * Holds a log's dateTime text and id, with getters only, so that operations can sort logs by time
 * and keep the id of the latest one.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.models;

public class SortableLogModel {

    private String dateTime;
    private String logId;

    public SortableLogModel(String dateTime, String logId) {
        this.dateTime = dateTime;
        this.logId = logId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLogId() {
        return logId;
    }

}
