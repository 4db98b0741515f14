/*
 * Holds one service category as Gson parses it and Realm stores it, keyed by id, with its services
 * held in a Realm list of Service rows.
 */
package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A service category of the booking merchant with its services.
 */
public class RespService extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("name")
    private String name;

    /**
     * Filled from the nested JSON array; stays null when the key is missing.
     */
    @SerializedName("services")
    private RealmList<Service> services;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RealmList<Service> getServices() {
        return services;
    }
}
