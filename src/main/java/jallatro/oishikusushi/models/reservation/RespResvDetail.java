/*
 * Describes one merchant record that serves both as a Gson target and as a Realm object.
 * SerializedName maps JSON keys such as business_name onto fields. @PrimaryKey on id makes Realm
 * keep one stored record per id, which the services rely on for upserts and lookups. Scalar values
 * are held as text, while RealmList fields link service categories, services, specialists,
 * business hours and reviews. Each public getter and setter calls a matching realmGet$ or
 * realmSet$ accessor; on an unmanaged instance these read and write the Java fields, while on a
 * managed one Realm's proxy subclass overrides them to use the database.
 */
package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.jallatro_oishikusushi_models_reservation_RespResvDetailRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Supplies a realmGet$ and a realmSet$ accessor for every persisted field, which is what the proxy
 * interface requires.
 */
public class RespResvDetail extends RealmObject
        implements jallatro_oishikusushi_models_reservation_RespResvDetailRealmProxyInterface {

    /**
     * Primary key: copyToRealmOrUpdate replaces the stored record with the same id, which is why
     * queries on id find at most one record. Realm does not allow the key of a managed object to
     * change.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("business_name")
    private String businessName;

    @SerializedName("dba")
    private String dba;

    @SerializedName("processor")
    private String processor;

    @SerializedName("mid")
    private String mid;

    /**
     * The address parts come from separate JSON keys and are kept apart; nothing in this class
     * joins them.
     */
    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("zip")
    private String zip;

    @SerializedName("country")
    private String country;

    /**
     * taxValue has no SerializedName, so Gson only fills it from a JSON key spelled exactly
     * taxValue.
     */
    private String taxValue;

    @SerializedName("email")
    private String email;

    @SerializedName("phone1")
    private String phone1;

    @SerializedName("phone2")
    private String phone2;

    @SerializedName("fax")
    private String fax;

    /**
     * Creation and update stamps are kept as unparsed strings; no format or ordering is enforced
     * here.
     */
    @SerializedName("create_date")
    private String createDate;

    @SerializedName("create_by")
    private String createBy;

    @SerializedName("update_date")
    private String updateDate;

    @SerializedName("update_by")
    private String updateBy;

    @SerializedName("status")
    private String status;

    @SerializedName("logo")
    private String logo;

    @SerializedName("description")
    private String description;

    /**
     * Coordinates are stored as text, so any numeric use must parse them first and must handle
     * null or malformed values.
     */
    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    /**
     * timezone and timezoneGmt come from separate keys; the service returns each as stored and
     * never converts one into the other.
     */
    @SerializedName("timezone")
    private String timezone;

    @SerializedName("caption")
    private String caption;

    /**
     * isSmsOn and isPos are strings, not booleans, so callers have to compare them as text.
     */
    @SerializedName("is_sms_on")
    private String isSmsOn;

    @SerializedName("color")
    private String color;

    @SerializedName("category")
    private String category;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("is_pos")
    private String isPos;

    /**
     * The list fields hold linked Realm objects; saving the record with copyToRealmOrUpdate stores
     * these linked objects as well.
     */
    @SerializedName("service_category")
    private RealmList<ServiceCategory> serviceCategory;

    @SerializedName("services")
    private RealmList<Service> services;

    /**
     * MerchantDetailService scans this list to match a first-plus-last name and to collect a
     * merchant's specialists.
     */
    @SerializedName("specialist")
    private RealmList<Specialist> specialist;

    @SerializedName("business_hours")
    private RealmList<BusinessHour> businessHours;

    @SerializedName("timezone_gmt")
    private String timezoneGmt;

    /**
     * Reviews are stored along with the record, and deleting RespResvDetail rows through the
     * service leaves them in place.
     */
    @SerializedName("reviews")
    private RealmList<Review> reviews;

    /**
     * Public accessors never use fields directly; going through realmGet$/realmSet$ lets the same
     * calls work on unmanaged and managed instances.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Read by MerchantDetailService.getBusinessName, which returns this value for the matching id.
     */
    public String getBusinessName() {
        return realmGet$businessName();
    }

    public void setBusinessName(String businessName) {
        realmSet$businessName(businessName);
    }

    public String getDba() {
        return realmGet$dba();
    }

    public void setDba(String dba) {
        realmSet$dba(dba);
    }

    public String getProcessor() {
        return realmGet$processor();
    }

    public void setProcessor(String processor) {
        realmSet$processor(processor);
    }

    public String getMid() {
        return realmGet$mid();
    }

    public void setMid(String mid) {
        realmSet$mid(mid);
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getZip() {
        return realmGet$zip();
    }

    public void setZip(String zip) {
        realmSet$zip(zip);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getTaxValue() {
        return realmGet$taxValue();
    }

    public void setTaxValue(String taxValue) {
        realmSet$taxValue(taxValue);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPhone1() {
        return realmGet$phone1();
    }

    public void setPhone1(String phone1) {
        realmSet$phone1(phone1);
    }

    public String getPhone2() {
        return realmGet$phone2();
    }

    public void setPhone2(String phone2) {
        realmSet$phone2(phone2);
    }

    public String getFax() {
        return realmGet$fax();
    }

    public void setFax(String fax) {
        realmSet$fax(fax);
    }

    public String getCreateDate() {
        return realmGet$createDate();
    }

    public void setCreateDate(String createDate) {
        realmSet$createDate(createDate);
    }

    public String getCreateBy() {
        return realmGet$createBy();
    }

    public void setCreateBy(String createBy) {
        realmSet$createBy(createBy);
    }

    public String getUpdateDate() {
        return realmGet$updateDate();
    }

    public void setUpdateDate(String updateDate) {
        realmSet$updateDate(updateDate);
    }

    public String getUpdateBy() {
        return realmGet$updateBy();
    }

    public void setUpdateBy(String updateBy) {
        realmSet$updateBy(updateBy);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public void setLogo(String logo) {
        realmSet$logo(logo);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getTimezone() {
        return realmGet$timezone();
    }

    public void setTimezone(String timezone) {
        realmSet$timezone(timezone);
    }

    public String getCaption() {
        return realmGet$caption();
    }

    public void setCaption(String caption) {
        realmSet$caption(caption);
    }

    public String getIsSmsOn() {
        return realmGet$isSmsOn();
    }

    public void setIsSmsOn(String isSmsOn) {
        realmSet$isSmsOn(isSmsOn);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getCategoryId() {
        return realmGet$categoryId();
    }

    public void setCategoryId(String categoryId) {
        realmSet$categoryId(categoryId);
    }

    public String getIsPos() {
        return realmGet$isPos();
    }

    public void setIsPos(String isPos) {
        realmSet$isPos(isPos);
    }

    /**
     * Returns the list held by the object; for a managed record, changing it requires an open
     * write transaction.
     */
    public RealmList<ServiceCategory> getServiceCategory() {
        return realmGet$serviceCategory();
    }

    public void setServiceCategory(RealmList<ServiceCategory> serviceCategory) {
        realmSet$serviceCategory(serviceCategory);
    }

    public RealmList<Service> getServices() {
        return realmGet$services();
    }

    public void setServices(RealmList<Service> services) {
        realmSet$services(services);
    }

    /**
     * The only getter here that returns List instead of RealmList, though setSpecialist still
     * requires a RealmList.
     */
    public List<Specialist> getSpecialist() {
        return realmGet$specialist();
    }

    public void setSpecialist(RealmList<Specialist> specialist) {
        realmSet$specialist(specialist);
    }

    public RealmList<BusinessHour> getBusinessHours() {
        return realmGet$businessHours();
    }

    public void setBusinessHours(RealmList<BusinessHour> businessHours) {
        realmSet$businessHours(businessHours);
    }

    public RealmList<Review> getReviews() {
        return realmGet$reviews();
    }

    public void setReviews(RealmList<Review> reviews) {
        realmSet$reviews(reviews);
    }

    public String getTimezoneGmt() {
        return realmGet$timezoneGmt();
    }

    public void setTimezoneGmt(String timezoneGmt) {
        realmSet$timezoneGmt(timezoneGmt);
    }

    /**
     * On an unmanaged instance these accessors just return the Java field. Realm's proxy subclass
     * overrides them for managed objects, so reading a field directly on a managed object would
     * not show the stored data.
     */
    public String realmGet$address1() {
        return this.address1;
    }

    public String realmGet$address2() {
        return this.address2;
    }

    /**
     * The list accessors use the raw RealmList type, so element types are checked only by the
     * typed getters and setters above, through an unchecked conversion.
     */
    public RealmList realmGet$businessHours() {
        return this.businessHours;
    }

    public String realmGet$businessName() {
        return this.businessName;
    }

    public String realmGet$caption() {
        return this.caption;
    }

    public String realmGet$category() {
        return this.category;
    }

    public String realmGet$categoryId() {
        return this.categoryId;
    }

    public String realmGet$city() {
        return this.city;
    }

    public String realmGet$color() {
        return this.color;
    }

    public String realmGet$country() {
        return this.country;
    }

    public String realmGet$createBy() {
        return this.createBy;
    }

    public String realmGet$createDate() {
        return this.createDate;
    }

    public String realmGet$dba() {
        return this.dba;
    }

    public String realmGet$description() {
        return this.description;
    }

    public String realmGet$email() {
        return this.email;
    }

    public String realmGet$fax() {
        return this.fax;
    }

    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$isPos() {
        return this.isPos;
    }

    public String realmGet$isSmsOn() {
        return this.isSmsOn;
    }

    public String realmGet$latitude() {
        return this.latitude;
    }

    public String realmGet$logo() {
        return this.logo;
    }

    public String realmGet$longitude() {
        return this.longitude;
    }

    public String realmGet$mid() {
        return this.mid;
    }

    public String realmGet$phone1() {
        return this.phone1;
    }

    public String realmGet$phone2() {
        return this.phone2;
    }

    public String realmGet$processor() {
        return this.processor;
    }

    public RealmList realmGet$reviews() {
        return this.reviews;
    }

    public RealmList realmGet$serviceCategory() {
        return this.serviceCategory;
    }

    public RealmList realmGet$services() {
        return this.services;
    }

    /**
     * Backs getSpecialist, whose List return type accepts this raw RealmList.
     */
    public RealmList realmGet$specialist() {
        return this.specialist;
    }

    public String realmGet$state() {
        return this.state;
    }

    public String realmGet$status() {
        return this.status;
    }

    public String realmGet$taxValue() {
        return this.taxValue;
    }

    public String realmGet$timezone() {
        return this.timezone;
    }

    public String realmGet$timezoneGmt() {
        return this.timezoneGmt;
    }

    public String realmGet$updateBy() {
        return this.updateBy;
    }

    public String realmGet$updateDate() {
        return this.updateDate;
    }

    public String realmGet$zip() {
        return this.zip;
    }

    /**
     * Plain field assignment on an unmanaged instance; on a managed proxy the write goes to the
     * database instead, which Realm permits only inside a write transaction.
     */
    public void realmSet$address1(String value) {
        this.address1 = value;
    }

    public void realmSet$address2(String value) {
        this.address2 = value;
    }

    /**
     * List setters keep the given RealmList reference itself on an unmanaged instance, so later
     * changes to that list show up in this object.
     */
    public void realmSet$businessHours(RealmList value) {
        this.businessHours = value;
    }

    public void realmSet$businessName(String value) {
        this.businessName = value;
    }

    public void realmSet$caption(String value) {
        this.caption = value;
    }

    public void realmSet$category(String value) {
        this.category = value;
    }

    public void realmSet$categoryId(String value) {
        this.categoryId = value;
    }

    public void realmSet$city(String value) {
        this.city = value;
    }

    public void realmSet$color(String value) {
        this.color = value;
    }

    public void realmSet$country(String value) {
        this.country = value;
    }

    public void realmSet$createBy(String value) {
        this.createBy = value;
    }

    public void realmSet$createDate(String value) {
        this.createDate = value;
    }

    public void realmSet$dba(String value) {
        this.dba = value;
    }

    public void realmSet$description(String value) {
        this.description = value;
    }

    public void realmSet$email(String value) {
        this.email = value;
    }

    public void realmSet$fax(String value) {
        this.fax = value;
    }

    /**
     * Sets the primary key; on an unmanaged object this value decides which stored record
     * copyToRealmOrUpdate will replace.
     */
    public void realmSet$id(String value) {
        this.id = value;
    }

    public void realmSet$isPos(String value) {
        this.isPos = value;
    }

    public void realmSet$isSmsOn(String value) {
        this.isSmsOn = value;
    }

    public void realmSet$latitude(String value) {
        this.latitude = value;
    }

    public void realmSet$logo(String value) {
        this.logo = value;
    }

    public void realmSet$longitude(String value) {
        this.longitude = value;
    }

    public void realmSet$mid(String value) {
        this.mid = value;
    }

    public void realmSet$phone1(String value) {
        this.phone1 = value;
    }

    public void realmSet$phone2(String value) {
        this.phone2 = value;
    }

    public void realmSet$processor(String value) {
        this.processor = value;
    }

    public void realmSet$reviews(RealmList value) {
        this.reviews = value;
    }

    public void realmSet$serviceCategory(RealmList value) {
        this.serviceCategory = value;
    }

    public void realmSet$services(RealmList value) {
        this.services = value;
    }

    public void realmSet$specialist(RealmList value) {
        this.specialist = value;
    }

    public void realmSet$state(String value) {
        this.state = value;
    }

    public void realmSet$status(String value) {
        this.status = value;
    }

    public void realmSet$taxValue(String value) {
        this.taxValue = value;
    }

    public void realmSet$timezone(String value) {
        this.timezone = value;
    }

    public void realmSet$timezoneGmt(String value) {
        this.timezoneGmt = value;
    }

    public void realmSet$updateBy(String value) {
        this.updateBy = value;
    }

    public void realmSet$updateDate(String value) {
        this.updateDate = value;
    }

    public void realmSet$zip(String value) {
        this.zip = value;
    }

    /**
     * Instances of Realm's subclass implement RealmObjectProxy and get their object context
     * injected here when they are built; a plain new RespResvDetail() skips this and stays
     * unmanaged until it is copied into a Realm.
     */
    public RespResvDetail() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
