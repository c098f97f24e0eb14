/*
 * Checked exception, unlike its siblings, so callers must declare or catch it.
 */
package com.jaltelix.plugin.d_entity.exception;

public class ShowerReservationExpiredException extends Exception {
}
