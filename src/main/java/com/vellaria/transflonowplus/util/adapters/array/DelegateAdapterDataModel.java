package com.vellaria.transflonowplus.util.adapters.array;

public interface DelegateAdapterDataModel {
}
