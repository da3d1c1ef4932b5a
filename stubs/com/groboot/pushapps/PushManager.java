package com.groboot.pushapps;

import android.content.Context;

/** Stand-in for the push notifications manager: keeps what it is told. */
public class PushManager {
    private static PushManager instance;
    public final String senderId;
    public final String appToken;
    public boolean shouldStackNotifications;
    public int notificationIcon;
    public int deviceIDType;

    PushManager(String senderId, String appToken) {
        this.senderId = senderId;
        this.appToken = appToken;
    }

    public static void init(Context context, String senderId, String appToken) {
        instance = new PushManager(senderId, appToken);
    }

    public static PushManager getInstance(Context context) {
        return instance;
    }

    public void setShouldStackNotifications(boolean stack) {
        shouldStackNotifications = stack;
    }

    public void setNotificationIcon(int icon) {
        notificationIcon = icon;
    }

    public void setDeviceIDType(int type) {
        deviceIDType = type;
    }
}
