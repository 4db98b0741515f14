package jallatro.oishikusushi.customviews.expandableRecyclerView;

import java.util.List;

/**
 * A parent row of an ExpandableRecyclerAdapter: it gives its child rows and whether it starts
 * expanded.
 */
public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
