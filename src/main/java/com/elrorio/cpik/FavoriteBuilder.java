package com.elrorio.cpik;

/**
 * This class provides a way to build a Favorite object. This is the required way to build a Favorite.
 * Note: setFavoriteType defaults to GENERAL if not set.
 */
public final class FavoriteBuilder
{
    private String name;
    private String streetAddress;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    private double latitude;
    private double longitude;
    private Favorite.FavoriteType favType;

    /**
     * FavoriteBuilder constructor
     */
    public FavoriteBuilder()
    {
        // Defaults are every text field empty, the coordinate at 0,0 and type GENERAL, so build()
        // works with no setter called.
        name = "";
        streetAddress = "";
        city ="";
        state = "";
        country = "";
        zipCode = "";
        latitude = 0;
        longitude = 0;
        favType = Favorite.FavoriteType.GENERAL;
    }

    /**
     * Set the name of the favorite
     * @param name The name of the favorite
     * @return The builder object with the set information
     */
    public FavoriteBuilder setName(String name)
    {
        // Setters store the argument as given, null included, and build() passes it through
        // unchanged.
        this.name = name;
        return this;
    }

    /**
     * Sets the street address of the favorite
     * @param streetAddress The street address of the favorite
     * @return The builder object with the set information
     */
    public FavoriteBuilder setStreetAddress(String streetAddress)
    {
        this.streetAddress = streetAddress;
        return this;
    }

    /**
     * Sets the city where the favorite resides
     * @param city The city where the favorite resides
     * @return The builder object with the set information
     */
    public FavoriteBuilder setCity(String city)
    {
        this.city = city;
        return this;
    }

    /**
     * Sets the state where the favorite resides.
     * @param state The state where the favorite resides
     * @return The builder object with the set information
     */
    public FavoriteBuilder setState(String state)
    {
        this.state = state;
        return this;
    }

    /**
     * Sets the country where the favorite resides
     * @param country The country where the favorite resides
     * @return The builder object with the set information
     */
    public FavoriteBuilder setCountry(String country)
    {
        this.country = country;
        return this;
    }

    /**
     * Sets the postal code of the favorite
     * @param zipCode The postal code of the favorite
     * @return The builder object with the set information
     */
    public FavoriteBuilder setZip(String zipCode)
    {
        this.zipCode = zipCode;
        return this;
    }

    /**
     * Set the latitude of the favorite
     * @param lat The latitude of the favorite
     * @return The builder object with the set information
     */
    FavoriteBuilder setLatitude(double lat)
    {
        // Package-private, so code outside the package sets the position only through
        // setCoordinates.
        this.latitude = lat;
        return this;
    }

    /**
     * Set the longitude of the favorite
     * @param lon The longitude of the favorite
     * @return The builder object with the set information
     */
    FavoriteBuilder setLongitude(double lon)
    {
        this.longitude = lon;
        return this;
    }

    /**
     * Sets the favorite type of the favorite
     * @param favoriteType The type of the favorite
     * @return The builder object with the set information
     */
    public FavoriteBuilder setFavoriteType(Favorite.FavoriteType favoriteType)
    {
        // The type must be non-null, because Favorite.getSwigFavorite calls getValue on it.
        this.favType = favoriteType;
        return this;
    }

    /**
     * Sets the favorite type of the favorite
     * @param favoriteType The type of the favorite
     * @return The builder object with the set information
     */
    public FavoriteBuilder setFavoriteType(int favoriteType)
    {
        // Unknown codes become GENERAL; for example, 0 gives GENERAL.
        this.favType = Favorite.FavoriteType.getFavoriteType(favoriteType);
        return this;
    }

    /**
     * Sets the favorites coordinates
     * @param loc The Coordinate of the favorite
     * @return The builder with the set information
     */
    public FavoriteBuilder setCoordinates(Coordinate loc)
    {
        // loc must be non-null. Both values are copied now, so later changes to loc do not affect
        // this builder.
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();
        return this;
    }

    /**
     * Method to build the favorite object
     */
    public Favorite build()
    {
        // Each call makes a new Favorite from the current state, so the builder can be changed and
        // reused afterwards.
        return new Favorite(this.name, this.streetAddress, this.city, this.state, this.country,
                this.zipCode, this.favType, this.latitude, this.longitude);
    }
}
