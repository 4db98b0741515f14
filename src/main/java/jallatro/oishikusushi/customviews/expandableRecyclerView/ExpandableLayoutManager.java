package jallatro.oishikusushi.customviews.expandableRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the expandable lists: a plain vertical LinearLayoutManager.
 */
public class ExpandableLayoutManager extends LinearLayoutManager {

    public ExpandableLayoutManager(Context context) {
        super(context);
    }
}
