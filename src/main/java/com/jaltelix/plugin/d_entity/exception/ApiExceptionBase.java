/*
 * Abstract unchecked root shared by several API-layer exceptions, so callers can catch them as one
 * type.
 */
package com.jaltelix.plugin.d_entity.exception;

public abstract class ApiExceptionBase extends RuntimeException {
}
