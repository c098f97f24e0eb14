package com.vellaria.transflonowplus.ui.widgets;

import android.view.View;

public class CaptureSignatureView extends View {
}
