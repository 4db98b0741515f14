/*
 * Holds a list of InterestId items, starting empty, which callers read or replace as a whole
 * through the getter and setter.
 */
package jallatro.oishikusushi.models.reservation;

import java.util.ArrayList;

public class FilterSubServices {
    public ArrayList<InterestId> interests = new ArrayList<>();

    public ArrayList<InterestId> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<InterestId> interests) {
        this.interests = interests;
    }
}
