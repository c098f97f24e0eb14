/*
 * Stores a Serializable object in a Bundle under its runtime class name and reads it back by the
 * name of the requested class, falling back to a default.
 */
package com.jaltelix.util.type;

import android.os.Bundle;

import java.io.Serializable;

public class BundleSerializable implements Serializable {
	public Bundle writeToBundle() {
		Bundle bundle = new Bundle();
		return writeToBundle(bundle);
	}

	public Bundle writeToBundle(Bundle bundle) {
		bundle.putSerializable(getClass()
				.getName(), this);
		return bundle;
	}

	public static <T extends BundleSerializable> T readFromBundle(Class<T> type, Bundle bundle) {
		return readFromBundle(type, bundle, null);
	}

	public static <T extends BundleSerializable> T readFromBundle(Class<T> type, Bundle bundle,
			T defaultValue) {
		if (bundle != null) {
			Serializable model = bundle.getSerializable(type.getName());
			// A missing key or a value of another type yields defaultValue, so a subclass stored
			// under its own name is not found through its parent class.
			if (type.isInstance(model)) {
				return type.cast(model);
			}
		}
		return defaultValue;
	}
}
