/*
 * No-op View.OnAttachStateChangeListener, so subclasses override only the attach or detach
 * callback they need.
 */
package com.jaltelix.util.ui;

import android.view.View;

public class BaseOnAttachStateChangeListener implements View.OnAttachStateChangeListener{

	@Override
	public void onViewAttachedToWindow(View v){

	}

	@Override
	public void onViewDetachedFromWindow(View v){

	}
}
