package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import jallatro.oishikusushi.helper.LogHelper;

/**
 * The device's last known position, read from the LocationManager's enabled providers each time it
 * is asked for. Without a known position, or without the location permission, canGetLocation()
 * is false.
 */
public class TrackGPS {

    private LocationManager locationManager;

    public TrackGPS(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return getLocation() != null;
    }

    public double getLatitude() {
        return getLocation().getLatitude();
    }

    public double getLongitude() {
        return getLocation().getLongitude();
    }

    /**
     * The newest of the enabled providers' last known locations, or null.
     */
    private Location getLocation() {
        Location location = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            LogHelper.log("gps", "no location permission >> " + e.toString());
        }
        return location;
    }
}
