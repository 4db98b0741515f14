/*
 * Maps one promotion of the reply to a Realm row keyed by id. Its title, text, validity window,
 * deal code and thresholds are all kept as text.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A promotion (deal) of the merchant. Dates are "yyyy-MM-dd HH:mm:ss".
 */
public class RespPromo extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Stored with the row but has no getter here.
     */
    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * To test whether a deal is live, parse both dates with the pattern above. Compared as text,
     * they sort correctly only because the fields are zero-padded and ordered from year down.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("deal_code")
    private String dealCode;

    @SerializedName("required_points")
    private String requiredPoints;

    @SerializedName("required_amount")
    private String requiredAmount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDealCode() {
        return dealCode;
    }

    public String getRequiredPoints() {
        return requiredPoints;
    }

    public String getRequiredAmount() {
        return requiredAmount;
    }
}
