/*
 * Empty landing use-case interface; it declares no methods.
 */
package com.jaltelix.plugin.c_business.landing;

public interface LandingUseCase {

}
