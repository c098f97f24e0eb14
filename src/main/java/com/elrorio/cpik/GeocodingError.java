package com.elrorio.cpik;

import com.evlero.cpik.SwigAddressError;
import com.evlero.cpik.SwigPlaceError;

/**
 * Container class for the versions of specific errors that can occur during a geocoding process.
 *
 */
public class GeocodingError
{
    /**
     * This enum represents a specific address type of geocoding error.
     */
    public enum AddressError
    {
        //Unknown error or no matching native error value
        INVALID,

        //The address was not parsed successfully, a token is missing
        ADDR_PARSE_NOTOKEN,

        //The address was not parsed successfully, a house number is missing
        ADDR_PARSE_NONUM,

        //The address was not parsed successfully, a street name is missing
        ADDR_PARSE_NONAME,

        //The address was not parsed successfully, parsing failed for an unknown reason
        ADDR_PARSE_INVALID,

        //multiple tokens found, address may have a separated name or number the city, state, or zip dont match
        ADDR_CALC_MULTOK,

        //no close name match was found; try spell check next
        ADDR_CALC_NAMEMATCH,

        //spell check in phoneme space found no values exceeding the confidence threshold
        ADDR_CALC_NAMESPELL_1,

        //spell check in alpha space found no values exceeding the confidence threshold
        ADDR_CALC_NAMESPELL_2,

        //bad cities contained in state and zips found
        ADDR_CALC_NAMESPELL_3,

        //total spell checking failure
        ADDR_CALC_NAMESPELL,

        //no zips exist for the city and state given
        ADDR_CALC_ZIPMATCH,

        //street found by way of zip centroid
        ADDR_CALC_ZIPCENT,

        ADDR_CALC_AFXPARITY,

        //no input given to allow the address to be geocoded against the address file
        ADDR_CALC_AFXNOINPUT,

        //no address file data is available for the desired input
        ADDR_CALC_AFXNODATA,

        //input could not be matched against the available address file data
        ADDR_CALC_AFXNOMATCH,

        ADDR_CALC_AFXBAD,

        //parity errors have been encountered
        ADDR_CALC_NUMPAR,

        //failed number calculation because of an unknown house number error
        ADDR_CALC_NUMUNKNOWN,

        //failed number calculation because of a house number out of range error
        ADDR_CALC_NUMRANGE,

        //failed number calculation because of a house number exists as a specific structure error
        ADDR_CALC_TYPBAD;

        /**
         * Returns the native SwigAddressError code. It returns -1 for INVALID, and for every
         * constant while CopilotMgr is not active. A new constant needs its own case here, or it
         * always reports -1 and getError can never return it.
         */
        int getValue()
        {
            int retValue = -1;
            if (CopilotMgr.isActive())
            {
                switch (this) {
                    // Each constant maps to the native name with the ADDR_ prefix dropped; for
                    // example, ADDR_PARSE_NOTOKEN maps to SwigAddressError_PARSE_NOTOKEN.
                    case ADDR_PARSE_NOTOKEN:
                        retValue = SwigAddressError.SwigAddressError_PARSE_NOTOKEN.swigValue();
                        break;
                    case ADDR_PARSE_NONUM:
                        retValue = SwigAddressError.SwigAddressError_PARSE_NONUM.swigValue();
                        break;
                    case ADDR_PARSE_NONAME:
                        retValue = SwigAddressError.SwigAddressError_PARSE_NONAME.swigValue();
                        break;
                    case ADDR_PARSE_INVALID:
                        retValue = SwigAddressError.SwigAddressError_PARSE_INVALID.swigValue();
                        break;
                    case ADDR_CALC_MULTOK:
                        retValue = SwigAddressError.SwigAddressError_CALC_MULTOK.swigValue();
                        break;
                    case ADDR_CALC_NAMEMATCH:
                        retValue = SwigAddressError.SwigAddressError_CALC_NAMEMATCH.swigValue();
                        break;
                    case ADDR_CALC_NAMESPELL_1:
                        retValue = SwigAddressError.SwigAddressError_CALC_NAMESPELL_1.swigValue();
                        break;
                    case ADDR_CALC_NAMESPELL_2:
                        retValue = SwigAddressError.SwigAddressError_CALC_NAMESPELL_2.swigValue();
                        break;
                    case ADDR_CALC_NAMESPELL_3:
                        retValue = SwigAddressError.SwigAddressError_CALC_NAMESPELL_3.swigValue();
                        break;
                    case ADDR_CALC_NAMESPELL:
                        retValue = SwigAddressError.SwigAddressError_CALC_NAMESPELL.swigValue();
                        break;
                    case ADDR_CALC_ZIPMATCH:
                        retValue = SwigAddressError.SwigAddressError_CALC_ZIPMATCH.swigValue();
                        break;
                    case ADDR_CALC_ZIPCENT:
                        retValue = SwigAddressError.SwigAddressError_CALC_ZIPCENT.swigValue();
                        break;
                    case ADDR_CALC_AFXPARITY:
                        retValue = SwigAddressError.SwigAddressError_CALC_AFXPARITY.swigValue();
                        break;
                    case ADDR_CALC_AFXNOINPUT:
                        retValue = SwigAddressError.SwigAddressError_CALC_AFXNOINPUT.swigValue();
                        break;
                    case ADDR_CALC_AFXNODATA:
                        retValue = SwigAddressError.SwigAddressError_CALC_AFXNODATA.swigValue();
                        break;
                    case ADDR_CALC_AFXNOMATCH:
                        retValue = SwigAddressError.SwigAddressError_CALC_AFXNOMATCH.swigValue();
                        break;
                    case ADDR_CALC_AFXBAD:
                        retValue = SwigAddressError.SwigAddressError_CALC_AFXBAD.swigValue();
                        break;
                    case ADDR_CALC_NUMPAR:
                        retValue = SwigAddressError.SwigAddressError_CALC_NUMPAR.swigValue();
                        break;
                    case ADDR_CALC_NUMUNKNOWN:
                        retValue = SwigAddressError.SwigAddressError_CALC_NUMUNKNOWN.swigValue();
                        break;
                    case ADDR_CALC_NUMRANGE:
                        retValue = SwigAddressError.SwigAddressError_CALC_NUMRANGE.swigValue();
                        break;
                    case ADDR_CALC_TYPBAD:
                        retValue = SwigAddressError.SwigAddressError_CALC_TYPBAD.swigValue();
                        break;
                    // INVALID lands here and keeps -1.
                    default:
                        break;
                }
            }
            return retValue;
        }

