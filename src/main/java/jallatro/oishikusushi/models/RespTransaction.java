/*
 * Maps one transaction of the member to a Realm row keyed by transaction_id. The merchant, status,
 * type, title, text, reason, amount, points, date and status comment are all kept as text.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A transaction of the member. Pages of the list are merged by transactionId; freebieId is set on
 * the transaction a reward claim made.
 */
public class RespTransaction extends RealmObject {

    /**
     * Because Realm allows one row per transaction id, a transaction that appears on two pages
     * collapses into a single row when saved with copyToRealmOrUpdate.
     */
    @PrimaryKey
    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("merchant_name")
    private String merchantName;

    /**
     * Stored but has no getter here, so Realm queries by this field name are the way to reach it.
     */
    @SerializedName("freebie_id")
    private String freebieId;

    @SerializedName("status")
    private String status;

    @SerializedName("transaction_type")
    private String transactionType;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("reason")
    private String reason;

    /**
     * Amount and points are numeric text; parse them before summing, since "10" + "5" as strings
     * gives "105".
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("points_earned")
    private String pointsEarned;

    @SerializedName("transaction_date")
    private String transactionDate;

    @SerializedName("status_comment")
    private String statusComment;

    public String getTransactionId() {
        return transactionId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getReason() {
        return reason;
    }

    public String getAmount() {
        return amount;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getStatusComment() {
        return statusComment;
    }
}
