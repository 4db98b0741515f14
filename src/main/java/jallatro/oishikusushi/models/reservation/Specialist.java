/*
 * Holds one specialist as Gson parses it and Realm stores it. The name comes in two parts, and
 * callers join them themselves.
 */
package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A specialist of the booking merchant; services lists the service ids they do.
 */
public class Specialist extends RealmObject {

    @SerializedName("id")
    private String id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Kept as text, exactly as the reply sends it.
     */
    @SerializedName("free")
    private String free;

    /**
     * The service ids come as one string, not as a list.
     */
    @SerializedName("services")
    private String services;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFree() {
        return free;
    }
}
