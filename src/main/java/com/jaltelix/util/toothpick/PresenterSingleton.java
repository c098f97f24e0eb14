package com.jaltelix.util.toothpick;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation for singletons bound to the presenter scope.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface PresenterSingleton{}
