/*
 * Reads and writes settings by string name; each method passes the native address and the proxy
 * itself to the module and returns the native result unchanged.
 */
package com.evlero.cpik;

/** Proxy of the native ConfigurationMgr; holds its native address and calls the module natives. */
public class ConfigurationMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConfigurationMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConfigurationMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        copilot_moduleJNI.delete_ConfigurationMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetConfigType(String name) {
    return copilot_moduleJNI.ConfigurationMgr_GetConfigType(swigCPtr, this, name);
  }

  public String GetStringConfig(String name) {
    return copilot_moduleJNI.ConfigurationMgr_GetStringConfig(swigCPtr, this, name);
  }

  /**
   * The save flag is passed through as given, and the returned int is the native result, not
   * interpreted here.
   */
  public int SetStringConfig(String name, String value, boolean save) {
    return copilot_moduleJNI.ConfigurationMgr_SetStringConfig(swigCPtr, this, name, value, save);
  }
}
