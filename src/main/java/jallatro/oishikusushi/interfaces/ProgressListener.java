package jallatro.oishikusushi.interfaces;

/**
 * Reports how many bytes of an upload have been sent.
 */
public interface ProgressListener {

    void transferred(long bytesSent);
}
