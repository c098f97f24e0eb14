/*
 * Checked exception for guidance failures, with the four usual message and cause constructors.
 */
package com.elrorio.cpik.guidance;

public class GuidanceException extends Exception {
	private static final long	serialVersionUID	= 2724364477890387980L;

	public GuidanceException() {
		super();
	}

	public GuidanceException(String detailMessage) {
		super(detailMessage);
	}

	public GuidanceException(Throwable throwable) {
		super(throwable);
	}

	public GuidanceException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
