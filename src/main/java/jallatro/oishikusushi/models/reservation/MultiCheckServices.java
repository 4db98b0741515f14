package jallatro.oishikusushi.models.reservation;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.List;

/**
 * A service category of the service picker: its title and its services (Service rows), any number
 * of which can be ticked.
 */
public class MultiCheckServices extends MultiCheckExpandableGroup {

    public MultiCheckServices(String title, List items) {
        super(title, items);
    }
}
