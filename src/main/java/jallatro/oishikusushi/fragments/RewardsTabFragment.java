/*
 * Hosts a two-page tab screen inside the main activity: a TabLayout tied to a CustomViewPager
 * whose adapter carries a Rewards page and a Coupons page. setupViewPager builds the adapter and
 * wires the tabs to it. setupTabIcons then replaces each tab with an inflated TextView and tints
 * the tabs with a theme color looked up through MerchantInfoService. That service must exist
 * before setupViewPager runs, because the tint lookup uses it.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.TabAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomViewPager;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

public class RewardsTabFragment extends BaseFragment<MainActivity> {
    @BindView(R.id.tab_layout_rewards)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_rewards)
    CustomViewPager viewPager;


    private TabAdapter adapter;

    private Resources resources;

    private MerchantInfoService merchantInfoService;

    public RewardsTabFragment() {
        // Required empty public constructor
    }


    public static RewardsTabFragment newInstance() {
        return new RewardsTabFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        merchantInfoService = new MerchantInfoService();
        View v =  inflater.inflate(R.layout.fragment_rewards_tabs, null, false);
        ButterKnife.bind(this, v);
        setupViewPager(viewPager);
        return v;

    }

    private void setupViewPager(CustomViewPager viewPager) {
        // The pages are added through the activity's fragment manager, not this fragment's child
        // manager.
        adapter = new TabAdapter(getBaseActivity().getSupportFragmentManager());
        adapter.addFragment(RewardsFragment.newInstance(), "Rewards", R.drawable.rewards);
        adapter.addFragment(CouponsFragment.newInstance(), "Coupons", R.drawable.rewards);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (two), so both pages stay created while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setPagingEnabled(false); // true || false : paging enable/disable
        // setupWithViewPager creates one tab per adapter page, which is why the loop below can
        // call getTabAt(i) for every index below getTabCount.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    private void setupTabIcons() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        resources = getBaseActivity().getBaseContext().getResources();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets its own inflated TextView holding the adapter's page title, for
            // example "Rewards" at index 0.
            TextView tabView = (TextView) LayoutInflater.from(getBaseActivity()).inflate(R.layout.custom_tab_three, null);
            tabView.setText(adapter.getPageTitle(i));
            tabLayout.getTabAt(i).setCustomView(tabView);
			// Any failure in the color lookup or parse (Color.parseColor throws on an unknown
			// format) is printed, and the tab keeps its default colors. The same color is applied
			// to the whole TabLayout again on every pass.
			try {
                int color = Color.parseColor(merchantInfoService.getThColor("1261"));
				ColorStateList colorStateList = ColorStateList.valueOf(color); // Create a ColorStateList object from a single color.

                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(color);
                tabView.setTextColor(color);

			} catch (Exception e) {
				e.printStackTrace();
			}
            // Only the first tab's view starts out selected, matching the pager's starting page 0.
            if (i == 0) {
                tabView.setSelected(true);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding again here points the fields at the view passed in before the pager is set up on
        // it.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        setupViewPager(viewPager);
    }
}
