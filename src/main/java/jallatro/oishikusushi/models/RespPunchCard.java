/*
 * Maps one punch card of the reply to a Realm row keyed by id, carrying its title, text, end date,
 * logo and the freebies tied to holes.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A punch card: numberOfPunch holes, accumulatedHole of them punched, and the freebies on holes.
 */
public class RespPunchCard extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Hole counts are text, so parse both before comparing: "10" and "3" leave 7 holes to punch,
     * while comparing the strings directly would put "10" before "3".
     */
    @SerializedName("number_of_punch")
    private String numberOfPunch;

    @SerializedName("accumulated_hole")
    private String accumulatedHole;

    @SerializedName("punchcard_logo")
    private String punchcardLogo;

    /**
     * Nested Freebies rows are stored as a RealmList inside this card and are reached through it.
     */
    @SerializedName("freebies")
    private RealmList<Freebies> freebies;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNumberOfPunch() {
        return numberOfPunch;
    }

    public String getAccumulatedHole() {
        return accumulatedHole;
    }

    public String getPunchcardLogo() {
        return punchcardLogo;
    }

    public RealmList<Freebies> getFreebies() {
        return freebies;
    }
}
