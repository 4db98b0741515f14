/*
 * Maps one gallery entry of the reply to a Realm row keyed by id, holding its description and
 * picture URL, with getters only.
 */
package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A gallery item: picture is the image URL.
 */
public class RespGallery extends RealmObject {

    /**
     * Realm allows one row per id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("description")
    private String description;

    @SerializedName("picture")
    private String picture;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }
}
