/*
 * Stand-in for thoughtbot expandable-recycler-view's GroupViewHolder
 * (com.thoughtbot.expandablerecyclerview.viewholders): the holder of a group row. The adapter
 * toggles the group when the row is tapped and calls expand or collapse on every bind.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
