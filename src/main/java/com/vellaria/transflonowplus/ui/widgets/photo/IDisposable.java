package com.vellaria.transflonowplus.ui.widgets.photo;

/**
 * Disposable object
 */
public interface IDisposable {

	/**
	 * Dispose this instance
	 */
	public void dispose();

}
