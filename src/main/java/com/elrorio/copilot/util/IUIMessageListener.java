/*
 * Receives the engine's UI events: toasts, media state, a GPS enable request, errors, asset
 * extraction progress and a quit request.
 */
package com.elrorio.copilot.util;

/**
 * Receives the UI messages of the engine (toasts, errors, asset extraction progress, quit).
 */
public interface IUIMessageListener {
    void onTurnNotificationToast(CharSequence msg);

    void onMediaStateChange(CharSequence title, CharSequence msg);

    void onEnableGpsRequest();

    /**
     * In the shown CopilotApplication, shouldExit is the inverse of bContinueAfterMessageBox.
     */
    void onCoPilotError(CharSequence title, CharSequence msg, boolean shouldExit);

    void onAssetExtractionUpdate(CharSequence msg);

    void onAssetExtractionStop();

    void onAssetExtractionError(CharSequence msg);

    void onQuitRequest();
}
