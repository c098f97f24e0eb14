/*
 * The default logs the exception message in the target slot with an empty message, under type
 * ExceptionReceiver.
 */
package com.pridatra.providers;

import com.pridatra.DriveException;
import com.pridatra.internal.JDrive;

public abstract class ExceptionReceiver {
	public void receiveException(DriveException e){
        JDrive.instance().log("ExceptionReceiver", e.getMessage(), "");
    }
}
