package jallatro.oishikusushi.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import jallatro.oishikusushi.helper.LogHelper;

/**
 * Bound service that watches the network connection and tells its listener whether the device
 * is connected: once right after a client gets the service from its binder (the client installs
 * its listener in that same step), and again on every connectivity change.
 */
public class ApiRequestService extends Service {

    public OnApiRequestServiceListener onApiRequestServiceListener;

    private final IBinder binder = new ServiceBinder();

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyListener();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Tells the listener, if one is set, the current state of the network.
     */
    private void notifyListener() {
        if (onApiRequestServiceListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        LogHelper.log("ApiRequestService", "connected >> " + (info != null && info.isConnected()));
        if (info != null && info.isConnected()) {
            onApiRequestServiceListener.onInternetConnected();
        } else {
            onApiRequestServiceListener.onInternetDisconnected();
        }
    }

    public interface OnApiRequestServiceListener {

        void onInternetDisconnected();

        void onInternetConnected();
    }

    public class ServiceBinder extends Binder {

        /**
         * The first report is posted to the main thread, so it reaches the listener the caller
         * installs right after this call.
         */
        public ApiRequestService getService() {
            new Handler(Looper.getMainLooper()).post(ApiRequestService.this::notifyListener);
            return ApiRequestService.this;
        }
    }
}
