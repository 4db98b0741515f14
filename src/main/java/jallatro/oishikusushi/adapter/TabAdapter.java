package jallatro.oishikusushi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed ViewPager, each with its title and tab icon (a drawable id, 0 for none).
 * Titles come back as the same strings that were added, since screens find tabs by comparing the
 * tab text with them.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();
    private final List<Integer> drawableList = new ArrayList<>();

    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title, int drawable) {
        fragmentList.add(fragment);
        titleList.add(title);
        drawableList.add(drawable);
    }

    /**
     * Removes the page of this fragment; a fragment that was never added changes nothing.
     */
    public void deleteFragment(Fragment fragment, String title, int drawable) {
        int position = fragmentList.indexOf(fragment);
        if (position >= 0) {
            fragmentList.remove(position);
            titleList.remove(position);
            drawableList.remove(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    public int getDrawable(int position) {
        return drawableList.get(position);
    }
}
