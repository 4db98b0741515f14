package jallatro.oishikusushi.models.reservation;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A time slot the member picked; id is a random UUID.
 */
public class TimeSelected extends RealmObject {

    @PrimaryKey
    private String id;

    private String time;

    private String timeRange;

    public TimeSelected() {
    }

    public TimeSelected(String time, String id, String timeRange) {
        this.time = time;
        this.id = id;
        this.timeRange = timeRange;
    }

    public String getId() {
        return id;
    }
}
