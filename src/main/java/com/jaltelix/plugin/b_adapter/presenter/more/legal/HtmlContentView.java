/*
 * Screen contract that supplies a content id, then receives the HTML to show or is told to show a
 * generic error.
 */
package com.jaltelix.plugin.b_adapter.presenter.more.legal;

public interface HtmlContentView {
    int getRawContentId();

    void setHtmlContent(String html);

    void showGenericError();
}
