/*
 * Holds one merchant's balance summary for the member, parsed by Gson and kept by Realm under the
 * merchant id. Every value, numeric or not, is text, so points, amounts and level bounds must be
 * parsed before comparing or computing progress.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The member's balance with one merchant; id is the merchant id. Amounts and points are numeric
 * text. a and b are the lower and upper points of the current level; b "0.0000" marks the top level.
 */
public class RespMsgMerchantBal extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("points_earned")
    private String pointsEarned;

    @SerializedName("reward_level")
    private String rewardLevel;

    @SerializedName("accu_points_earned")
    private String accuPointsEarned;

    @SerializedName("reward_name")
    private String rewardName;

    @SerializedName("amount_earned")
    private String amountEarned;

    @SerializedName("gift_card_added")
    private String giftCardAdded;

    @SerializedName("merchant_name")
    private String merchantName;

    /**
     * Like b, held as text with four decimals, so parse it before arithmetic; a level from
     * 100.0000 to 500.0000 spans 400 points.
     */
    @SerializedName("a")
    private String a;

    /**
     * Test for the top level numerically, not by string equality, since "0.0000" and "0" both mean
     * zero but differ as text.
     */
    @SerializedName("b")
    private String b;

    @SerializedName("picture")
    private String picture;

    @SerializedName("required_amount")
    private String requiredAmount;

    /**
     * Conversion rate as text, parsed by callers; nothing here converts amounts to points.
     */
    @SerializedName("point_conversion")
    private String pointConversion;

    public String getId() {
        return id;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public String getRewardLevel() {
        return rewardLevel;
    }

    public String getAccuPointsEarned() {
        return accuPointsEarned;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getAmountEarned() {
        return amountEarned;
    }

    public String getGiftCardAdded() {
        return giftCardAdded;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getPicture() {
        return picture;
    }

    public String getRequiredAmount() {
        return requiredAmount;
    }

    public String getPointConversion() {
        return pointConversion;
    }
}
