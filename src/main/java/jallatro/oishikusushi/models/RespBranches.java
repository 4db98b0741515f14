/*
 * Describes one merchant branch as Gson reads it from the reply and Realm stores it. Each
 * @SerializedName gives the JSON key, while the Java field name is what Realm stores and queries.
 * All fields are text except the default flag and the per-day hours list, and the class exposes
 * getters only.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A branch of the merchant. isDefault is a JSON boolean; the branch services sort on it.
 */
public class RespBranches extends RealmObject {

    /**
     * Realm keeps one row per id, so a branch saved with copyToRealmOrUpdate under a stored id
     * replaces that row.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("name")
    private String name;

    @SerializedName("contact_number")
    private String contactNumber;

    @SerializedName("address")
    private String address;

    @SerializedName("business_hours_in")
    private String businessHoursIn;

    @SerializedName("business_hours_out")
    private String businessHoursOut;

    /**
     * Coordinates arrive as text and must be parsed to numbers before use.
     */
    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("website_url")
    private String websiteUrl;

    /**
     * Realm queries name this Java field, so renaming it breaks that sort even though the JSON key
     * stays is_default; it has no getter here.
     */
    @SerializedName("is_default")
    private boolean isDefault;

    @SerializedName("details_business_hour")
    private RealmList<TimeInTimeOut> detailsBusinessHour;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessHoursIn() {
        return businessHoursIn;
    }

    public String getBusinessHoursOut() {
        return businessHoursOut;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public RealmList<TimeInTimeOut> getDetailsBusinessHour() {
        return detailsBusinessHour;
    }
}
