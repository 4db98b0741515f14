package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.jallatro_oishikusushi_models_reservation_RespSpecialistAvailabilityRealmProxyInterface;

/**
 * A time slot of a specialist's day (get_specialist_availability_), parsed by Gson and stored by
 * Realm. isAvailable is 0 for a free slot and 1 for a taken one; timePast "1" marks a slot already
 * past.
 */
public class RespSpecialistAvailability extends RealmObject
        implements jallatro_oishikusushi_models_reservation_RespSpecialistAvailabilityRealmProxyInterface {

    @PrimaryKey
    @SerializedName("id")
    private Integer id;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("time")
    private String time;

    @SerializedName("is_available")
    private Integer isAvailable;

    @SerializedName("checked")
    private boolean checked;

    @SerializedName("time_past")
    private String timePast;

    @SerializedName("orig_return")
    private String origReturn;

    /**
     * Public accessors go through the realmGet$ methods, as in RespResvDetail.
     */
    public String getTime() {
        return realmGet$time();
    }

    public Integer getIsAvailable() {
        return realmGet$isAvailable();
    }

    public String getTimePast() {
        return realmGet$timePast();
    }

    public Integer realmGet$id() {
        return this.id;
    }

    public String realmGet$startTime() {
        return this.startTime;
    }

    public String realmGet$endTime() {
        return this.endTime;
    }

    public String realmGet$time() {
        return this.time;
    }

    public Integer realmGet$isAvailable() {
        return this.isAvailable;
    }

    public boolean realmGet$checked() {
        return this.checked;
    }

    public String realmGet$timePast() {
        return this.timePast;
    }

    public String realmGet$origReturn() {
        return this.origReturn;
    }

    public void realmSet$id(Integer value) {
        this.id = value;
    }

    public void realmSet$startTime(String value) {
        this.startTime = value;
    }

    public void realmSet$endTime(String value) {
        this.endTime = value;
    }

    public void realmSet$time(String value) {
        this.time = value;
    }

    public void realmSet$isAvailable(Integer value) {
        this.isAvailable = value;
    }

    public void realmSet$checked(boolean value) {
        this.checked = value;
    }

    public void realmSet$timePast(String value) {
        this.timePast = value;
    }

    public void realmSet$origReturn(String value) {
        this.origReturn = value;
    }

    /**
     * Realm requires a public no-argument constructor; a proxy is linked to its Realm context here.
     */
    public RespSpecialistAvailability() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
