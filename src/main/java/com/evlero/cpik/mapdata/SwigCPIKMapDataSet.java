/*
 * Lists the native map data set identifiers as Java constants, each paired with its native int.
 * The 52 constants number themselves 0 to 51 in declaration order, starting with EMapDataSetError
 * at 0.
 */
package com.evlero.cpik.mapdata;

/** Values of the native SwigCPIKMapDataSet enumeration. */
public enum SwigCPIKMapDataSet {
  EMapDataSetError,
  ENORTH_AMERICA_North_America,
  ENORTH_AMERICA_United_States,
  ENORTH_AMERICA_Alaska,
  ENORTH_AMERICA_Canada,
  ENORTH_AMERICA_Eastern,
  ENORTH_AMERICA_Hawaii,
  ENORTH_AMERICA_Midwest,
  ENORTH_AMERICA_Northwest,
  ENORTH_AMERICA_Plains_and_Rockies,
  ENORTH_AMERICA_Puerto_Rico,
  ENORTH_AMERICA_South,
  ENORTH_AMERICA_Southwest,
  /**
   * Counting from EMapDataSetError at 0, EEUROPE_Europe holds 13. Inserting or reordering
   * constants shifts every later value and breaks agreement with the native ints.
   */
  EEUROPE_Europe,
  EEUROPE_Balkans,
  EEUROPE_BeNeLux,
  EEUROPE_Central_Eastern_Europe,
  EEUROPE_DACH,
  EEUROPE_Eastern_Europe,
  EEUROPE_France,
  EEUROPE_Greece,
  EEUROPE_Iberia,
  EEUROPE_Italy,
  EEUROPE_Nordics,
  EEUROPE_Poland,
  EEUROPE_Romania,
  EEUROPE_Russia,
  EEUROPE_Turkey,
  EEUROPE_UK_and_Ireland,
  EEUROPE_Ukraine,
  EEUROPE_Western_Europe,
  EAFRICA_Africa,
  EAFRICA_Egypt,
  EAFRICA_Kenya,
  EAFRICA_Morocco,
  EAFRICA_Southern_Africa,
  EASIA_Asia,
  EASIA_India,
  EASIA_Southeast_Asia,
  EAUSTRALASIA_Australasia,
  EAUSTRALASIA_Australia,
  EAUSTRALASIA_New_Zealand,
  ECENTRAL_AND_SOUTH_AMERICA_Central_And_South_America,
  ECENTRAL_AND_SOUTH_AMERICA_Argentina,
  ECENTRAL_AND_SOUTH_AMERICA_Brazil,
  ECENTRAL_AND_SOUTH_AMERICA_Chile,
  ECENTRAL_AND_SOUTH_AMERICA_Colombia,
  ECENTRAL_AND_SOUTH_AMERICA_Costa_Rica,
  ECENTRAL_AND_SOUTH_AMERICA_Panama,
  ECENTRAL_AND_SOUTH_AMERICA_Peru,
  ECENTRAL_AND_SOUTH_AMERICA_Venezuela,
  EMIDDLE_EAST_Middle_East;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(13) returns EEUROPE_Europe from the direct index check. An input of 52 fails both
   * that check and the scan, and throws IllegalArgumentException.
   */
  public static SwigCPIKMapDataSet swigToEnum(int swigValue) {
    SwigCPIKMapDataSet[] swigValues = SwigCPIKMapDataSet.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigCPIKMapDataSet swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigCPIKMapDataSet.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigCPIKMapDataSet() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * No constant here uses this constructor; it would restart the numbering after the given value.
   */
  @SuppressWarnings("unused")
  private SwigCPIKMapDataSet(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  /**
   * A separate holder is needed because enum constructors cannot read the enum's own static
   * fields. Its counter is read and incremented once per constant.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
