package jallatro.oishikusushi.models.geolocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A leg of a route: its steps in travel order.
 */
public class Leg {

    @SerializedName("steps")
    private List<Step> steps;

    public List<Step> getSteps() {
        return steps;
    }
}
