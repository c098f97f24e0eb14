package com.vellaria.transflonowplus.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for dealing with assets.
 */
public class AssetsHelper {
	/**
	 * Helper method to open the customer features xml from the assets.
	 * @param context  top level context
	 * @param fileName not used; the customer features file is always opened
	 * @return InputStream if found, null otherwise
	 */
	public static final InputStream getInputStream(Context context, String fileName) {
		// The fileName argument is ignored. On IOException the trace is printed and null is
		// returned, so callers must check for null and close the stream.
		InputStream is = null;
		
		// Obtain the input stream.
		try {
			is = context.getAssets().open("copilot/uiconfig/common/customer_features.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return is;
	}
}
