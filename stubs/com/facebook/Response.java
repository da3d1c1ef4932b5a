package com.facebook;

import com.facebook.model.GraphObject;

/** Stand-in for a Graph API response: the object answered, null on failure. */
public class Response {
    /**
     * There is no getError here, unlike the SDK's Response.
     */
    private final GraphObject graphObject;

    Response(GraphObject graphObject) {
        this.graphObject = graphObject;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }
}
