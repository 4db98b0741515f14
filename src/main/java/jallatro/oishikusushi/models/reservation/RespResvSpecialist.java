package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * Specialists who do the chosen services, as a comma list ending in ",", and their total minutes.
 */
public class RespResvSpecialist {

    @SerializedName("specialist")
    private String specialist;

    @SerializedName("total_mins")
    private int totalMins;

    public String getSpecialist() {
        return specialist;
    }

    public int getTotalMins() {
        return totalMins;
    }
}
