/*
 * Holds the signed-in member's profile as Gson reads it and Realm stores it under the member id.
 * All fields are text, exposed through getters. Only touchID can be changed in place.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in member's profile. Flags (touch ID, text messages, notifications, email) are
 * "0" or "1"; createDate is "yyyy-MM-dd HH:mm:ss".
 */
public class UserInfo extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("password")
    private String password;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("customer_logo")
    private String customerLogo;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    /**
     * Date of birth as text in whatever format the reply uses; nothing here parses it.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("state")
    private String state;

    @SerializedName("city")
    private String city;

    @SerializedName("zip")
    private String zip;

    @SerializedName("country")
    private String country;

    @SerializedName("address")
    private String address;

    /**
     * Creation time as text; parse it with the pattern above before comparing or formatting.
     */
    @SerializedName("create_date")
    private String createDate;

    @SerializedName("my_referral_code")
    private String myReferralCode;

    /**
     * Flags compare as strings, so test equals("1") rather than parsing. A null flag from a
     * missing key is neither "0" nor "1".
     */
    @SerializedName("touch_id")
    private String touchID;

    @SerializedName("text_messages")
    private String textMessages;

    @SerializedName("notifications")
    private String notifications;

    @SerializedName("email_notif")
    private String emailNotif;

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMyReferralCode() {
        return myReferralCode;
    }

    public String getTouchID() {
        return touchID;
    }

    /**
     * On a Realm-managed object this setter must run inside a write transaction or Realm throws;
     * on an unmanaged copy it changes only that copy.
     */
    public void setTouchID(String touchID) {
        this.touchID = touchID;
    }

    public String getTextMessages() {
        return textMessages;
    }

    public String getNotifications() {
        return notifications;
    }

    public String getEmailNotif() {
        return emailNotif;
    }
}
