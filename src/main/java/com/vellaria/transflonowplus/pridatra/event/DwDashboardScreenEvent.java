/*
 * Mutable event payload that pairs a rendered portrait dashboard layout with a rendered landscape
 * one; both references are set in the constructor and can be replaced later through setters.
 */
package com.vellaria.transflonowplus.pridatra.event;

import android.view.ViewGroup;

public class DwDashboardScreenEvent {

    /**
     * Holds the view itself, not a copy, so the event keeps that view hierarchy reachable for as
     * long as the event is referenced.
     */
    private ViewGroup renderedLayoutPortrait;
    private ViewGroup renderedLayoutLandscape;

    public DwDashboardScreenEvent(ViewGroup renderedLayoutPortrait, ViewGroup renderedLayoutLandscape) {
        this.renderedLayoutPortrait = renderedLayoutPortrait;
        this.renderedLayoutLandscape = renderedLayoutLandscape;
    }

    public ViewGroup getRenderedLayoutPortrait() {
        return renderedLayoutPortrait;
    }

    public void setRenderedLayoutPortrait(ViewGroup renderedLayoutPortrait) {
        this.renderedLayoutPortrait = renderedLayoutPortrait;
    }

    public ViewGroup getRenderedLayoutLandscape() {
        return renderedLayoutLandscape;
    }

    public void setRenderedLayoutLandscape(ViewGroup renderedLayoutLandscape) {
        this.renderedLayoutLandscape = renderedLayoutLandscape;
    }
}
