/*
 * Gson-mapped lane snapshot holding an id, a numeric status code and an active time in seconds,
 * with the known status codes as int constants.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lane {

    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Boxed, so comparing getStatus() with an int constant via == unboxes it and throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("TimeActiveInSeconds")
    @Expose
    private Integer timeActiveInSeconds;


    /**
     * Codes run from 0 to 11. Nothing ties the status field to them, so out-of-range values are
     * stored unchanged. STATUS_UNKNOWN (0) and STATUS_UNKNOWN_STATUS (10) are distinct codes.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_POWER_UP = 1;
    public static final int STATUS_IDLE = 2;
    public static final int STATUS_AUTHORIZED = 3;
    public static final int STATUS_FUELING = 4;
    public static final int STATUS_STOPED_BY_OPERATOR = 5;
    public static final int STATUS_OUT_OF_SERVICE = 6;
    public static final int STATUS_NOZZLE_LEFT_OUT = 7;
    public static final int STATUS_ERROR_TERMINATED = 8;
    public static final int STATUS_COMMS_TERMINATED = 9;
    public static final int STATUS_UNKNOWN_STATUS = 10;
    public static final int STATUS_STOPPED_BY_CONTROLLER = 11;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTimeActiveInSeconds() {
        return timeActiveInSeconds;
    }

    public void setTimeActiveInSeconds(Integer timeActiveInSeconds) {
        this.timeActiveInSeconds = timeActiveInSeconds;
    }

}
