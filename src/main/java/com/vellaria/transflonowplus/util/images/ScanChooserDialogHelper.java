package com.vellaria.transflonowplus.util.images;

public class ScanChooserDialogHelper {
}
