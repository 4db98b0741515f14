package jallatro.oishikusushi.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;

/**
 * Implementation class for the finger print authentication that is supported
 * Call back method from system return success, failed message
 * <p>
 */
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private onFingerPrintListener onFingerPrintListener;
    private Context appContext;

    public FingerprintHandler(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Start finger print authentication
     *
     * @param manager
     * @param cryptoObject
     */

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {

        // A fresh signal is made on every call, after the earlier request's one is cancelled, so
        // only the last request listens. It is made before the permission check, so it is never
        // null once startAuth has run.
        stopAuth();
        cancellationSignal = new CancellationSignal();

        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            // Without USE_FINGERPRINT granted, no authentication starts and no callback fires, so
            // the listener is never told.
            return;
        }
        // With a null handler, callbacks are delivered on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * Stops the running authentication, if any, so the sensor no longer listens for a match.
     */
    public void stopAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * setOnFingerPrintListener must be called before startAuth, because every callback calls the
     * listener directly.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // The boolean passed to the listener is true only on a successful match.
        onFingerPrintListener.onShowToast("Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {

        onFingerPrintListener.onShowToast("Authentication failed", false);

    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        onFingerPrintListener.onShowToast("Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        onFingerPrintListener.onShowToast("Your fingerprint is matched. Congratulations.", true);
        LogHelper.log("key", "result auth crypto >>> " + result.getCryptoObject());

    }

    /**
     * Sets on finger print listener.
     *
     * @param onFingerPrintListener the on finger print listener
     */
    public void setOnFingerPrintListener(FingerprintHandler.onFingerPrintListener onFingerPrintListener) {
        this.onFingerPrintListener = onFingerPrintListener;
    }

    /**
     * The interface On finger print listener :
     * Call back methods when start finger print authentication
     */
    public interface onFingerPrintListener {
        /**
         * Show toast string.
         *
         * @param message the message to show
         * @param matched true only on a successful match
         */
        void onShowToast(String message, boolean matched);
    }

}
