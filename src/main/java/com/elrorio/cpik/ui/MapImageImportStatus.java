/*
 * Converts image import outcomes between this enum and the native status enum in both directions,
 * with the reverse lookup built on getValue.
 */
package com.elrorio.cpik.ui;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.ui.ESwigMapImageImportStatusEnum;

public enum MapImageImportStatus
{
	SUCCESS,
	FAILURE;
	
    ESwigMapImageImportStatusEnum getValue()
    {
    	if (!CopilotMgr.isActive())
    		return null;

        switch ( this )
        {
            case SUCCESS :  return ESwigMapImageImportStatusEnum.ESwigMapImageImportStatusEnum_SUCCESS;
            case FAILURE :  return ESwigMapImageImportStatusEnum.ESwigMapImageImportStatusEnum_FAILURE;
            default     :   return ESwigMapImageImportStatusEnum.ESwigMapImageImportStatusEnum_SUCCESS;
        }
    }

    /**
     * Compares by reference against each constant's native value. A non-null value that matches
     * none falls back to FAILURE, as happens when Copilot is inactive and every getValue returns
     * null.
     */
    static MapImageImportStatus getMapImageImportStatus( ESwigMapImageImportStatusEnum value )
    {
        for ( MapImageImportStatus imageImportStatus : MapImageImportStatus.values() )
        {
            if ( imageImportStatus.getValue() == value )
                return imageImportStatus;
        }
        
        return FAILURE;
    }
}
