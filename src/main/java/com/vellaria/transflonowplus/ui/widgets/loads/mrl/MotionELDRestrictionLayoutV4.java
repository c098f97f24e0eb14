package com.vellaria.transflonowplus.ui.widgets.loads.mrl;



public class MotionELDRestrictionLayoutV4 extends MotionRestrictionLayoutV4 {
}