        /**
         * Maps a native code back to a constant by asking each constant for its code in
         * declaration order, and the first match wins. Each lookup runs the getValue switch once
         * per constant.
         */
        static AddressError getError(int value)
        {
            // Negative input, including the -1 sentinel, goes straight to INVALID without a
            // search.
            if (value >= 0)
            {
                for (AddressError error : values())
                {
                    if (error.getValue() == value)
                    {
                        return error;
                    }
                }

                // A non-negative code with no matching constant also gives INVALID. While
                // CopilotMgr is not active every such lookup ends here, because all constants
                // report -1.
                return INVALID;
            }

            return INVALID;
        }
    }

    /**
     * This enum represents a specific place type of geocoding error.
     */
    public enum PlaceError
    {
        //Unknown error or no matching native error value
        INVALID,

        //tokens missing
        PLACE_PARSE_NOTOKEN,

        //only the state token was found
        PLACE_PARSE_STATEONLY,

        //the zip code was not 5 digits long
        PLACE_PARSE_BADZIP,

        //no exact state match was found
        PLACE_CALC_BADSTATE,

        //no zip was found in this state
        PLACE_CALC_BADZIP,

        //no exact name match was found
        PLACE_CALC_BADCITY,

        //no exact zip in this state
        PLACE_CALC_STATEZIP,

        //no city in this zip
        PLACE_CALC_CITYZIP,

        //no exact placename centroid found
        PLACE_CALC_NOEXACT,

        //placename has no zips
        PLACE_CALC_NOZIPS,

        //no grids in zips
        PLACE_CALC_NOGRIDS,

        //placename was determined to be a PO Box and has no address information
        PLACE_CALC_POBOXNOADDR,

        //placename has multiple entries; one matches the name and state, but one is a different state
        PLACE_CALC_DIFFADDRLATLONG,

        //place name is good; something else is wrong
        PLACE_CALC_BADSPLC;

        /**
         * Same scheme as AddressError.getValue but against SwigPlaceError codes. It returns -1 for
         * INVALID, or for every constant when CopilotMgr is not active, and a new constant needs
         * its own case.
         */
        int getValue()
        {
            int retValue = -1;
            if (CopilotMgr.isActive())
            {
                switch (this) {
                    // The PLACE_ prefix is dropped in the native name; for example,
                    // PLACE_PARSE_NOTOKEN maps to SwigPlaceError_PARSE_NOTOKEN.
                    case PLACE_PARSE_NOTOKEN:
                        retValue = SwigPlaceError.SwigPlaceError_PARSE_NOTOKEN.swigValue();
                        break;
                    case PLACE_PARSE_STATEONLY:
                        retValue = SwigPlaceError.SwigPlaceError_PARSE_STATEONLY.swigValue();
                        break;
                    case PLACE_PARSE_BADZIP:
                        retValue = SwigPlaceError.SwigPlaceError_PARSE_BADZIP.swigValue();
                        break;
                    case PLACE_CALC_BADSTATE:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_BADSTATE.swigValue();
                        break;
                    case PLACE_CALC_BADZIP:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_BADZIP.swigValue();
                        break;
                    case PLACE_CALC_BADCITY:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_BADCITY.swigValue();
                        break;
                    case PLACE_CALC_STATEZIP:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_STATEZIP.swigValue();
                        break;
                    case PLACE_CALC_CITYZIP:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_CITYZIP.swigValue();
                        break;
                    case PLACE_CALC_NOEXACT:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_NOEXACT.swigValue();
                        break;
                    case PLACE_CALC_NOZIPS:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_NOZIPS.swigValue();
                        break;
                    case PLACE_CALC_NOGRIDS:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_NOGRIDS.swigValue();
                        break;
                    case PLACE_CALC_POBOXNOADDR:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_POBOXNOADDR.swigValue();
                        break;
                    case PLACE_CALC_DIFFADDRLATLONG:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_DIFFADDRLATLONG.swigValue();
                        break;
                    case PLACE_CALC_BADSPLC:
                        retValue = SwigPlaceError.SwigPlaceError_CALC_BADSPLC.swigValue();
                        break;
                    default:
                        break;
                }
            }
            return retValue;
        }

        /**
         * Same lookup as AddressError.getError: the first match in declaration order wins, and a
         * negative or unmatched code gives INVALID.
         */
        static PlaceError getError(int value)
        {
            if (value >= 0)
            {
                for (PlaceError error : values())
                {
                    if (error.getValue() == value)
                    {
                        return error;
                    }
                }

                return INVALID;
            }

            return INVALID;
        }
    }
}
