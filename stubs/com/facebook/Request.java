package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for a Graph API request: a POST to me/feed lands on a local wall when the session may publish. */
public class Request {
    public static final List<Bundle> wall = new CopyOnWriteArrayList<Bundle>();
    final Session session;
    final String graphPath;
    final Bundle parameters;
    final HttpMethod httpMethod;
    final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public Response executeAndWait() {
        GraphObject posted = null;
        if (httpMethod == HttpMethod.POST && "me/feed".equals(graphPath) && session.getPermissions().contains("publish_actions")) {
            wall.add(parameters);
            posted = new GraphObject() {
            };
        }
        Response response = new Response(posted);
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }
}
