/*
 * Has no fields and no dependencies. Its @Inject constructor only lets Toothpick create it.
 */
package com.jaltelix.plugin.c_business.landing;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The landing use case has no operations yet; it exists so the landing screen can be bound.
 */
@Singleton
public class LandingUseCaseImpl implements LandingUseCase {

    @Inject
    public LandingUseCaseImpl() {
    }
}
