/*
 * Flattens parents and their children into one RecyclerView list: getItemCount and locate walk the
 * parents in order, counting each parent row and, when it is expanded, its child rows. Expansion
 * lives in a list indexed by parent position that may be shorter than the parent list, and a
 * missing entry means the parent's isInitiallyExpanded. A tapped parent calls toggleParent, which
 * records the new state and redraws the whole list. The state can be saved to a Bundle and
 * restored from it.
 */
package jallatro.oishikusushi.customviews.expandableRecyclerView;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level list: each parent row is followed by its child rows while it is expanded. The
 * adapter keeps the caller's parent list and reads it on every change, so a list refilled in
 * place shows after notifyParentDataSetChanged. Expansion is kept per parent position.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private static final String EXPANDED_STATE = "ExpandableRecyclerAdapter.expanded";

    private List<P> parentList;
    /**
     * Filled only as far as needed: toggleParent pads it, and a restore copies the saved array
     * into it.
     */
    private ArrayList<Boolean> expanded = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    /**
     * Redraws after the parent list changed. With preserveExpansionState false every parent goes
     * back to its initial state.
     */
    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        if (!preserveExpansionState) {
            expanded.clear();
        }
        notifyDataSetChanged();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // One flag for each current parent, including parents still in their default state.
        boolean[] state = new boolean[parentList.size()];
        for (int i = 0; i < state.length; i++) {
            state[i] = isExpanded(i);
        }
        savedInstanceState.putBooleanArray(EXPANDED_STATE, state);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] state = savedInstanceState.getBooleanArray(EXPANDED_STATE);
        if (state == null) {
            return;
        }
        // A saved array shorter than the list leaves the remaining parents at their initial state;
        // in a longer one, the extra entries are never read.
        expanded.clear();
        for (boolean b : state) {
            expanded.add(b);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < parentList.size(); i++) {
            // Parent A expanded with 2 children and parent B collapsed with 3 give 1 + 2 + 1 = 4
            // rows.
            count += 1 + (isExpanded(i) ? parentList.get(i).getChildList().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return locate(flatPosition)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(viewGroup, viewType) : onCreateChildViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        int[] position = locate(flatPosition);
        P parent = parentList.get(position[0]);
        if (position[1] < 0) {
            PVH parentViewHolder = (PVH) holder;
            // Set on every bind, so a recycled holder refers to the adapter that bound it last.
            parentViewHolder.adapter = this;
            parentViewHolder.setExpanded(isExpanded(position[0]));
            onBindParentViewHolder(parentViewHolder, position[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, position[0], position[1], parent.getChildList().get(position[1]));
        }
    }

    /**
     * Called by a tapped parent row: flips its parent and shows or hides the children.
     */
    void toggleParent(ParentViewHolder holder) {
        int flatPosition = holder.getAdapterPosition();
        // getAdapterPosition gives NO_POSITION when the holder's row has no current position, for
        // example while the list is being updated; the tap is then ignored.
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int parentPosition = locate(flatPosition)[0];
        boolean nowExpanded = !isExpanded(parentPosition);
        // Pads the list with each earlier parent's initial state so that index parentPosition
        // exists: with an empty list, toggling parent 2 adds the defaults of 0, 1 and 2, then
        // overwrites 2.
        while (expanded.size() <= parentPosition) {
            expanded.add(parentList.get(expanded.size()).isInitiallyExpanded());
        }
        expanded.set(parentPosition, nowExpanded);
        holder.setExpanded(nowExpanded);
        holder.onExpansionToggled(nowExpanded);
        // Refreshes the whole list, because every flat position after this parent shifts by its
        // child count.
        notifyDataSetChanged();
    }

    private boolean isExpanded(int parentPosition) {
        return parentPosition < expanded.size() ? expanded.get(parentPosition) : parentList.get(parentPosition).isInitiallyExpanded();
    }

    /**
     * The parent position and child position (-1 for the parent row itself) of a flat position.
     */
    private int[] locate(int flatPosition) {
        int position = 0;
        for (int i = 0; i < parentList.size(); i++) {
            // With A expanded (2 children) followed by B, flat 0 is {0, -1}, 1 is {0, 0}, 2 is {0,
            // 1} and 3 is {1, -1}.
            if (position == flatPosition) {
                return new int[]{i, -1};
            }
            position++;
            int children = isExpanded(i) ? parentList.get(i).getChildList().size() : 0;
            if (flatPosition < position + children) {
                return new int[]{i, flatPosition - position};
            }
            position += children;
        }
        // Reached for a position at or past getItemCount.
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }
}
