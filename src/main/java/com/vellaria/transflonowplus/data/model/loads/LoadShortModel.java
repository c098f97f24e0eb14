package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A load as the loads lists show it. State is one of the server's states ("Available", "Accepted",
 * "InTransit", "Delivered", "Declined"); loadMetadata holds the fleet's extra values by key.
 */
public class LoadShortModel {
    private Long id;
    private String recipientId;
    private String loadNumber;
    private String displayLoadNumber;
    private String displayLoadLabel;
    private String scanLoadNumber;
    private String bolNumber;
    private String callNumber;
    private String confirmationNumber;
    private String state;
    private String loadStatus;
    private String shippingDate;
    private String shippingTime;
    private String deliveryDate;
    private String deliveryTime;
    private DirectionModel from;
    private DirectionModel to;
    private int stopCount;
    private boolean adhesive;
    private boolean fragile;
    private boolean highValue;
    private boolean scanDisabled;
    private boolean freeFormLoad;
    private String freeFormSummary;
    private int freeFormWidth;
    private String carrierSpecialInstructions;
    private List<LegModel> legs = new ArrayList<>();
    private Map<String, String> loadMetadata;

    public LoadShortModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public String getDisplayLoadNumber() {
        return displayLoadNumber;
    }

    public String getDisplayLoadLabel() {
        return displayLoadLabel;
    }

    public String getScanLoadNumber() {
        return scanLoadNumber;
    }

    public String getBolNumber() {
        return bolNumber;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getState() {
        return state;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public DirectionModel getFrom() {
        return from;
    }

    public DirectionModel getTo() {
        return to;
    }

    public int getStopCount() {
        return stopCount;
    }

    public boolean isAdhesive() {
        return adhesive;
    }

    public boolean isFragile() {
        return fragile;
    }

    public boolean isHighValue() {
        return highValue;
    }

    public boolean isScanDisabled() {
        return scanDisabled;
    }

    public boolean isFreeFormLoad() {
        return freeFormLoad;
    }

    public String getFreeFormSummary() {
        return freeFormSummary;
    }

    public int getFreeFormWidth() {
        return freeFormWidth;
    }

    public String getCarrierSpecialInstructions() {
        return carrierSpecialInstructions;
    }

    public List<LegModel> getLegs() {
        return legs;
    }

    public Map<String, String> getLoadMetadata() {
        return loadMetadata;
    }

    /**
     * The metadata value under key, or null.
     */
    public String getMetadataValue(String key) {
        return loadMetadata == null ? null : loadMetadata.get(key);
    }

    /**
     * The key made readable ("PoNumber" gives "Po Number") and its value; null when the load has
     * no such metadata.
     */
    public String[] metadataToDisplayName(String key) {
        String value = getMetadataValue(key);
        if (value == null) {
            return null;
        }
        String name = key.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').trim();
        return new String[]{name, value};
    }
}
