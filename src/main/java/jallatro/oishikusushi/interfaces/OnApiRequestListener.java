package jallatro.oishikusushi.interfaces;

/**
 * Receives the progress of an ApiServiceHelper request, always on the main thread and always
 * under the same tag: start first, then either success (any parsed reply, including "911"
 * replies) or failure (no connection, or an HTTP error status).
 */
public interface OnApiRequestListener {

    void onApiRequestStart(String tag);

    void onApiRequestFailed(String tag, Throwable t);

    void onApiRequestSuccess(String tag, Object response);
}
