package com.vellaria.transflonowplus.ui.widgets.loads.mrl;



public class MotionELDRestrictionLayout extends MotionRestrictionLayout {
}
