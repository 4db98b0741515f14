/*
 * Stand-in for thoughtbot expandable-check-recycler-view's OnCheckChildClickListener
 * (com.thoughtbot.expandablecheckrecyclerview.listeners): told when a child is checked or
 * unchecked (the view is null when the change came from checkChild).
 */
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

public interface OnCheckChildClickListener {

    void onCheckChildCLick(View v, boolean checked, CheckedExpandableGroup group, int childIndex);
}
