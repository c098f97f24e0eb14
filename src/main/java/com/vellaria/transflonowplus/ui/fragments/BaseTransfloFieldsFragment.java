package com.vellaria.transflonowplus.ui.fragments;



public abstract class BaseTransfloFieldsFragment extends BaseFragment {
}
