package jallatro.oishikusushi.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled to within a few rows of its end. Pages are
 * counted from 1 (the first load-more asks for page 1, the page after the first ten rows); a new
 * request waits until the list has grown. The paging state is shared by all lists: a new listener
 * (a new list) starts it over, and so does reset() when a list is reloaded from the top.
 */
public abstract class EndlessRecylerviewListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private static int currentPage = 0;
    private static int previousTotal = 0;
    private static boolean loading = true;

    private LinearLayoutManager linearLayoutManager;

    public EndlessRecylerviewListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
        reset();
    }

    public static void reset() {
        currentPage = 0;
        previousTotal = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
