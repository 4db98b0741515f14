/*
 * Maps one claimable reward of the reply to a Realm row keyed by merchant_reward_freebies_id
 * rather than by reward_id. It holds the reward's status, title, text, level name and goal points.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A reward the member can claim. The field reward_id keeps its JSON spelling because
 * RewardsService queries it by that name.
 */
public class RespRewards extends RealmObject {

    /**
     * Realm keeps one row per freebie id, so two entries sharing a reward_id stay separate rows.
     */
    @PrimaryKey
    @SerializedName("merchant_reward_freebies_id")
    private String merchantRewardFreebiesId;

    @SerializedName("reward_id")
    private String reward_id;

    @SerializedName("status")
    private String status;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("reward_name")
    private String rewardName;

    /**
     * Goal points as text; parse before any comparison.
     */
    @SerializedName("goal_points")
    private String goalPoints;

    public String getMerchantRewardFreebiesId() {
        return merchantRewardFreebiesId;
    }

    public String getRewardId() {
        return reward_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getGoalPoints() {
        return goalPoints;
    }
}
