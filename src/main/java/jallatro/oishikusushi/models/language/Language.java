/*
 * Maps one language option of the reply to a Realm row keyed by id, with its name, code and
 * selection flag.
 */
package jallatro.oishikusushi.models.language;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A language the app offers; selected marks the chosen one.
 */
public class Language extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("language_code")
    private String languageCode;

    @SerializedName("selected")
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * On a managed row this write needs an open Realm transaction; the flag has no getter here.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
