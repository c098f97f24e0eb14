/*
 * Unchecked API failure without fields, identified only by its type.
 */
package com.jaltelix.plugin.d_entity.exception;

public class ShowerReservationException extends ApiExceptionBase {
}
