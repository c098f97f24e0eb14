package com.elrorio.cpik.ui;

/**
 * This is to wrap any error that may occur during a drawing operation.
 */
public class MapDrawingException extends Exception
{
    /**
     * Fixed so serialized instances stay compatible across builds. Change it only when the
     * serialized form changes.
     */
    private static final long serialVersionUID = 4266069806194587373L;

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public MapDrawingException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage
     *            the detail message for this {@code Exception}.
     */
    public MapDrawingException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Construct a new {@code Exception} with the current stack trace and the
     * specified cause.
     *
     * @param throwable
     *            the cause of this {@code Exception}.
     */
    public MapDrawingException(Throwable throwable) {
        // The detail message becomes the cause's toString(), or null when the cause is null.
        super(throwable);
    }

    /**
     * Construct a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param detailMessage
     *            the detail message for this {@code Exception}.
     * @param throwable
     *            the cause of this {@code Exception}.
     */
    public MapDrawingException(String detailMessage, Throwable throwable) {
        // Keeps the given message rather than deriving one from the cause.
        super(detailMessage, throwable);
    }
}
