package com.elrorio.cpik;

import com.evlero.cpik.common.SwigGeocodeType;

/**
 * Specifies the type of search that should be done when geocoding a Stop.
 *
 *
 */
public enum GeocodeSearchType
{
    /**
     * Search only for exact address matches and fail if an exact match cannot be found.
     */
    EXACT_MATCH_ONLY,

    /**
     * Accepts the closest match given the information provided.
     */
    BEST_MATCH,

    /**
     * Return a list of the best matches.
     */
    MULTI_MATCH;

    SwigGeocodeType getValue()
    {
        // Stays null while CopilotMgr is not active.
        SwigGeocodeType type = null;
        if (CopilotMgr.isActive())
        {
            switch (this) {
                case EXACT_MATCH_ONLY:
                    type = SwigGeocodeType.SwigGeocodeType_EXACT_MATCH;
                    break;
                case MULTI_MATCH:
                    type = SwigGeocodeType.SwigGeocodeType_MULTI_MATCH;
                    break;
                // BEST_MATCH, and any constant without its own case, maps to the native best-match
                // type.
                default:
                    type = SwigGeocodeType.SwigGeocodeType_BEST_MATCH;
                    break;
            }
        }
        return type;
    }

    static GeocodeSearchType getMatchType(SwigGeocodeType value)
    {
        for (GeocodeSearchType type : values())
        {
            if (type.getValue() == value)
            {
                return type;
            }
        }

        // A value that matches no constant falls back to BEST_MATCH.
        return BEST_MATCH;
    }
}
