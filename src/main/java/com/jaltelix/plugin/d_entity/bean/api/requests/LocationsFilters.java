/*
 * Gathers filter lists for a locations request and maps them to Gson keys. Callers append values
 * through the add methods, and the getters hand back the same lists. Five lists start empty and go
 * out as empty arrays, while countries is null until addCountries first runs.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocationsFilters {

    /**
     * locationIds and states are made here, concepts both here and in the constructor, and
     * products and amenities only in the constructor, so all five are non-null once constructed.
     */
    @Expose
    @SerializedName("LocationIds")
    private List<Integer> locationIds = new ArrayList<>();

    @Expose
    @SerializedName("Countries")
    private List<String> countries;

    @Expose
    @SerializedName("States")
    private List<String> states = new ArrayList<>();

    @Expose
    @SerializedName("Concepts")
    private List<String> concepts = new ArrayList<>();

    @Expose
    @SerializedName("Products")
    private List<String> products;

    @Expose
    @SerializedName("Amenities")
    private List<Integer> amenities;

    public LocationsFilters() {


        this.concepts = new ArrayList<>();
        this.products = new ArrayList<>();
        this.amenities = new ArrayList<>();
    }

    /**
     * Appends with addAll, so duplicates are kept: adding [3, 7] twice leaves [3, 7, 3, 7]. A null
     * argument makes addAll throw NullPointerException, and the other add methods behave the same
     * way.
     */
    public void addLocationIds(List<Integer> locationIds) {
        this.locationIds.addAll(locationIds);
    }

    public void addCountries(List<String> countries) {
        // created on first use so an unset filter stays out of the request
        if (this.countries == null) {
            this.countries = new ArrayList<>();
        }
        this.countries.addAll(countries);
    }

    public void addStates(List<String> states) {
        this.states.addAll(states);
    }

    public void addProducts(List<String> products) {
        this.products.addAll(products);
    }

    public void addAmenities(List<Integer> amenities) {
        this.amenities.addAll(amenities);
    }

    public void addConcepts(List<String> concepts) {
        this.concepts.addAll(concepts);
    }


    /**
     * The getters return the live lists, so changes made through them alter the filter itself.
     */
    public List<Integer> getLocationIds() {
        return this.locationIds;
    }

    public List<String> getCountries() {
        return this.countries;
    }

    public List<String> getStates() {
        return this.states;
    }

    public List<String> getProducts() {
        return this.products;
    }

    public List<Integer> getAmenities() {
        return this.amenities;
    }

    public List<String> getConcepts() {
        return this.concepts;
    }

}
