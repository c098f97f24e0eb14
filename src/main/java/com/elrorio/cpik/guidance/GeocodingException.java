/*
 * A checked exception that carries the engine's place and address reasons next to its message, so
 * a caller can tell why geocoding failed.
 */
package com.elrorio.cpik.guidance;

import com.elrorio.cpik.GeocodingError;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrown when a stop cannot be geocoded; carries the engine's reasons.
 */
public class GeocodingException extends Exception {
    private static final long serialVersionUID = -1794360466390862317L;

    private final List<GeocodingError.PlaceError> m_PlaceErrors;
    private final List<GeocodingError.AddressError> m_AddressErrors;

    public GeocodingException(String detailMessage) {
        // With no reasons given, both lists are new and empty, so the getters return empty lists
        // instead of null.
        this(detailMessage, new ArrayList<GeocodingError.PlaceError>(), new ArrayList<GeocodingError.AddressError>());
    }

    public GeocodingException(String detailMessage, List<GeocodingError.PlaceError> placeErrors,
                              List<GeocodingError.AddressError> addressErrors) {
        super(detailMessage);
        // The lists are kept as passed, not copied, so changes made through the getters change
        // this exception's contents.
        m_PlaceErrors = placeErrors;
        m_AddressErrors = addressErrors;
    }

    public List<GeocodingError.PlaceError> getPlaceErrors() {
        return m_PlaceErrors;
    }

    public List<GeocodingError.AddressError> getAddressErrors() {
        return m_AddressErrors;
    }
}
