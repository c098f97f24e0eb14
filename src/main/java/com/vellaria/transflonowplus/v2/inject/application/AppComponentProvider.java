/*
 * Holds one process-wide AppComponent in a static field. setAppComponent must run before any
 * getAppComponent, which throws IllegalStateException until then. A null argument is rejected, and
 * a later non-null call replaces the instance.
 */
package com.vellaria.transflonowplus.v2.inject.application;

public class AppComponentProvider {
    private static AppComponent instance;

    public static AppComponent getAppComponent() {
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException(instance + " must set component first");
        }
    }

    public static void setAppComponent(AppComponent appComponent) {
        if (appComponent != null) {
            instance = appComponent;
        } else {
            throw new NullPointerException(instance + " cannot be null");
        }
    }
}
