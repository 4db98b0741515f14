package jallatro.oishikusushi.models.reservation;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A service the member ticked in the service picker, keyed by the service id. Two instances with
 * the same serviceIds are equal, so a freshly built one removes the ticked one from a list.
 */
public class InterestId extends RealmObject {

    @PrimaryKey
    private String serviceIds;

    private String serviceName;

    private String groupName;

    private boolean selected;

    private int parentPosition;

    private int childPosition;

    public InterestId() {
    }

    public InterestId(String serviceName, String serviceIds, String groupName, boolean selected,
                      int parentPosition, int childPosition) {
        this.serviceName = serviceName;
        this.serviceIds = serviceIds;
        this.groupName = groupName;
        this.selected = selected;
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
    }

    public String getServiceIds() {
        return serviceIds;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InterestId && java.util.Objects.equals(getServiceIds(), ((InterestId) o).getServiceIds());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(getServiceIds());
    }
}
