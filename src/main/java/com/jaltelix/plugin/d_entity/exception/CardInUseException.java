/*
 * Unchecked API failure with no fields, so callers tell it apart by its type alone.
 */
package com.jaltelix.plugin.d_entity.exception;

public class CardInUseException extends ApiExceptionBase {
}
