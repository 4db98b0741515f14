/*
 * Stand-in for thoughtbot expandable-check-recycler-view's CheckableChildViewHolder
 * (com.thoughtbot.expandablecheckrecyclerview.viewholders): the holder of a checkable child row.
 * The adapter sets its Checkable on every bind and toggles it when the row is tapped.
 */
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

public abstract class CheckableChildViewHolder extends RecyclerView.ViewHolder {

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
