package com.elrorio.cpik;

import com.evlero.cpik.SwigFavorite;
import com.evlero.cpik.trip.SwigStop;

/**
 * Special type of Address which supports Favorite information.
 *
 */
public final class Favorite extends Address {

    /**
     * Set only by the constructor; getSwigFavorite calls getValue on it, so it must be non-null.
     */
    private FavoriteType m_FavoriteType;

    /**
     * Package protected constructor. Favorites should be built using the FavoriteBuilder
     * class.
     */
    Favorite(String name, String streetAddress, String city, String state, String country, String zipCode,
             FavoriteType favType, double latitude, double longitude)
    {
        this.setName(name);
        this.setAddress(streetAddress);
        this.setCity(city);
        this.setZip(zipCode);
        this.setLongitude(longitude);
        this.setLatitude(latitude);
        this.setCountry(country);
        this.setState(state);
        this.m_FavoriteType = favType;
    }

    @Override
    SwigStop getSwigStop()
    {
        return super.getSwigStop();
    }

    /**
     * Returns the swig wrapped favorite object for the current instance.
     * @return The swig object for the current instance
     */
    SwigFavorite getSwigFavorite()
    {
        // Builds a new native favorite on every call from the current field values. A favorite
        // already returned does not follow later changes to this object.
        SwigFavorite retFavorite = new SwigFavorite();
        retFavorite.SetName(this.getName());
        retFavorite.SetAddress(this.getAddress());
        retFavorite.SetCity(this.getCity());
        retFavorite.SetState(this.getState());
        retFavorite.SetCountry(this.getCountry());
        retFavorite.SetPostalCode(this.getZip());
        retFavorite.SetLatitude(this.getCoordinate().getLatitude());
        retFavorite.SetLongitude(this.getCoordinate().getLongitude());
        // The native side gets the numeric code, for example 2003 for HOME, not the enum constant.
        retFavorite.SetType(this.m_FavoriteType.getValue());
        return retFavorite;
    }

    /**
     * Returns the type of the current Favorite.
     * @return The type of the current Favorite
     */
    public FavoriteType getFavoriteType()
    {
        return m_FavoriteType;
    }

    /**
     * Returns a string representation of the favorite object.
     * @return The string representation of the favorite object
     */
    @Override
    public String toString()
    {
        String NEW_LINE = System.getProperty("line.separator");

        String sRet = new String();
        sRet += this.getClass().getName() + NEW_LINE;
        sRet += "Name: " + this.getName() + NEW_LINE;
        sRet += "Address: " + this.getAddress() + NEW_LINE;
        sRet += "City: " + this.getCity() + NEW_LINE;
        sRet += "State: " + this.getState() + NEW_LINE;
        sRet += "Zip: " + this.getZip() + NEW_LINE;
        sRet += "Country: " + this.getCountry() + NEW_LINE;
        sRet += "Type: " + this.getFavoriteType().toString() + NEW_LINE;
        sRet += "Location: " + this.getCoordinate().toString() + NEW_LINE;
        return sRet;
    }

    /**
     * Favorite type enum
     */
    public enum FavoriteType
    {
        /**
         * These codes are what SetType receives and what getFavoriteType accepts. Changing one
         * changes both directions of the mapping.
         */
        GENERAL(2002),
        HOME(2003),
        WORK(2004);

        private final int value;

        FavoriteType(int value)
        {
            this.value = value;
        }

        int getValue()
        {
            return this.value;
        }

        /**
         * Reverse of getValue. A code with no constant, such as 0 or 9999, falls back to GENERAL
         * rather than failing.
         */
        static FavoriteType getFavoriteType(int value)
        {
            for (FavoriteType type : FavoriteType.values())
            {
                if (type.getValue() == value)
                {
                    return type;
                }
            }

            return FavoriteType.GENERAL;
        }
    }
}
