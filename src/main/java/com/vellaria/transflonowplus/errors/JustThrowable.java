/*
 * A Throwable carrying an app error code and a server response code, each -1 when not supplied.
 * ErrorsFabric falls back to the error code only when the message is empty.
 */
package com.vellaria.transflonowplus.errors;

public class JustThrowable extends Throwable
{
	private int networkErrorCode = -1;
	private int errorCode = -1;

	public JustThrowable()
	{
		super();
	}

	public JustThrowable(int errorCode, int networkErrorCode)
	{
		super();
		this.errorCode = errorCode;
		this.networkErrorCode = networkErrorCode;
	}

	public JustThrowable(int errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public JustThrowable(String message)
	{
		super(message);
	}

	public JustThrowable(int errorCode)
	{
		// The network code is -1 here, which ErrorsFabric's three-argument lookup treats as
		// absent.
		this(errorCode, -1);
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public int getNetworkErrorCode()
	{
		return networkErrorCode;
	}
}
