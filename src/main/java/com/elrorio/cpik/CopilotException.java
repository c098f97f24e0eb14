/*
 * A checked exception with a text message only, for engine requests that cannot be carried out.
 */
package com.elrorio.cpik;

/**
 * Thrown when the engine cannot do what was asked, most often because it has not started yet.
 */
public class CopilotException extends Exception {
    private static final long serialVersionUID = -4409871266210355721L;

    public CopilotException(String detailMessage) {
        super(detailMessage);
    }
}
