/*
 * Holds the merchant profile: Gson fills each field from the key in @SerializedName, and Realm
 * persists the object under its id. Almost every value is text, including flags and rates, so
 * callers parse what they need. The preview pictures are a list of strings, and the modules are a
 * single nested object stored with the row.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Merchant profile parsed by Gson and stored by Realm, one row per merchant: id is the merchant
 * id the services look rows up by. Logo and banner are file names; colours are "#RRGGBB".
 */
public class RespMerchantInfo extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("merchant_name")
    private String merchantName;

    @SerializedName("merchant_logo")
    private String merchantLogo;

    @SerializedName("merchant_banner")
    private String merchantBanner;

    /**
     * A rate kept as text; parse it before any arithmetic.
     */
    @SerializedName("check_in_rate")
    private String checkInRate;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("bg_color")
    private String bgColor;

    @SerializedName("default_color")
    private String defaultColor;

    @SerializedName("support_email")
    private String supportEmail;

    @SerializedName("support_contact_number")
    private String supportContactNumber;

    @SerializedName("th_color")
    private String thColor;

    /**
     * A flag kept as text rather than a boolean, so compare it as a string.
     */
    @SerializedName("display_check_in")
    private String displayCheckIn;

    @SerializedName("merchant_preview")
    private String merchantPreview;

    /**
     * Picture names as a RealmList of strings; they have no ids and live inside this row.
     */
    @SerializedName("preview_pics")
    private RealmList<String> previewPics;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("language")
    private String language;

    /**
     * A single nested object rather than a list. Realm stores it as a link from this row, so its
     * class must itself be a Realm model.
     */
    @SerializedName("merchant_modules")
    private MerchantModules merchantModules;

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantBanner() {
        return merchantBanner;
    }

    public String getCheckInRate() {
        return checkInRate;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getSupportemail() {
        return supportEmail;
    }

    public String getSupportContactNumber() {
        return supportContactNumber;
    }

    public String getThColor() {
        return thColor;
    }

    public String getDisplayCheckIn() {
        return displayCheckIn;
    }

    public String getMerchantPreview() {
        return merchantPreview;
    }

    public RealmList<String> getPreviewPics() {
        return previewPics;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getLanguage() {
        return language;
    }

    public MerchantModules getMerchantModules() {
        return merchantModules;
    }
}
