/*
 * Drives EndlessRecylerviewListener on a real RecyclerView inside a Robolectric activity, with an
 * adapter whose row count is the rows field. showRows changes that count and scrollToEnd scrolls
 * to the last row, and both run the main looper so layout and scroll callbacks fire before the
 * next check. Each onLoadMore call appends its page to a list, which is compared after every step.
 * reset() is called through the class before the listener is built, and again partway through, so
 * the page count starts over from page 1.
 */
package jallatro.oishikusushi.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paging of the long lists: the first load-more asks for page 1 (offset 10 in the callers), the
 * next one waits for the list to grow, and reset() starts the count over.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecylerviewListenerTest {

    /**
     * Item count read by the adapter's getItemCount; showRows sets it, and scrollToEnd uses it to
     * find the last position.
     */
    private int rows;

    @Test
    public void theFirstLoadMoreAsksForPageOneAndResetStartsOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 200 px rows give the layout manager definite sizes to lay out and scroll
                // by.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        List<Integer> pages = new ArrayList<>();
        // Resetting before the listener is attached keeps a count left by an earlier test from
        // shifting the expected pages.
        EndlessRecylerviewListener.reset();
        recyclerView.addOnScrollListener(new EndlessRecylerviewListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pages.add(current_page);
            }
        });
        activity.setContentView(recyclerView);

        showRows(recyclerView, 10);
        // Laying out the first ten rows reports no page; only a scroll to the end asks for more.
        assertEquals(Arrays.asList(), pages);
        scrollToEnd(recyclerView);
        // A second scroll to the same end asks for nothing more, because the list has not grown,
        // so the list stays at [1].
        scrollToEnd(recyclerView);
        assertEquals(Arrays.asList(1), pages);

        // Growing the list to 20 rows lets the next scroll to the end report page 2.
        showRows(recyclerView, 20);
        scrollToEnd(recyclerView);
        assertEquals(Arrays.asList(1, 2), pages);

        // After reset the count starts over, so with ten rows again the end asks for page 1,
        // giving [1, 2, 1].
        EndlessRecylerviewListener.reset();
        recyclerView.scrollToPosition(0);
        showRows(recyclerView, 10);
        scrollToEnd(recyclerView);
        assertEquals(Arrays.asList(1, 2, 1), pages);
    }

    private void showRows(RecyclerView recyclerView, int count) {
        rows = count;
        recyclerView.getAdapter().notifyDataSetChanged();
        // Idling the main looper runs the pending layout pass, so the new count is laid out before
        // the next step.
        shadowOf(getMainLooper()).idle();
    }

    private void scrollToEnd(RecyclerView recyclerView) {
        // rows - 1 is the last position, for example 9 with ten rows; idling then delivers the
        // scroll to the listener.
        recyclerView.scrollToPosition(rows - 1);
        shadowOf(getMainLooper()).idle();
    }
}
