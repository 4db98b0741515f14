/*
 * Holds the merchant's module and tab switches, which Gson maps from snake_case JSON keys and
 * Realm stores with id as the primary key, so there is one record per id. Values stay raw strings.
 * Callers compare them with "A" or "D" themselves.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Which modules and tabs the merchant shows: each value is "A" (active) or "D" (disabled).
 */
public class MerchantModules extends RealmObject {

    /**
     * Realm allows only one stored record per id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Each switch is null when its key is absent from the JSON, and null matches neither "A" nor
     * "D", so callers must handle it explicitly.
     */
    @SerializedName("gallery")
    private String gallery;

    @SerializedName("reservation")
    private String reservation;

    @SerializedName("location")
    private String location;

    @SerializedName("review")
    private String review;

    @SerializedName("coupon")
    private String coupon;

    @SerializedName("rewards")
    private String rewards;

    @SerializedName("promotion")
    private String promotion;

    @SerializedName("punchcard")
    private String punchcard;

    /**
     * The _tab keys are separate fields from the module keys above, so a module and the tab of the
     * same name can hold different values.
     */
    @SerializedName("home_tab")
    private String homeTab;

    @SerializedName("rewards_tab")
    private String rewardsTab;

    @SerializedName("promotion_tab")
    private String promotionTab;

    @SerializedName("olo_tab")
    private String oloTab;

    @SerializedName("services_tab")
    private String servicesTab;

    @SerializedName("my_id_tab")
    private String myIdTab;

    public String getId() {
        return id;
    }

    public String getGallery() {
        return gallery;
    }

    public String getReservation() {
        return reservation;
    }

    public String getLocation() {
        return location;
    }

    public String getReview() {
        return review;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getRewards() {
        return rewards;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getPunchcard() {
        return punchcard;
    }

    public String getHomeTab() {
        return homeTab;
    }

    public String getRewardsTab() {
        return rewardsTab;
    }

    public String getPromotionTab() {
        return promotionTab;
    }

    public String getOloTab() {
        return oloTab;
    }

    public String getServicesTab() {
        return servicesTab;
    }

    public String getMyIdTab() {
        return myIdTab;
    }
}
