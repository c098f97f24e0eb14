/*
 * Keeps the time as the service's text; GetPreviousDutyStatusLogOperation parses it to compare
 * logs, and StatusMonitorManager compares status and text as plain strings.
 */
package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

/**
 * A duty status (e.g. "ON", "D") and the time it began.
 */
public class DutyStatusModel {
    private String status;
    private String dateTime;

    public DutyStatusModel(String status, String dateTime) {
        this.status = status;
        this.dateTime = dateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getDateTime() {
        return dateTime;
    }
}
