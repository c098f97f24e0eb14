package com.vellaria.transflonowplus.data.model.messages;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A message the driver sends to a recipient, free text or a workflow status with its form values.
 */
public class RecipientOutgoingMessageModel {
    private String id;
    private String recipientId;
    private String message;
    private String timeStamp;
    private int direction;
    private boolean form;
    private boolean isWorkflowMessage;
    private boolean workflowMessage;
    private String workflowStep;
    private long loadId;
    private String loadNumber;
    private long stopId;
    private long legId;
    private String locationLatitude;
    private String locationLongitude;
    private boolean endWorkflow;
    private List<IdValueModel> metaFields = new ArrayList<>();

    public RecipientOutgoingMessageModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setForm(boolean form) {
        this.form = form;
    }

    public void setIsWorkflowMessage(boolean isWorkflowMessage) {
        this.isWorkflowMessage = isWorkflowMessage;
    }

    public void setWorkflowMessage(boolean workflowMessage) {
        this.workflowMessage = workflowMessage;
    }

    public void setWorkflowStep(String workflowStep) {
        this.workflowStep = workflowStep;
    }

    public long getLoadId() {
        return loadId;
    }

    public void setLoadId(long loadId) {
        this.loadId = loadId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public void setLoadNumber(String loadNumber) {
        this.loadNumber = loadNumber;
    }

    public void setStopId(long stopId) {
        this.stopId = stopId;
    }

    public void setLegId(long legId) {
        this.legId = legId;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public boolean isEndWorkflow() {
        return endWorkflow;
    }

    public void setEndWorkflow(boolean endWorkflow) {
        this.endWorkflow = endWorkflow;
    }

    public void setMetaFields(List<IdValueModel> metaFields) {
        this.metaFields = metaFields;
    }
}
