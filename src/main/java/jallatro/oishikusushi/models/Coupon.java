/*
 * Realm-stored coupon that Gson fills from JSON.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A coupon; isAnnouncement "1" marks the one shown as the announcement.
 */
public class Coupon extends RealmObject {

    /**
     * Primary key, so Realm holds at most one coupon per id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("description")
    private String description;

    /**
     * Kept as a raw string; only the value "1" marks the announcement.
     */
    @SerializedName("is_announcement")
    private String isAnnouncement;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
