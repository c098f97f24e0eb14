package com.vellaria.transflonowplus.ui.fragments.profile;



public class FillRecipientInfoFragment extends BaseFillRecipientInfoFragment {
}
