/*
 * Header lines that the API definition interfaces attach through @Headers.
 */
package com.jaltelix.plugin.b_adapter.gateway.def;

public interface BaseApiDefinition {
    String ACCEPT_JSON = "Accept: application/json";
    String CONTENT_TYPE_JSON = "Content-Type: text/json";
}
