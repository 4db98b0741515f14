package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * The message object of an open store_is_closed reply.
 */
public class StoreTime {

    @SerializedName("reservation_end_time")
    private String reservationEndTime;

    public String getReservationEndTime() {
        return reservationEndTime;
    }
}
