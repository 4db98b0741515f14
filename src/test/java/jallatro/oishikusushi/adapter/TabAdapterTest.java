/*
 * Builds a TabLayout over a ViewPager in an AppCompatActivity and gives the pager a TabAdapter
 * holding two pages, with a delete of a page that was never added between them. setupWithViewPager
 * then makes one tab per adapter page. The test checks the tab count, that each tab's text is the
 * very String object passed in, and the icon stored for a page.
 */
package jallatro.oishikusushi.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jallatro.oishikusushi.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The tabs the screens build: each tab's text is the very title string added (MainActivity finds
 * tabs by comparing that text with its titles), with the icon added beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class TabAdapterTest {

    @Test
    public void tabsShowTheTitlesAsGivenAndDeletingAnAbsentPageChangesNothing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(activity);
        ViewPager viewPager = new ViewPager(activity);
        // The pager gets an id of its own because a fragment pager adapter places its pages in the
        // pager's container.
        viewPager.setId(View.generateViewId());
        root.addView(tabLayout);
        root.addView(viewPager);
        activity.setContentView(root);

        // new String makes distinct objects, so assertSame proves each tab shows the object that
        // was added and not just an equal string.
        String home = new String("Home");
        String me = new String("Me");
        TabAdapter adapter = new TabAdapter(activity.getSupportFragmentManager());
        adapter.addFragment(new Fragment(), home, R.drawable.home);
        // Deleting a page that is absent must leave the two added pages in place and in order.
        adapter.deleteFragment(new Fragment(), "Gallery", 0);
        adapter.addFragment(new Fragment(), me, R.drawable.me);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        assertEquals(2, tabLayout.getTabCount());
        assertSame(home, tabLayout.getTabAt(0).getText());
        assertSame(me, tabLayout.getTabAt(1).getText());
        // Index 1 is the second page added, so its icon is R.drawable.me.
        assertEquals(R.drawable.me, adapter.getDrawable(1));
    }
}
