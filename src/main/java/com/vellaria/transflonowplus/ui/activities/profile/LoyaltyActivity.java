/*
 * Declares an activity that adds nothing to what BaseActivity already provides.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

public class LoyaltyActivity extends BaseActivity {

}
