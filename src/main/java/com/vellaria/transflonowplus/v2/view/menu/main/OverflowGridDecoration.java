package com.vellaria.transflonowplus.v2.view.menu.main;

import android.support.v7.widget.RecyclerView;

public class OverflowGridDecoration extends RecyclerView.ItemDecoration {
}
