/*
 * Stand-in for Pusher Beams' PushNotificationReceivedListener (com.pusher.pushnotifications):
 * told of a push that arrives while its activity is visible.
 */
package com.pusher.pushnotifications;

import com.google.firebase.messaging.RemoteMessage;

public interface PushNotificationReceivedListener {

    void onMessageReceived(RemoteMessage remoteMessage);
}
