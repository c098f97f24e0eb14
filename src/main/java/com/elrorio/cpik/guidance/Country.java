/*
 * Holds a country's details. The package fills them either directly or from native border-crossing
 * data, and they cannot be changed from outside. Reading is through toString only.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigBorderCrossData;

/**
 * What the engine knows of a country: its names, abbreviation, the side traffic drives on, its
 * currency, distance units, language and speed information.
 */
public class Country {
    private String m_Name = "";
    private String m_NameInLanguage = "";
    private String m_Abbreviation = "";
    private int m_DriveSide;
    private String m_Currency = "";
    private int m_DistanceUnits;
    private String m_Language = "";
    private String m_SpeedInfo = "";

    /**
     * The default constructor leaves the text fields as "" and the drive side and distance units
     * at 0.
     */
    Country() {
    }

    Country(String name, String nameInLanguage, String abbreviation, int driveSide, String currency,
            int distanceUnits, String language, String speedInfo) {
        m_Name = name;
        m_NameInLanguage = nameInLanguage;
        m_Abbreviation = abbreviation;
        m_DriveSide = driveSide;
        m_Currency = currency;
        m_DistanceUnits = distanceUnits;
        m_Language = language;
        m_SpeedInfo = speedInfo;
    }

    Country(SwigBorderCrossData borderCrossData) {
        // Copies the native fields in the same order as the constructor above. Unlike the setters
        // in Address, this does not turn null into "".
        this(borderCrossData.GetCountry(), borderCrossData.GetCountryInLang(), borderCrossData.GetCountryAbbrev(),
            borderCrossData.GetDriveSide(), borderCrossData.GetCurrency(), borderCrossData.GetDistanceUnits(),
            borderCrossData.GetLanguage(), borderCrossData.GetSpeedInfo());
    }

    @Override
    public String toString() {
        // Gives text such as "Name (ABBR, native name), drive side 0, ...". The drive side and
        // distance units appear as raw integers.
        return m_Name + " (" + m_Abbreviation + ", " + m_NameInLanguage + "), drive side " + m_DriveSide
            + ", " + m_Currency + ", distance units " + m_DistanceUnits + ", " + m_Language + ", " + m_SpeedInfo;
    }
}
