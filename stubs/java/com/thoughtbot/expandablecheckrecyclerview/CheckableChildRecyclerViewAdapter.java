/*
 * Stand-in for thoughtbot expandable-check-recycler-view's CheckableChildRecyclerViewAdapter
 * (com.thoughtbot.expandablecheckrecyclerview): a list of groups, each followed by its checkable
 * children while it is expanded. Groups start collapsed; a tap on a group row toggles it, a tap
 * on a child row toggles its check. Flat positions count the rows as shown.
 */
package com.thoughtbot.expandablecheckrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private final List<? extends CheckedExpandableGroup> groups;
    private final boolean[] expanded;
    private OnCheckChildClickListener childClickListener;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    public List<? extends CheckedExpandableGroup> getGroups() {
        return groups;
    }

    public void setChildClickListener(OnCheckChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public boolean isGroupExpanded(int flatPosition) {
        return expanded[locate(flatPosition)[0]];
    }

    /**
     * Expands a collapsed group or collapses an expanded one; returns whether it is now expanded.
     */
    public boolean toggleGroup(int flatPosition) {
        int groupIndex = locate(flatPosition)[0];
        expanded[groupIndex] = !expanded[groupIndex];
        // Redraws every row through notifyDataSetChanged, whereas the library notifies only the
        // group row and the child rows inserted or removed, so no expand or collapse animation
        // runs here.
        notifyDataSetChanged();
        return expanded[groupIndex];
    }

    /**
     * Checks or unchecks a child and tells the child click listener, if one is set.
     */
    public void checkChild(boolean checked, int groupIndex, int childIndex) {
        CheckedExpandableGroup group = groups.get(groupIndex);
        group.onChildClicked(childIndex, checked);
        notifyDataSetChanged();
        if (childClickListener != null) {
            childClickListener.onCheckChildCLick(null, checked, group, childIndex);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? groups.get(i).getItems().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return locate(flatPosition)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateCheckChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int flatPosition) {
        int[] position = locate(flatPosition);
        CheckedExpandableGroup group = groups.get(position[0]);
        if (position[1] < 0) {
            GVH groupViewHolder = (GVH) holder;
            holder.itemView.setOnClickListener(v -> toggleGroup(holder.getAdapterPosition()));
            onBindGroupViewHolder(groupViewHolder, flatPosition, group);
            if (expanded[position[0]]) {
                groupViewHolder.expand();
            } else {
                groupViewHolder.collapse();
            }
        } else {
            CCVH childViewHolder = (CCVH) holder;
            childViewHolder.getCheckable().setChecked(group.isChildChecked(position[1]));
            holder.itemView.setOnClickListener(v -> onChildClick(v, childViewHolder));
            onBindCheckChildViewHolder(childViewHolder, flatPosition, group, position[1]);
        }
    }

    private void onChildClick(View v, CCVH holder) {
        int[] position = locate(holder.getAdapterPosition());
        CheckedExpandableGroup group = groups.get(position[0]);
        Checkable checkable = holder.getCheckable();
        checkable.toggle();
        group.onChildClicked(position[1], checkable.isChecked());
        if (childClickListener != null) {
            childClickListener.onCheckChildCLick(v, checkable.isChecked(), group, position[1]);
        }
    }

    /**
     * The group index and child index (-1 for the group row itself) of a flat position.
     */
    private int[] locate(int flatPosition) {
        int position = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (position == flatPosition) {
                return new int[]{i, -1};
            }
            position++;
            int children = expanded[i] ? groups.get(i).getItems().size() : 0;
            if (flatPosition < position + children) {
                return new int[]{i, flatPosition - position};
            }
            position += children;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }
}
