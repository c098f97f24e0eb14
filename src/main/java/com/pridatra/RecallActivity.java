/*
 * The recall frame screen; FrameActivity does the rendering and broadcast handling.
 */
package com.pridatra;

import com.pridatra.providers.UiProvider;

/**
 * The "recall" (history) frame of the Drive.SDK.
 */
public class RecallActivity extends FrameActivity {
    public RecallActivity() {
        super(UiProvider.RECALL_FRAME);
    }
}
