package com.vellaria.transflonowplus.v2.presenter;

public class MVPBasePresenter {
}
