/*
 * Shows the selected branch from static AppConstant values and turns three rows into actions: the
 * hours open a dialog, the phone opens the dialer and the website opens an in-app screen. The text
 * views are kept as fields so showSelectedBranch can refill them after those static values change.
 * Because it reads those fields, showSelectedBranch must only run after onCreateView has set them.
 */
package jallatro.oishikusushi.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.activities.merchantprofile.MerchantWebsiteActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.dialogs.BusinessHoursDialog;
import jallatro.oishikusushi.helper.AppConstant;

/**
 * The branch chosen in HomeFragment's spinner: name, address, phone and hours from the
 * AppConstant.BRANCH_* values. The hours open BusinessHoursDialog, the website row opens
 * MerchantWebsiteActivity and the phone opens the dialer.
 */
public class LocationFragment extends BaseFragment<MainActivity> {

    private TextView tvName, tvAddress, tvPhone, tvHours;

    public static LocationFragment newInstance() {
        return new LocationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        tvName = view.findViewById(R.id.tv_location_name);
        tvAddress = view.findViewById(R.id.tv_location_address);
        tvPhone = view.findViewById(R.id.tv_location_phone);
        tvHours = view.findViewById(R.id.tv_location_hours);

        tvHours.setOnClickListener(v -> BusinessHoursDialog.newInstance().show(getFragmentManager(), "business_hours"));
        // The number is read when the row is tapped, not when it is wired, so it follows a branch
        // change without rewiring. ACTION_DIAL only fills in the number and places no call.
        tvPhone.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConstant.BRANCH_LOCATION_CONTACT_NUMBER))));
        view.findViewById(R.id.tv_location_website).setOnClickListener(v -> startActivity(new Intent(getContext(), MerchantWebsiteActivity.class)));

        showSelectedBranch();
        return view;
    }

    /**
     * Shows the selected branch again; HomeFragment calls it when another branch is chosen.
     */
    public void showSelectedBranch() {
        tvName.setText(AppConstant.BRANCH_LOCATION_NAME);
        tvAddress.setText(AppConstant.BRANCH_LOCATION_ADDRESS);
        tvPhone.setText(AppConstant.BRANCH_LOCATION_CONTACT_NUMBER);
        // The hours appear as a range. For example, TIME_IN "10:00" and TIME_OUT "21:00" show as
        // "10:00 - 21:00".
        tvHours.setText(AppConstant.BRANCH_LOCATION_TIME_IN + " - " + AppConstant.BRANCH_LOCATION_TIME_OUT);
    }
}
