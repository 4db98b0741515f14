package jallatro.oishikusushi.models.geolocation;

import com.google.gson.annotations.SerializedName;

/**
 * A step of a leg with its distance text, e.g. "85 m" or "0.2 km".
 */
public class Step {

    @SerializedName("distance")
    private Distance distance;

    public Distance getDistance() {
        return distance;
    }

    public static class Distance {

        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }
    }
}
