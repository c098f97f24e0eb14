/*
 * Turns failures into user-facing text drawn from Android string resources. A throwable is reduced
 * to an error code or to its own message, and a numeric code is looked up in one switch that both
 * public code-based overloads reach through getErrorStringInner. Codes below 1000 here are HTTP
 * status numbers, and the rest are app-defined. The three-argument overload can append the server
 * response code, but only in non-release builds.
 */
package com.vellaria.transflonowplus.errors;

import android.content.Context;

import com.vellaria.transflonowplus.BuildConfig;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

public class ErrorsFabric
{
	public static final int NET_PROBLEM_ERROR_CODE = 1500;
	public static final int STRANGE_ERROR_CODE = -1;
	public static final int UNAUTHORIZED_ERROR_CODE = 401;
	public static final int SERVICE_UNAVAILABLE_ERROR_CODE = 503;
	public static final int LOGIN_IS_EMPTY_ERROR_CODE = 1001;
	public static final int PASSWORD_IS_EMPTY_ERROR_CODE = 1002;
	public static final int LOGIN_OR_PASSWORD_IS_EMPTY = 1003;
	public static final int FORBIDDEN_ERROR_CODE = 403;
	public static final int NOT_ACCEPTABLE_ERROR_CODE = 406;
	public static final int INTERNAL_SERVER_ERROR_ERROR_CODE = 500;
	public static final int RESPONSE_PARSING_ERROR_CODE = 1600;
	public static final int EXTERNAL_STORAGE_ISSUE_ERROR_CODE = 1700;
	public static final int DATABASE_ERROR = 1800;
	public static final int GEOCODER_EXCEPTION = 1900;
	public static final int CAMERA_NOT_AVAILABLE = 2000;
	public static final int JSON_PARSING_ERROR = 1050;
	public static final int NETWORK_UNAVAILABLE = 1501;
	public static final int CANT_ACCESS_FILE = 5100;
	public static final int FILE_NOT_FOUND = 5200;

	public static final int TRANSFLO_SERVER_ERROR = 5000;
	public static final int NO_DOCUMENTS_FOR_UPLOAD = 5001;

	public static final int NEW_USER = 6000;
	public static final int OFFLINE_FAILURE = 6001;

	/**
	 * A JustThrowable yields its message, or its error code's text when StringUtils.isEmpty
	 * reports the message empty. A FileNotFoundException is routed through the FILE_NOT_FOUND
	 * code. Any other type yields its raw getMessage(), which may be null.
	 */
	public static String getErrorString(Context context, Throwable throwable)
	{
		String errorString;
		if (throwable instanceof JustThrowable)
		{
			JustThrowable justThrowable = (JustThrowable) throwable;
			if (StringUtils.isEmpty(justThrowable.getMessage()))
			{
				// For example, new JustThrowable(1501) has no message, so this resolves code 1501
				// to the network-unavailable text.
				errorString = getErrorString(context, justThrowable.getErrorCode());
			}
			else
			{
				errorString = justThrowable.getMessage();
			}
		}
		else if (throwable instanceof RemoteStorageNotSupportedException)
		{
			return context.getString(R.string.error_remote_storage_exception);
		}
		else if (throwable instanceof FileNotFoundException)
		{
			return getErrorString(context, FILE_NOT_FOUND);
		}
		else
		{
			errorString = throwable.getMessage();
		}
		return errorString;
	}

	/**
	 * With errorCode 503 and networkErrorCode 503 in a debug build, the result is the
	 * service-unavailable text followed by "; Server Response Code = 503". A release build, or a
	 * networkErrorCode of -1, returns the text alone.
	 */
	public static String getErrorString(Context context, int errorCode, int networkErrorCode)
	{
		String mainError = getErrorString(context, errorCode);
		// BuildConfig.BUILD_TYPE is the Gradle build type name, so only the exact string "release"
		// suppresses the suffix.
		if (!BuildConfig.BUILD_TYPE.equals("release") && networkErrorCode != -1)
		{
			mainError += "; Server Response Code = " + networkErrorCode;
		}
		return mainError;
	}

	public static String getErrorString(Context context, int errorCode)
	{
		return getErrorStringInner(context, errorCode);
	}

	private static String getErrorStringInner(Context context, int errorCode)
	{
		String error;
		// Without a Context, no resource can be read, so the bare number is returned, such as
		// "Error code: 401".
		if (context == null)
		{
			error = "Error code: " + errorCode;
		}
		else
		{
			switch (errorCode)
			{
				case UNAUTHORIZED_ERROR_CODE:
					error = context.getString(R.string.error_unauthorized);
					break;
				case FILE_NOT_FOUND:
					error = context.getString(R.string.error_file_not_found);
					break;
				// Four HTTP statuses (406, 403, 500 and 503) share one message, so the user cannot
				// tell them apart.
				case NOT_ACCEPTABLE_ERROR_CODE:
				case FORBIDDEN_ERROR_CODE:
				case INTERNAL_SERVER_ERROR_ERROR_CODE:
				case SERVICE_UNAVAILABLE_ERROR_CODE:
					error = context.getString(R.string.error_service_unavailable);
					break;
				case NET_PROBLEM_ERROR_CODE:
					error = context.getString(R.string.error_net_problem);
					break;
				case LOGIN_IS_EMPTY_ERROR_CODE:
					error = context.getString(R.string.error_login_is_empty);
					break;
				case PASSWORD_IS_EMPTY_ERROR_CODE:
					error = context.getString(R.string.error_password_is_empty);
					break;
				case LOGIN_OR_PASSWORD_IS_EMPTY:
					error = context.getString(R.string.error_login_or_password_is_empty);
					break;
				case RESPONSE_PARSING_ERROR_CODE:
					error = context.getString(R.string.error_response_parsing);
					break;
				case EXTERNAL_STORAGE_ISSUE_ERROR_CODE:
					error = context.getString(R.string.error_external_storage_unmounted);
					break;
				case DATABASE_ERROR:
					error = context.getString(R.string.error_cannot_write_to_db_storage);
					break;
				case GEOCODER_EXCEPTION:
					error = context.getString(R.string.error_geocoder_fail);
					break;
				case CAMERA_NOT_AVAILABLE:
					error = context.getString(R.string.error_camera_unavailable);
					break;
				case JSON_PARSING_ERROR:
					error = context.getString(R.string.error_json_parsing_error);
					break;
				case NETWORK_UNAVAILABLE:
					error = context.getString(R.string.error_network_unavailable);
					break;
				case NO_DOCUMENTS_FOR_UPLOAD:
					error = context.getString(R.string.error_no_docs_in_list);
					break;
				// Codes with no case of their own fall here. These include STRANGE_ERROR_CODE
				// (-1), CANT_ACCESS_FILE, TRANSFLO_SERVER_ERROR, NEW_USER and OFFLINE_FAILURE.
				default:
					error = context.getString(R.string.error_unknown);
					break;
			}
		}

		return error;
	}
}
