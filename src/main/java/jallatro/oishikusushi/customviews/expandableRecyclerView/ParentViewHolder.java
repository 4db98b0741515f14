package jallatro.oishikusushi.customviews.expandableRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of a parent row of an ExpandableRecyclerAdapter. A tap on the row expands or
 * collapses it: setExpanded and onExpansionToggled are both called with the new state. setExpanded
 * is also called on every bind with the row's current state.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ExpandableRecyclerAdapter adapter;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            adapter.toggleParent(this);
        }
    }
}
