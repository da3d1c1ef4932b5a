package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Graph API request: a POST to me/feed lands on a local wall when the session may publish.
 * Like the network on a device, it fails on the main thread.
 */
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
        // No network is used: any other request answers a null graph object with no error, where
        // the SDK would call Facebook's servers.
        if (Looper.myLooper() != Looper.getMainLooper() && httpMethod == HttpMethod.POST && "me/feed".equals(graphPath)
                && session.getPermissions().contains("publish_actions")) {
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

    /** Sends the request on a thread of its own; the callback runs on the main thread. */
    public void executeAsync() {
        final Handler main = new Handler(Looper.getMainLooper());
        final Callback done = callback;
        new Thread(() -> {
            final Response response = new Request(session, graphPath, parameters, httpMethod, null).executeAndWait();
            if (done != null) {
                main.post(() -> done.onCompleted(response));
            }
        }).start();
    }
}
