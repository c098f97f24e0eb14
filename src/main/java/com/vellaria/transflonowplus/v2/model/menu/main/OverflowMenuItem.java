package com.vellaria.transflonowplus.v2.model.menu.main;

import android.content.Intent;

/**
 * One entry of the overflow menu. isActivated is the only value that can change after
 * construction.
 */
public class OverflowMenuItem {
    private String title;
    private String functionClass;
    private GridMenuImage image;
    private Intent action;
    private boolean shouldTint = false;
    private boolean isActivated = false;
    private boolean isOnDash;
    private int parentPosition;
    private String dashTag;

    /**
     * Creates a new grid menu item.
     * @param title Title of the item.
     * @param functionClass The function class.
     * @param shouldTint Whether or not the icon should be tinted.
     * @param image The {@link GridMenuImage} used to load the icon.
     */
    public OverflowMenuItem(String title, String functionClass, boolean shouldTint, boolean isActivated,
                            boolean isOnDash, int parentPosition, GridMenuImage image, Intent action, String dashTag) {
        this.title = title;
        this.functionClass = functionClass;
        this.image = image;
        this.action = action;
        this.shouldTint = shouldTint;
        this.isActivated = isActivated;
        this.isOnDash = isOnDash;
        this.parentPosition = parentPosition;
        this.dashTag = dashTag;
    }
    /**
     * Placeholder item. image, action and dashTag stay null, flags are false and parentPosition is
     * 0, so callers must cope with a null image and action.
     */
    public OverflowMenuItem() {
        title = "Empty";
        functionClass = "Empty";
    }

    public String getTitle() {
        return title;
    }

    public String getFunctionClass() {
        return functionClass;
    }

    public GridMenuImage getImage() {
        return image;
    }

    public Intent getAction() {
        return action;
    }

    public boolean shouldTint() {
        return shouldTint;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public boolean isOnDash() {
        return isOnDash;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    public String getDashTag() {
        return dashTag;
    }

}
