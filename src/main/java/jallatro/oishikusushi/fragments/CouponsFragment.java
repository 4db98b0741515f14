package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.models.Coupon;
import jallatro.oishikusushi.models.realm.CouponService;

import java.util.ArrayList;

/**
 * The Coupons page of the Rewards tab: one row per coupon kept in the coupon store, showing its
 * description, or the empty view when the store holds none. No request fills that store, so the
 * page shows what was stored before it opened.
 */
public class CouponsFragment extends BaseFragment<MainActivity> {

    public static CouponsFragment newInstance() {
        return new CouponsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().loadLocale();
        View v = inflater.inflate(R.layout.fragment_coupons, container, false);

        ArrayList<String> descriptions = new ArrayList<>();
        for (Coupon coupon : new CouponService().findAll()) {
            descriptions.add(coupon.getDescription());
        }
        ListView lvCoupons = v.findViewById(R.id.lv_coupons);
        lvCoupons.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, descriptions));
        lvCoupons.setEmptyView(v.findViewById(R.id.rl_empty_view_coupons));
        return v;
    }
}
