/*
 * Stand-in for Pusher Beams (com.pusher.pushnotifications.PushNotifications): the real one
 * registers the device and its interests with the push service, which is not reachable here, so
 * start, subscribe and unsubscribeAll do nothing. It keeps the listener of the visible activity;
 * deliver hands a push to that listener, as the real library does when a push arrives while the
 * activity is open.
 */
package com.pusher.pushnotifications;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class PushNotifications {

    private static Activity visibleActivity;
    private static PushNotificationReceivedListener listener;

    public static void start(Context context, String instanceId) {
    }

    public static void subscribe(String interest) {
    }

    public static void unsubscribeAll() {
    }

    public static void setOnMessageReceivedListenerForVisibleActivity(Activity activity, PushNotificationReceivedListener listener) {
        visibleActivity = activity;
        PushNotifications.listener = listener;
    }

    /**
     * Hands a push to the listener of the last activity that set one, unless that activity has
     * finished. Returns whether a listener got it.
     */
    public static boolean deliver(RemoteMessage remoteMessage) {
        if (listener == null || visibleActivity.isFinishing()) {
            return false;
        }
        listener.onMessageReceived(remoteMessage);
        return true;
    }
}
