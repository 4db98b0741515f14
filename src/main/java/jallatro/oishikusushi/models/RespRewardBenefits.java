/*
 * Maps one reward level of the reply to a Realm row keyed by id. It holds the level's status,
 * picture, name, required amount, point conversion and goal, all as text, plus a list of benefits.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A reward level with its benefits, stored in ascending level order as the back-end sends them.
 */
public class RespRewardBenefits extends RealmObject {

    /**
     * BenefitsService.delete looks rows up by this field's name, "id".
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("status_level")
    private String statusLevel;

    @SerializedName("picture")
    private String picture;

    @SerializedName("reward_name")
    private String rewardName;

    @SerializedName("required_amount")
    private String requiredAmount;

    @SerializedName("amount_point_conversion")
    private String amountPointConversion;

    /**
     * Goal points as text; parse before comparing numerically.
     */
    @SerializedName("goal_point")
    private String goalPoint;

    /**
     * Benefit rows are nested in this level's RealmList and are read through getBenefits.
     */
    @SerializedName("benefits")
    private RealmList<Benefit> benefits;

    public String getId() {
        return id;
    }

    public String getStatusLevel() {
        return statusLevel;
    }

    public String getPicture() {
        return picture;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRequiredAmount() {
        return requiredAmount;
    }

    public String getAmountPointConversion() {
        return amountPointConversion;
    }

    public String getGoalPoint() {
        return goalPoint;
    }

    public RealmList<Benefit> getBenefits() {
        return benefits;
    }
}
