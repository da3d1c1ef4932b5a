package com.facebook;

/** Stand-in for the Graph API's request methods. */
public enum HttpMethod {
    GET,
    /**
     * The SDK's enum also has DELETE.
     */
    POST
}
