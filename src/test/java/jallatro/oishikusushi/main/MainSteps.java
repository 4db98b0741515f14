package jallatro.oishikusushi.main;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.AppConstant;

import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as a signed-in member reaches it: the stand-in and the member (TestSupport.launch
 * then opens MainActivity with its data load done), and the device's position.
 */
final class MainSteps {

    /** A seeded member: 720 points (Silver), $12.50 e-value. */
    static final String MEMBER = "15551234567";
    /** The default branch (the spinner's first choice) and the other one. */
    static final double[] DOWNTOWN = {37.7936, -122.3965};
    static final double[] MISSION = {37.7583, -122.4189};

    private MainSteps() {
    }

    /** Starts the stand-in and signs the member in; the statics a push leaves set start cleared. */
    static Backend signedIn() {
        AppConstant.IS_CLICK_RESERVATION_TAB = false;
        AppConstant.RESERVATION_ID = null;
        AppConstant.IS_CHECK_IN = false;
        Backend backend = TestSupport.startBackend();
        TestSupport.signIn(backend, MEMBER);
        return backend;
    }

    /** The device's last known position, with the permission to read it. */
    static void giveLocation(double[] latLng) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latLng[0]);
        location.setLongitude(latLng[1]);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
