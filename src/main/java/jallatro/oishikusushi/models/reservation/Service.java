/*
 * Holds one service as Gson parses it and Realm stores it. No field is a Realm primary key, so
 * Realm does not match rows by id.
 */
package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A bookable service; price is a decimal as text.
 */
public class Service extends RealmObject {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Text such as "12.50", which callers must parse before doing any arithmetic.
     */
    @SerializedName("price")
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
