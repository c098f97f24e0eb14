/*
 * Read-only wrapper over native data about a border crossing. The getters forward the address and
 * this proxy to guidance_moduleJNI natives and return the country in several forms, the drive
 * side, the currency, the distance units, the language and speed information. delete frees the
 * native object only when this proxy owns it.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigBorderCrossData; holds its native address and calls the module natives. */
public class SwigBorderCrossData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigBorderCrossData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigBorderCrossData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The address is set to 0 whether or not the native object was freed, so getters called
   * afterwards pass 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigBorderCrossData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String GetCountry() {
    return guidance_moduleJNI.SwigBorderCrossData_GetCountry(swigCPtr, this);
  }

  public String GetCountryInLang() {
    return guidance_moduleJNI.SwigBorderCrossData_GetCountryInLang(swigCPtr, this);
  }

  public String GetCountryAbbrev() {
    return guidance_moduleJNI.SwigBorderCrossData_GetCountryAbbrev(swigCPtr, this);
  }

  /**
   * Returned as a raw int; nothing here maps it to a named side.
   */
  public int GetDriveSide() {
    return guidance_moduleJNI.SwigBorderCrossData_GetDriveSide(swigCPtr, this);
  }

  public String GetCurrency() {
    return guidance_moduleJNI.SwigBorderCrossData_GetCurrency(swigCPtr, this);
  }

  /**
   * Also a raw int, passed back without conversion.
   */
  public int GetDistanceUnits() {
    return guidance_moduleJNI.SwigBorderCrossData_GetDistanceUnits(swigCPtr, this);
  }

  public String GetLanguage() {
    return guidance_moduleJNI.SwigBorderCrossData_GetLanguage(swigCPtr, this);
  }

  public String GetSpeedInfo() {
    return guidance_moduleJNI.SwigBorderCrossData_GetSpeedInfo(swigCPtr, this);
  }
}
