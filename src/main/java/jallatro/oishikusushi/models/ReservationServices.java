package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A service in a category. price is a decimal as text; customPrice is shown as sent ("$0.00" = none).
 */
public class ReservationServices extends RealmObject {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private String price;

    @SerializedName("custom_price")
    private String customPrice;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getCustomPrice() {
        return customPrice;
    }
}
