package com.vellaria.transflonowplus.ui.activities.registration;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class RegistrationActivity extends BaseActivity {
}
