package jallatro.oishikusushi.helper;

import android.util.Log;

/**
 * Debug logging for the whole app.
 */
public class LogHelper {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
