package jallatro.oishikusushi.models.geolocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Directions reply: status "OK" or "ZERO_RESULTS", and the routes found.
 */
public class GeoLocation {

    @SerializedName("status")
    private String status;

    @SerializedName("routes")
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    /**
     * A route; HomeFragment reads its legs through Gson.
     */
    public static class Route {

        @SerializedName("legs")
        private List<Leg> legs;
    }
}
