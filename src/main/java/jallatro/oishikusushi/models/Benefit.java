/*
 * Realm-stored benefit that Gson fills from the server's id, status_level, reward_id and
 * description keys.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One benefit of a reward level.
 */
public class Benefit extends RealmObject {

    @SerializedName("id")
    private String id;

    /**
     * A primitive int, so it stays 0 when status_level is absent from the JSON.
     */
    @SerializedName("status_level")
    private int statusLevel;

    @SerializedName("reward_id")
    private String rewardId;

    @SerializedName("description")
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatusLevel(int statusLevel) {
        this.statusLevel = statusLevel;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
