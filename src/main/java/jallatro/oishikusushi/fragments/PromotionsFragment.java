/*
 * Hosts the promotion and punch-card tabs in one screen. setupViewPager reads three merchant
 * status flags to decide which tab fragments go into a new TabAdapter, attaches that adapter to
 * the CustomViewPager and links the TabLayout to it. setupTabIcons then gives every tab a custom
 * TextView colored with the app color. setupViewPager runs from onCreateView and again from
 * onViewCreated, each run building a fresh adapter.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.TabAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomViewPager;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

public class PromotionsFragment extends BaseFragment<MainActivity> {

    private TabAdapter adapter;
    private MerchantInfoService merchantInfoService;
    /**
     * Tab titles, read from string resources each time setupViewPager runs.
     */
    private String tabPromotion, tabCoupons, tabPunchCard;

    TabLayout tabLayout;
    CustomViewPager viewPager;

    public static PromotionsFragment newInstance()
    {
        return new PromotionsFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflated without a parent, so the root gets no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_promotion_home, null, false);
        ButterKnife.bind(this, view);

        merchantInfoService = new MerchantInfoService();

        setupViewPager(viewPager);
        return view;
    }

    /**
     * ADD MERCHANT VIEW PAGER
     */
    private void setupViewPager(final CustomViewPager viewPager) {

        tabPromotion = getBaseActivity().getBaseContext().getResources().getString(R.string.promotions_tab);
        tabCoupons = getBaseActivity().getBaseContext().getResources().getString(R.string.coupon_tab);
        tabPunchCard = getBaseActivity().getBaseContext().getResources().getString(R.string.punch_card_tab);

        // The adapter uses the activity's support fragment manager.
        adapter = new TabAdapter(getBaseActivity().getSupportFragmentManager());
        // If the promotion tab status is "A", or promotion and punch card are both "A", both tabs
        // are shown. Otherwise, promotion "A" with punch card "D" gives only promotions, and the
        // reverse gives only the punch card. Any other combination adds no tab.
        boolean checkTabPromotion = merchantInfoService.getPromotionTabStatus("1261").equals("A")
                || (merchantInfoService.getPromotionStatus("1261").equals("A") && merchantInfoService.getPunchCardStatus("1261").equals("A")) ? true : false;
        if (checkTabPromotion) {
            adapter.addFragment(PromotionTabFragment.newInstance(), this.tabPromotion, R.drawable.promotion);
            adapter.addFragment(PunchCardFragment.newInstance(), tabPunchCard, R.drawable.punch_card);
        } else if (merchantInfoService.getPromotionStatus("1261").equals("A")
                && merchantInfoService.getPunchCardStatus("1261").equals("D")) {
            adapter.addFragment(PromotionTabFragment.newInstance(), this.tabPromotion, R.drawable.promotion);
        } else if (merchantInfoService.getPromotionStatus("1261").equals("D")
                && merchantInfoService.getPunchCardStatus("1261").equals("A")) {
            adapter.addFragment(PunchCardFragment.newInstance(), tabPunchCard, R.drawable.punch_card);
        }

        viewPager.setAdapter(adapter);
        // The limit equals the tab count, so every tab page is kept alive; with two tabs the limit
        // is 2, and with no tabs it is 0.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setPagingEnabled(false);
        // Linking creates one tab per adapter page from its titles, so it must come before
        // setupTabIcons, which walks those tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * Each tab gets its own inflated TextView with the page title. The same color goes on the tab
     * strip on every pass; if reading the app color throws, colorAccent is used instead.
     */
    private void setupTabIcons() {

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            // The cast assumes the root of custom_tab_three is a TextView.
            TextView tabView = (TextView) LayoutInflater.from(getBaseActivity()).inflate(R.layout.custom_tab_three, null);
            tabView.setText(adapter.getPageTitle(i));
            tabLayout.getTabAt(i).setCustomView(tabView);

            try {
                int color = getBaseActivity().getColorApp();
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(color);
                tabView.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
                int color = ContextCompat.getColor(getBaseActivity(), R.color.colorAccent);
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(color);
                tabView.setTextColor(color);
            }

            // Only the first tab's custom view is marked selected.
            if (i == 0) {
                tabView.setSelected(true);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Binds the views again and rebuilds the pager a second time with a new adapter.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        setupViewPager(viewPager);
    }
}
