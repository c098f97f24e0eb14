package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.base;

/**
 * Marker type for the payload an Item's update() accepts. It declares no members.
 */
public interface Data {
}
