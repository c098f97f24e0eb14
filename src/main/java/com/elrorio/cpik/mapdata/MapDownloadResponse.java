package com.elrorio.cpik.mapdata;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.mapdata.SwigMapDownloadResponse;

public enum MapDownloadResponse
{
	/** Operation Completed Sucessfully */
	SUCCESS, 
	
	/** Operation Failed due to invalid connection */
	FAILURE_INVALID_CONNECTION, 
	
	/** Operation Failed due to invalid argument */
	FAILURE_INVALID_ARGUMENT,
	
	/** Operation failed because manager was busy. */
	FAILURE_MANAGER_BUSY,
	
	/** Operation failed due to a validation failure. */
	FAILURE_VALIDATION,

	/** Operation failed due to a version failure. */
	FAILURE_VERSION,

	/** Could not do operation because map is installed */
	FAILURE_INSTALLED,
	
	/** Could not do operation because map is downloading */
	FAILURE_DOWNLOADING,
	
	/** Could not do operation because map is downloaded */
	FAILURE_DOWNLOADED,
	
	/** Could not do operation because map is paused */
	FAILURE_PAUSED,
	
	/** Could not do operation because map is cancelled */
	FAILURE_CANCELLED,
	
	/** SDK is not authorized to download this map */
	FAILURE_UNLICENSED,
	
	/** There was an error while queuing the download */
	FAILURE_ENQUEUE,
	
	/** There is insufficient disk space to download the requested files */
	FAILURE_INSUFFICIENT_DISK_SPACE,
	
	/** This mapset can only be installed via preinstall process */
	FAILURE_PREINSTALLED,
	
	/** Failed generically */
	FAILED_GENERIC_ERROR;
	
	SwigMapDownloadResponse getValue()
	{
		// Returns null while CopilotMgr is inactive, before any SWIG constant is read.
		if( CopilotMgr.isActive() == false ){
			return null;
		}
		switch(this)
		{
			case SUCCESS: 	return SwigMapDownloadResponse.DRM_REQUEST_SUCCESS;
			case FAILURE_INVALID_CONNECTION: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_CONNECTION;
			case FAILURE_INVALID_ARGUMENT: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_ARGUMENT;
			case FAILURE_MANAGER_BUSY: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_MANAGER_BUSY;
			case FAILURE_VALIDATION: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_VALIDATION;
			case FAILURE_VERSION: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_VERSION;
			case FAILURE_INSTALLED: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INSTALLED;
			case FAILURE_DOWNLOADING: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_DOWNLOADING;
			case FAILURE_DOWNLOADED: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_DOWNLOADED;
			case FAILURE_PAUSED: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_PAUSED;
			case FAILURE_CANCELLED: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_CANCELLED;
			case FAILURE_UNLICENSED: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_UNLICENSED;
			case FAILURE_ENQUEUE: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_ENQUEUE;
			case FAILURE_INSUFFICIENT_DISK_SPACE: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INSUFFICIENT_DISK_SPACE;
			case FAILURE_PREINSTALLED: return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_PREINSTALLED;
			// FAILED_GENERIC_ERROR reaches this default, so it and DRM_REQUEST_FAILURE map to each
			// other. A new constant without its own case would land here too.
			default:							return SwigMapDownloadResponse.DRM_REQUEST_FAILURE; // dont match anything
		}
	}

	
	static MapDownloadResponse getMapDownloadResponse(SwigMapDownloadResponse mapDownloadResponse)
	{
		// Linear search in declaration order, comparing by identity; the first constant whose
		// mapping matches wins.
		for( MapDownloadResponse en: values() )
		{
			// While CopilotMgr is inactive every constant yields null. A null argument then
			// matches SUCCESS, the first constant, and any other argument falls through.
			if( en.getValue() == mapDownloadResponse )
			{
				return en;
			}
		}
		return FAILED_GENERIC_ERROR;
	}
}
