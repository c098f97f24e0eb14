package com.vellaria.transflonowplus.ui.activities.photo.camera;



public interface OnSignatureTakenListener {
}
