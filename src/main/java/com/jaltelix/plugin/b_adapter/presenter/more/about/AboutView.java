/*
 * Declares the only thing the About screen shows, a version string.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.about;

public interface AboutView {
    void setVersion(String version);
}
