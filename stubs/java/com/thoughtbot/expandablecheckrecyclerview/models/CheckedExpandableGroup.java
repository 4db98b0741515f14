/*
 * Stand-in for thoughtbot expandable-check-recycler-view's CheckedExpandableGroup
 * (com.thoughtbot.expandablecheckrecyclerview.models): a group whose children can be checked.
 */
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public abstract class CheckedExpandableGroup extends ExpandableGroup {

    public boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        selectedChildren = new boolean[items.size()];
    }

    public boolean isChildChecked(int childIndex) {
        return selectedChildren[childIndex];
    }

    /**
     * Records a child checked or unchecked, by the rule of the group.
     */
    public abstract void onChildClicked(int childIndex, boolean checked);
}
