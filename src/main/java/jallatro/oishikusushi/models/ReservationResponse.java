package jallatro.oishikusushi.models;

import jallatro.oishikusushi.customviews.expandableRecyclerView.Parent;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * A service category of the booking merchant, with its services: a parent row of the
 * online-order services list, its services the child rows, collapsed at first.
 */
public class ReservationResponse extends RealmObject implements Parent<ReservationServices> {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("services")
    private RealmList<ReservationServices> services;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public List<ReservationServices> getChildList() {
        return services;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
