package com.elrorio.cpik;

import com.evlero.cpik.SwigVersionInfo;

/**
 * Class that contains information about the version of Copilot and the version of the maps corresponding to the
 * install at a particular time.
 *
 */
public class CopilotVersion {

    private String m_AppVersionNum;
    private String m_DataVersionNum;

    /**
     * Copies both version strings once, so the object shows the install as it was when it was
     * built.
     */
    CopilotVersion(SwigVersionInfo swigVersionInfo)
    {
        m_AppVersionNum = swigVersionInfo.GetCpVersion();
        m_DataVersionNum = swigVersionInfo.GetDataVersion();
    }

    /**
     * Returns the version of the Copilot software that is installed.
     * @return The version of the Copilot software that is installed as a string.
     */
    public String getAppVersion() { return m_AppVersionNum; }

    /**
     * Returns the version of the data that is installed on the device.
     * @return Returns the version of the data that is installed on the device.
     */
    public String getDataVersion() { return m_DataVersionNum; }

    /**
     * Returns the year of the map data, taken from the third '.'-separated part of the data version.
     * @return Return the year of the map data. -1 will be returned when the data version is missing or has
     * fewer than three parts.
     */
    public int getDataYear() {
        if (m_DataVersionNum != null) {
            // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
            // "1.2." has only two parts and gives -1.
            String[] splits = m_DataVersionNum.split("\\."); //Split on '.' character
            if (splits.length >= 3) {
                return Integer.parseInt(splits[2]);
            }
        }
        return -1;
    }

    /**
     * Returns the quarter of the map data, taken from the fourth '.'-separated part of the data version.
     * @return Return the quarter of the map data. -1 will be returned when the data version is missing or has
     * fewer than four parts.
     */
    public int getDataQuarter() {
        if (m_DataVersionNum != null) {
            String[] splits = m_DataVersionNum.split("\\."); //Split on '.' character
            if (splits.length >= 4) {
                return Integer.parseInt(splits[3]);
            }
        }
        return -1;
    }

    /**
     * Returns the version information object's information as a string
     * @return The string value corresponding to the version object
     */
    public String toString()
    {
        String NEW_LINE = System.getProperty("line.separator");

        String sRet = new String();
        // getClass() gives the runtime class name, and NEW_LINE follows the platform line
        // separator.
        sRet += this.getClass().getName() + NEW_LINE;
        sRet += "App Version: " + this.getAppVersion() + NEW_LINE;
        sRet += "Data Version: " + this.getDataVersion() + NEW_LINE;
        sRet += "Data Year: " + String.valueOf(this.getDataYear()) + NEW_LINE;
        sRet += "Data Quarter: " + String.valueOf(this.getDataQuarter()) + NEW_LINE;

        return sRet;
    }

}
