/*
 * Concrete navigator bar that uses NavigatorBaseFragment's behaviour unchanged.
 */
package com.jaltelix.plugin.a_android.ui.component.frame.navigator;

public class NavigatorFragment extends NavigatorBaseFragment { }
