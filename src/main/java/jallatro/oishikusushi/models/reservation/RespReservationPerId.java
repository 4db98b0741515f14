/*
 * Holds one reservation as Gson fills it from the JSON keys named in the annotations. Every field
 * is kept as text, so callers parse the date, time, duration and id lists themselves. A key absent
 * from the reply leaves its field null.
 */
package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * A reservation by id (get_reservation_per_id). Date "yyyy-MM-dd", time "HH:mm:ss"; services and
 * servicesId are comma lists.
 */
public class RespReservationPerId {

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("reservation_date")
    private String reservationDate;

    /**
     * Includes seconds, for example "14:30:00", not just hours and minutes.
     */
    @SerializedName("reservation_time")
    private String reservationTime;

    @SerializedName("services")
    private String services;

    /**
     * The ids come as one comma-separated string, kept apart from the names in services.
     */
    @SerializedName("services_id")
    private String servicesId;

    @SerializedName("duration")
    private String duration;

    @SerializedName("specialist_name")
    private String specialistName;

    @SerializedName("notes")
    private String notes;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public String getServices() {
        return services;
    }

    public String getServicesId() {
        return servicesId;
    }

    public String getDuration() {
        return duration;
    }

    public String getSpecialistName() {
        return specialistName;
    }

    public String getNotes() {
        return notes;
    }
}
