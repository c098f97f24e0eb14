/*
 * Declares native getters and setters for integer, string and boolean configuration values, each
 * addressed by a section name and a key.
 */
package com.elrorio.copilot.util;

public class Config {

	public static native int getIntVal(String section,String key);
	public static native String getStringVal(String section,String key);
	public static native boolean getBoolVal(String section,String key);

	public static native void setIntVal(String section,String key, int value);
	public static native void setStringVal(String section,String key, String value);
	public static native void setBoolVal(String section,String key, boolean value);
	
}
