/*
 * A checked exception that carries an exception event's JSON text as its message.
 */
package com.pridatra;

/**
 * An exception event of the Drive.SDK; the message is the event's JSON text.
 */
public class DriveException extends Exception {
    public DriveException(String message) {
        super(message);
    }
}
