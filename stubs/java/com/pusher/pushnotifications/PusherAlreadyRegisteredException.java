/*
 * Stand-in for Pusher Beams' PusherAlreadyRegisteredException (com.pusher.pushnotifications).
 * Unchecked here, so the app's catch around start/subscribe compiles although no call throws it.
 */
package com.pusher.pushnotifications;

public class PusherAlreadyRegisteredException extends RuntimeException {

    public PusherAlreadyRegisteredException(String message) {
        super(message);
    }
}
