/*
 * Creates ApiRequestService with Robolectric and takes the service from its binder. It installs a
 * listener the way a bound client does, then removes the network through the shadowed
 * ConnectivityManager and broadcasts CONNECTIVITY_ACTION. The listener records each callback in
 * order, and the one assertion checks the whole sequence: one callback after the listener is set
 * and one after the change.
 */
package jallatro.oishikusushi.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallatro.oishikusushi.services.ApiRequestService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The connectivity service tells the listener its client installs the network state, and again
 * when the connection changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestServiceTest {

    @Test
    public void theListenerHearsTheStateOnceSetAndOnEveryChange() {
        final List<String> heard = new ArrayList<>();
        // The binder the service returns is cast to its own ServiceBinder so getService can reach
        // the service object.
        ApiRequestService.ServiceBinder binder = (ApiRequestService.ServiceBinder)
                Robolectric.buildService(ApiRequestService.class).create().get().onBind(new Intent());

        // As MainActivity's onServiceConnected does: get the service, then install the listener.
        binder.getService().onApiRequestServiceListener = new ApiRequestService.OnApiRequestServiceListener() {
            @Override
            public void onInternetDisconnected() {
                heard.add("disconnected");
            }

            @Override
            public void onInternetConnected() {
                heard.add("connected");
            }
        };
        // Runs the main-looper work posted so far; the "connected" entry is expected from this
        // step, before any change is sent.
        shadowOf(Looper.getMainLooper()).idle();

        Context context = RuntimeEnvironment.getApplication();
        // A null active network means no connection, so the next broadcast reports the network as
        // lost.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two entries, in this order: one for setting the listener and one for the
        // broadcast.
        assertEquals(Arrays.asList("connected", "disconnected"), heard);
    }
}
