/*
 * Callback taking a changed property's name and value as strings.
 */
package com.pridatra.providers;

public interface PropertyChangedObserver{
    public void PropertyChanged(String name, String value);
}
