/*
 * Holds one reservation that Gson fills from the annotated JSON keys and Realm stores under its
 * id. As a Parcelable it flattens its eleven text fields into a Parcel and rebuilds them through
 * CREATOR. writeToParcel and the Parcel constructor must handle the fields in one fixed order,
 * with id first and status last.
 */
package jallatro.oishikusushi.models.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A reservation of the member (month and day lists). reservationDate is "yyyy-MM-dd"; productId
 * and products are comma lists ending in ", "; duration is minutes as digits. Parcelable so the
 * calendar can hand a day's reservations to the listing page in its arguments.
 */
public class RespResvThisMonth extends RealmObject implements Parcelable {

    /**
     * Realm primary key, so each stored reservation has a distinct id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("reservation_date")
    private String reservationDate;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("products")
    private String products;

    @SerializedName("duration")
    private String duration;

    @SerializedName("normal_time")
    private String normalTime;

    @SerializedName("sale_person_ids")
    private String salePersonIds;

    @SerializedName("sales_person")
    private String salesPerson;

    @SerializedName("rh_id")
    private String rhId;

    @SerializedName("notes")
    private String notes;

    @SerializedName("status")
    private String status;

    /**
     * Public no-argument constructor that Realm needs, and that Gson uses to create an instance
     * before it fills the fields.
     */
    public RespResvThisMonth() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. If two lines are
     * swapped in only one of the methods, a value lands in the wrong field, for example the notes
     * ending up in rhId.
     */
    protected RespResvThisMonth(Parcel in) {
        id = in.readString();
        reservationDate = in.readString();
        productId = in.readString();
        products = in.readString();
        duration = in.readString();
        normalTime = in.readString();
        salePersonIds = in.readString();
        salesPerson = in.readString();
        rhId = in.readString();
        notes = in.readString();
        status = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and newArray
     * sizes arrays of them.
     */
    public static final Creator<RespResvThisMonth> CREATOR = new Creator<RespResvThisMonth>() {
        @Override
        public RespResvThisMonth createFromParcel(Parcel in) {
            return new RespResvThisMonth(in);
        }

        @Override
        public RespResvThisMonth[] newArray(int size) {
            return new RespResvThisMonth[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getProductId() {
        return productId;
    }

    public String getProducts() {
        return products;
    }

    /**
     * The only setter, which lets a caller replace the products text after parsing.
     */
    public void setProducts(String products) {
        this.products = products;
    }

    public String getDuration() {
        return duration;
    }

    public String getNormalTime() {
        return normalTime;
    }

    public String getSalePersonIds() {
        return salePersonIds;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public String getRhId() {
        return rhId;
    }

    public String getNotes() {
        return notes;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field. Null strings survive the
        // round trip because writeString accepts null.
        dest.writeString(id);
        dest.writeString(reservationDate);
        dest.writeString(productId);
        dest.writeString(products);
        dest.writeString(duration);
        dest.writeString(normalTime);
        dest.writeString(salePersonIds);
        dest.writeString(salesPerson);
        dest.writeString(rhId);
        dest.writeString(notes);
        dest.writeString(status);
    }
}
