/*
 * What the frame presenter needs of the main frame: its current input, and ways to show general or
 * fueling content.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame;

public interface FrameView {
    FrameViewInput getViewInput();

    /**
     * contentId is one of the FrameViewInput CONTENT_ values other than fueling.
     */
    void showContent(int contentId);

    /**
     * section is a FuelingUiSection value.
     */
    void showFuelingContent(int section);
}
