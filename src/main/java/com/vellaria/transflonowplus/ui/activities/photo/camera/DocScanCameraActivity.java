package com.vellaria.transflonowplus.ui.activities.photo.camera;

/**
 * The camera of the document scan, taking a page the same way as {@link PhotoCameraActivity}.
 */
public class DocScanCameraActivity extends PhotoCameraActivity {
}
