/*
 * Unchecked failure that carries a message; it extends RuntimeException directly, outside
 * ApiExceptionBase.
 */
package com.jaltelix.plugin.d_entity.exception;

public class GenericBusinessLogicException extends RuntimeException {
  public GenericBusinessLogicException(String reason) {
    super(reason);
  }
}
