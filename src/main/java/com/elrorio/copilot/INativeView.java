/*
 * Gives the engine the view's size, whether it can render now, and a way to ask for a redraw.
 */
package com.elrorio.copilot;

/**
 * The view the engine draws the map into.
 */
public interface INativeView {
    int getVisibleWidth();

    int getVisibleHeight();

    boolean isReadyToRender();

    void signalWork();

    void updateScreen();
}
