/*
 * Stand-in for thoughtbot expandable-check-recycler-view's MultiCheckExpandableGroup
 * (com.thoughtbot.expandablecheckrecyclerview.models): any number of its children may be checked.
 */
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.List;

public class MultiCheckExpandableGroup extends CheckedExpandableGroup {

    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        selectedChildren[childIndex] = checked;
    }
}
