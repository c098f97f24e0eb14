/*
 * An immutable pair of HTTP status and body; DefaultNetworkProvider uses status 0 and an empty
 * body when a post failed.
 */
package com.pridatra.model;

/**
 * The answer to one replication post: the HTTP status and the body the server sent back.
 */
public class Response {
    public final int status;
    public final String body;

    public Response(int status, String body) {
        this.status = status;
        this.body = body;
    }
}
