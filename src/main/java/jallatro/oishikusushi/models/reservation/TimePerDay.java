package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * The booking merchant's opening and closing time on one day ("HH:mm:ss").
 */
public class TimePerDay {

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
