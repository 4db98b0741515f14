/*
 * Maps one review of the reply to a Realm row keyed by id. It holds the reviewer's name and
 * picture, the comment, the rating and the creation date, all as text.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A review of the merchant. rating is a decimal as text, e.g. "4.5".
 */
public class RespReviews extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Stored with the row but has no getter here.
     */
    @SerializedName("merchant_name")
    private String merchantName;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("comment")
    private String comment;

    /**
     * Parse it to a number, e.g. "4.5" to 4.5f, before any numeric use; a blank or null value
     * throws.
     */
    @SerializedName("rating")
    private String rating;

    @SerializedName("create_date")
    private String createDate;

    @SerializedName("customer_logo")
    private String customerLogo;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getComment() {
        return comment;
    }

    public String getRating() {
        return rating;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }
}
