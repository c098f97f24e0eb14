package com.vellaria.transflonowplus.ui.widgets.loads.mrl;



public class MotionRestrictionLayoutV4 extends MotionRestrictionLayout {
}
