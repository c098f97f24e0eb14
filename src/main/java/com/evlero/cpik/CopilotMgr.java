/*
 * Reads and writes integer settings addressed by a section and a key; the setter and the getter
 * pass both strings and the native address straight to the module. Owned native memory is freed
 * once, by delete or by finalization.
 */
package com.evlero.cpik;

/** Proxy of the native CopilotMgr; holds its native address and calls the module natives. */
public class CopilotMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CopilotMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CopilotMgr obj) {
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
        copilot_moduleJNI.delete_CopilotMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void ConfigSetIntVal(String section, String key, int value) {
    copilot_moduleJNI.CopilotMgr_ConfigSetIntVal(swigCPtr, this, section, key, value);
  }

  /**
   * Returns the native int as it is; there is no separate not-found result on the Java side.
   */
  public int ConfigGetIntVal(String section, String key) {
    return copilot_moduleJNI.CopilotMgr_ConfigGetIntVal(swigCPtr, this, section, key);
  }
}
