/*
 * Callback contract for UI messages that UIListener forwards from CopilotApplication to each
 * interface registered with registerForUiEvents.
 */
package com.elrorio.cpik.ui;

/**
 * Interface for handling messages from the UI
 *
 */
public interface UiMessageInterface
{
    void onTurnNotificationToast(CharSequence msg);

    void onMediaStateChange(CharSequence title, CharSequence msg);

    void onEnableGpsRequest();

    void onCoPilotError(CharSequence title, CharSequence msg, boolean shouldExit);

    void onAssetExtractionUpdate(CharSequence msg);

    void onAssetExtractionStop();

    void onAssetExtractionError(CharSequence msg);

    void onQuitRequest();
}
