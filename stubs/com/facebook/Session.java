package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Facebook session: opened by the stand-in sign-in; a publish request is granted at once. */
public class Session {
    private static Session activeSession;
    private final List<String> permissions = new ArrayList<String>();

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        // Granted at once with no dialog, unlike the SDK, which asks the user.
        permissions.addAll(request.permissions);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }
}
