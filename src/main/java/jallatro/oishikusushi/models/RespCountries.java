/*
 * Maps one country entry of the reply to a Realm row keyed by id, with its states as a plain list
 * of names.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A country with the names of its states.
 */
public class RespCountries extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * States are bare names with no ids of their own; they live inside this country's row.
     */
    @SerializedName("states")
    private RealmList<String> states;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RealmList<String> getStates() {
        return states;
    }
}
