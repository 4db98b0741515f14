package jallatro.oishikusushi.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A freebie on a punch card hole. holeNo is the 1-based hole number as digits. Parcelable so the
 * punch card page can hand a card's freebies to the holes page in its arguments.
 */
public class Freebies extends RealmObject implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("hole_no")
    private String holeNo;

    @SerializedName("description")
    private String description;

    public Freebies() {
    }

    protected Freebies(Parcel in) {
        id = in.readString();
        holeNo = in.readString();
        description = in.readString();
    }

    public static final Creator<Freebies> CREATOR = new Creator<Freebies>() {
        @Override
        public Freebies createFromParcel(Parcel in) {
            return new Freebies(in);
        }

        @Override
        public Freebies[] newArray(int size) {
            return new Freebies[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getHoleNo() {
        return holeNo;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(holeNo);
        dest.writeString(description);
    }
}
