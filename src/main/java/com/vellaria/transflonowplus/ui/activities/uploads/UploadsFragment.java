package com.vellaria.transflonowplus.ui.activities.uploads;



public interface UploadsFragment {
}
