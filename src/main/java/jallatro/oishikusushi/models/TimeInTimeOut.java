package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Opening and closing time of a branch on one day.
 */
public class TimeInTimeOut extends RealmObject {

    @SerializedName("day")
    private String day;

    @SerializedName("in")
    private String in;

    @SerializedName("out")
    private String out;

    public String getDay() {
        return day;
    }

    public String getIn() {
        return in;
    }

    public String getOut() {
        return out;
    }
}
