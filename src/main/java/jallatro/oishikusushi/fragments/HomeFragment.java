/*
 * Runs the home screen: a tab pager whose tabs depend on cached merchant status flags, a branch
 * picker, and a check-in line whose text depends on the app name and cached merchant settings.
 * Cached merchant, branch, balance and user records are read from local stores using one fixed id
 * string. The details of the picked branch are written into static AppConstant fields, where other
 * screens can read them. Check-in is a chain of tagged API calls whose replies all arrive in
 * onApiRequestSuccess, in this order: server time, last check-in, road distance to the branch, the
 * check-in itself, then the balance. Before a call, the base URL of the shared Retrofit instance
 * is switched to the host that call needs, and it is switched back after the maps step.
 */
package jallatro.oishikusushi.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.TabAdapter;
import jallatro.oishikusushi.adapter.TrackGPS;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomViewPager;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespBranches;
import jallatro.oishikusushi.models.RespGetCheckIn;
import jallatro.oishikusushi.models.RespMerchantInfo;
import jallatro.oishikusushi.models.RespMsgMerchantBal;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UserInfo;
import jallatro.oishikusushi.models.geolocation.GeoLocation;
import jallatro.oishikusushi.models.geolocation.Leg;
import jallatro.oishikusushi.models.realm.BranchesService;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as the listener of its own ApiServiceHelper, so every API reply comes back to the
 * three onApiRequest methods below and is told apart only by the tag string passed with the call.
 */
public class HomeFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.spinner_branch)
    Spinner spinnerBranch;

    @BindView(R.id.tv_check_point)
    TextView tvCheckPoint;

    @BindView(R.id.tv_apptitle)
    TextView tvApptitle;

    private TabAdapter adapter;
    /**
     * Request code matched in onRequestPermissionsResult before the phone call is placed.
     */
    private static final int REQUEST_PHONE_CALL = 1;
    private RespGetCheckIn respGetCheckIn;
    private ApiServiceHelper apiServiceHelper;

    private static final int GET_BRANCH = 1;
    private ArrayList<RespMerchantInfo> arrMerchInfo = new ArrayList<>();
    private List<RespMsgMerchantBal> merchantBalances = new ArrayList<>();
    private MerchantInfoService merchantInfoService;
    private MerchantBalanceService merchantBalanceService;
    private ArrayList<RespBranches> branches = new ArrayList<>();
    private ArrayList<UserInfo> userInfoArrayList = new ArrayList<>();
    private UserInfoService userInfoService;
    private BranchesService branchesService;
    /**
     * Parses both the server time stored under "date" and each check-in's create_date, so both
     * must arrive as "yyyy-MM-dd HH:mm:ss" to be compared.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date dateNow, date;
    private ArrayAdapter<String> branchAdapter;
    private int color;
    /**
     * Running total in metres of the step distances of one route leg, reset at the start of each
     * leg.
     */
    private Double distance;
    private String strDistance = "";
    private double longitude, latitude;
    private String tabReservation, tabReview, tabGallery, tabLocation;
    private boolean isClick = false;
    private ReservationFragment reservationFragment;
    private LocationFragment locationFragment;
    private GalleryFragment galleryFragment;
    private TrackGPS trackGPS;
    String processing, warnCheckInPoints, appName, warnSession, checkPoints, warnCheckIn;
    private RetrofitSingleton retrofitSingleton;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
        // Every changeBaseUrl call in this class goes through this one instance, so a switch made
        // for one call stays in effect for the next call made through it.
        retrofitSingleton = RetrofitSingleton.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The store services are created anew each time the view is built, before any of the
        // lookups below use them.
        merchantBalanceService = new MerchantBalanceService();
        merchantInfoService = new MerchantInfoService();
        branchesService = new BranchesService();
        userInfoService = new UserInfoService();

        // Runs before inflation and before the getString calls below, so any locale it applies is
        // in place for the layout and the tab titles.
        getBaseActivity().loadLocale();
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);

        // Replies to calls made through this helper are delivered to this fragment with the tag
        // given at the call, for example "get_datetime".
        apiServiceHelper = new ApiServiceHelper(this);
        color = getBaseActivity().getColorApp();

        //Initialize strings
        tabReservation = getBaseActivity().getBaseContext().getResources().getString(R.string.reservation_tab);
        tabLocation = getBaseActivity().getBaseContext().getResources().getString(R.string.location_tab);
        tabReview = getBaseActivity().getBaseContext().getResources().getString(R.string.reviews_tab);
        tabGallery = getBaseActivity().getBaseContext().getResources().getString(R.string.gallery_tab);

        // canGetLocation is checked on this tracker before each read of coordinates in this class.
        trackGPS = new TrackGPS(getBaseActivity());
        locationFragment = LocationFragment.newInstance();
        galleryFragment = GalleryFragment.newInstance();
        reservationFragment = ReservationFragment.newInstance();

        isClick = false;

        LogHelper.log("q", "id >> " + v.getResources().getResourceName(v.getId()));

        // These lists are fields that outlive the view, so they are cleared before refilling;
        // without the clear, every rebuild of the view would append duplicate records.
        userInfoArrayList.clear();
        branches.clear();
        merchantBalances.clear();
        merchantBalances.addAll(merchantBalanceService.findAllMerchantId("1261"));
        branches.addAll(branchesService.findAllByMerchantId("1261"));
        userInfoArrayList.addAll(userInfoService.findAll());

        arrMerchInfo.clear();
        arrMerchInfo.addAll(merchantInfoService.findAllMerchantId("1261"));

        LogHelper.log("br","branch size >> " + merchantInfoService.getDisplayCheckIn("1261"));

        LogHelper.log("check", "check - in >> " + merchantInfoService.getDisplayCheckIn("1261"));

        tvApptitle.setText(merchantInfoService.getMerchantName("1261"));
        // Three cases. For one app name the line shows the merchant's phone number in bold. For a
        // second name it is hidden. For any other app it shows the check-in prompt only when the
        // cached display flag is "1".
        if (getBaseActivity().getAppName().equals("Example Beauty Lounge")){
            try {
                // The two-argument formatNumber with a country code exists from API 21, so older
                // devices fall back to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // substring(1) drops the first character of the stored number before
                    // formatting; an empty or null number throws here and is caught below, and the
                    // bold style is still applied.
                    tvCheckPoint.setText(PhoneNumberUtils.formatNumber(merchantInfoService.getTelephone("1261").substring(1), "US"));
                }else {
                    tvCheckPoint.setText(PhoneNumberUtils.formatNumber(merchantInfoService.getTelephone("1261").substring(1)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            tvCheckPoint.setTypeface(null, Typeface.BOLD);
        }else if (getBaseActivity().getAppName().equals("Sample Barber Parlor")){
            tvCheckPoint.setVisibility(View.GONE);
        }else if (merchantInfoService.getDisplayCheckIn("1261").equals("1")) {
            tvCheckPoint.setVisibility(View.VISIBLE);
            String rate = "0";
            // An empty rate falls back to "0", so parseDouble never sees an empty string and the
            // prompt reads with zero points.
            if (!merchantInfoService.getCheckInRate("1261").isEmpty()) {
                rate = merchantInfoService.getCheckInRate("1261");
            }
            tvCheckPoint.setText("Check In - get " + getBaseActivity().getDecimal(Double.parseDouble(rate)) + " point(s)");
        } else {
            tvCheckPoint.setVisibility(View.GONE);

        }

        // The pager is built before tabListener because tabListener may move straight to page 1,
        // which needs the adapter's pages to exist.
        setupViewPager(viewPager);
        tabListener();
        setupBranchSpinner();
        return v;
    }

    /**
     * Fills the spinner with branch names, selects each stored branch in turn to copy its details
     * into AppConstant, and attaches the listener that repeats that copy when the user picks a
     * branch.
     */
    private void setupBranchSpinner() {
        ArrayList<String> branchNames = new ArrayList<String>();
        String strBranch;
        for (RespBranches resp: branches){

            try {
                strBranch = resp.getName();

                // Blank and repeated names are skipped. For example, names "A", "A" and " " give a
                // single entry "A". A null name throws on trim, is logged, and only that branch is
                // left out.
                if(strBranch.trim().length() > 0 && !branchNames.contains(strBranch)) {
                    branchNames.add(strBranch);
                }
            } catch (Exception e) {
                LogHelper.log("ere","dd" + e.toString());
                e.printStackTrace();
            }
        }
        branchAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_ui, branchNames);
        branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBranch.setAdapter(branchAdapter);
        // The selection pass re-reads the store rather than the list used for the names. In the
        // get_branches path, the new branches must therefore be saved before this method runs.
        branches.clear();
        branches.addAll(branchesService.findAllByMerchantId("1261"));
        // A copy is walked: the selection listener set below refills branches when it fires.
        for (RespBranches resp: new ArrayList<>(branches)) {
            String strBranchName = "";
            if (!resp.getName().isEmpty()) {
                strBranchName = resp.getName();
            }
            if (!strBranchName.equals(null)) {
                // getPosition returns the first index holding that name, or -1 when the name is
                // not in the adapter.
                int spinnerPosition = branchAdapter.getPosition(strBranchName);
                spinnerBranch.setSelection(spinnerPosition);
                // Details are written only when the spinner really shows this branch's name. After
                // the loop, the spinner rests on the last branch that matched, and AppConstant
                // holds that branch's values.
                if (spinnerBranch.getSelectedItem().toString().equals(resp.getName())) {
                    try {
                        if (resp.getContactNumber().isEmpty()) {
                            AppConstant.BRANCH_LOCATION_CONTACT_NUMBER = "";
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AppConstant.BRANCH_LOCATION_CONTACT_NUMBER = PhoneNumberUtils.formatNumber(resp.getContactNumber().substring(1), "US");
                        }else {
                            AppConstant.BRANCH_LOCATION_CONTACT_NUMBER = PhoneNumberUtils.formatNumber(resp.getContactNumber().substring(1));
                        }
                        AppConstant.BRANCH_LOCATION_NAME = resp.getName();
                        AppConstant.BRANCH_LOCATION_ADDRESS = resp.getAddress();
                        AppConstant.BRANCH_LOCATION_TIME_IN = resp.getBusinessHoursIn();
                        AppConstant.BRANCH_LOCATION_TIME_OUT = resp.getBusinessHoursOut();
                        AppConstant.BRANCH_LOCATION_LONGITUDE = resp.getLongitude();
                        AppConstant.BRANCH_LOCATION_LATITUDE = resp.getLatitude();
                        AppConstant.BRANCH_SELECTED = resp.getName();
                        AppConstant.BRANCH_ID = resp.getId();
                        AppConstant.BRANCH_WEBSITE_URL = resp.getWebsiteUrl();

                        if (trackGPS.canGetLocation()){

                            longitude = trackGPS.getLongitude();
                            latitude = trackGPS.getLatitude();
                            LogHelper.log("pos", "longitude >>> " + longitude);
                            LogHelper.log("pos", "latitude >>> " + latitude);

                            // distFrom is given the device position and the branch's stored
                            // coordinates, and the result is rounded. Non-numeric or empty
                            // coordinates make Double.valueOf throw, the exception is caught, and
                            // the fields assigned above are left as set.
                            AppConstant.BRANCH_CUSTOMER_POSITION = getBaseActivity().getRoundOffValue(getBaseActivity().distFrom(latitude, longitude, Double.valueOf(resp.getLatitude()), Double.valueOf(resp.getLongitude())));
                            LogHelper.log("pos", "AppConstant.BRANCH_CUSTOMER_POSITION >>> " + AppConstant.BRANCH_CUSTOMER_POSITION);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Fires when the user picks a branch and may also fire when the selection is set from
            // code. It repeats the copy into AppConstant for the chosen name, but it does not set
            // BRANCH_SELECTED.
            spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LogHelper.log("cc", "itemSelected");
                    LogHelper.log("al", "itemSelected prev " + parent.getItemAtPosition(position));

                    // The branches are reloaded from the store, so the handler always matches
                    // against the stored list, not whatever the field last held.
                    branches.clear();
                    branches.addAll(branchesService.findAllByMerchantId("1261"));
                    for (RespBranches resp: branches) {
                        // Matching is by name, so if two stored branches share a name, each of
                        // them writes in turn and the later one's values remain.
                        if (spinnerBranch.getSelectedItem().toString().equals(resp.getName())) {
                            try {
                                if (resp.getContactNumber().isEmpty()) {
                                    AppConstant.BRANCH_LOCATION_CONTACT_NUMBER = "";
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    AppConstant.BRANCH_LOCATION_CONTACT_NUMBER = PhoneNumberUtils.formatNumber(resp.getContactNumber().substring(1), "US");
                                }else {
                                    AppConstant.BRANCH_LOCATION_CONTACT_NUMBER = PhoneNumberUtils.formatNumber(resp.getContactNumber().substring(1));
                                }
                                AppConstant.BRANCH_LOCATION_NAME = resp.getName();
                                AppConstant.BRANCH_LOCATION_ADDRESS = resp.getAddress();
                                AppConstant.BRANCH_LOCATION_TIME_IN = resp.getBusinessHoursIn();
                                AppConstant.BRANCH_LOCATION_TIME_OUT = resp.getBusinessHoursOut();
                                AppConstant.BRANCH_LOCATION_LONGITUDE = resp.getLongitude();
                                AppConstant.BRANCH_LOCATION_LATITUDE = resp.getLatitude();
                                AppConstant.BRANCH_ID = resp.getId();
                                AppConstant.BRANCH_WEBSITE_URL = resp.getWebsiteUrl();

                                if (trackGPS.canGetLocation()){

                                    longitude = trackGPS.getLongitude();
                                    latitude = trackGPS.getLatitude();
                                    LogHelper.log("pos", "longitude 2 >>> " + longitude);
                                    LogHelper.log("pos", "latitude 2 >>> " + latitude);

                                    AppConstant.BRANCH_CUSTOMER_POSITION = getBaseActivity().getRoundOffValue(getBaseActivity().distFrom(latitude, longitude, Double.valueOf(resp.getLatitude()), Double.valueOf(resp.getLongitude())));
                                    LogHelper.log("pos", "AppConstant.BRANCH_CUSTOMER_POSITION 2>>> " + AppConstant.BRANCH_CUSTOMER_POSITION);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // These two calls sit inside the loop and run once for each stored branch,
                        // not only for the branch that matched.
                        changeFragmentTextView();
                        // changeOLOView runs only when the stored user has a non-empty password.
                        if (!userInfoService.getPassword().isEmpty()) {
                            getBaseActivity().changeOLOView();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    LogHelper.log("cc", "nothingSelected");
                }
            });
        }

    }

    /**
     * Jumps to page 1 when requested, then attaches the tab callbacks that reset the check-in
     * flag, refresh the merchant profile and pick the base URL for each tab.
     */
    private void tabListener() {

        try {
            // Goes to the second page when the reservation-tab flag is set or the app type is the
            // one named. An exception here, such as a null app type, is printed and the jump is
            // skipped.
            if (AppConstant.IS_CLICK_RESERVATION_TAB|| getBaseActivity().getAppType().equals("Car Wash")){
                getSelectionTab(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Cleared on every tab change, so a later balance reply takes the path for a plain
                // refresh rather than a fresh check-in.
                AppConstant.IS_CHECK_IN = false;

                // Each tab selection requests the merchant profile. Its reply refreshes the cached
                // merchant info and then asks for the balance.
                apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");

                // Tabs are told apart by comparing their text with the localized titles. The
                // review tab and any unmatched tab use the main API base URL, while the gallery
                // and location tabs use the admin base URL.
                if (tab.getText().equals(tabReview)) {
                    AppConstant.IS_REVIEW_CLICK = true;
                    retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                }else if (tab.getText().equals(tabGallery)){
                    retrofitSingleton.changeBaseUrl("https://reservation-api.example/admin/");
                }else if (tab.getText().equals(tabLocation)){
                    retrofitSingleton.changeBaseUrl("https://reservation-api.example/admin/");
                }else {
                    retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getText().equals(tabReview)) {
                    // IS_REVIEW_CLICK is true only while the review tab is the selected one; it is
                    // set on select and reselect and cleared on unselect.
                    AppConstant.IS_REVIEW_CLICK = false;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getText().equals(tabReview)) {
                    AppConstant.IS_REVIEW_CLICK = true;
                }
            }
        });
        // The indicator takes the app colour read in onCreateView.
        tabLayout.setSelectedTabIndicatorColor(color);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView returns. It binds the views again and rebuilds the pager and tab
        // callbacks on the returned view.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        setupViewPager(viewPager);
        tabListener();
    }

    /**
     * Builds the tab adapter from the cached merchant status flags and attaches it to the pager
     * and the tab strip.
     */
    private void setupViewPager(CustomViewPager viewPager) {
        adapter = new TabAdapter(getBaseActivity().getSupportFragmentManager());

        // Each of the four tabs goes to addFragment only when its cached status equals "A"; any
        // other value, including an empty one, goes to deleteFragment.
        if (merchantInfoService.getGalleryStatus("1261").equals("A")) {
            adapter.addFragment(galleryFragment, tabGallery, 0);
        }else {
            adapter.deleteFragment(galleryFragment, tabGallery, 0);
        }

        if (merchantInfoService.getReservationStatus("1261").equals("A")) {
            adapter.addFragment(reservationFragment, tabReservation, 0);
        }else {
            adapter.deleteFragment(reservationFragment, tabReservation, 0);
        }

        if (merchantInfoService.getLocationStatus("1261").equals("A")) {
            adapter.addFragment(locationFragment, tabLocation, 0);
        }else {
            adapter.deleteFragment(locationFragment, tabLocation, 0);
        }

        if (merchantInfoService.getReviewStatus("1261").equals("A")) {
            // The reviews page is a new instance on each build, while the other three pages reuse
            // the instances created in onCreateView.
            adapter.addFragment(ReviewsFragment.newInstance(), tabReview, 0);
        }else {
            adapter.deleteFragment(ReviewsFragment.newInstance(), tabReview, 0);
        }

        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every tab's page created, so
        // switching tabs does not destroy and rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setPagingEnabled(false);
        // setupWithViewPager recreates the tabs from the adapter's titles, so the custom tab views
        // must be applied after it.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * Moves the pager to the given page index with a smooth scroll. Index 1 is the second page of
     * the adapter.
     */
    public void getSelectionTab(int position) {
        viewPager.setCurrentItem(position, true);
    }

    private void setupTabIcons() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tvTab;
            // Each tab gets its own inflated TextView carrying the adapter's title for that
            // position.
            tvTab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
            tvTab.setText(adapter.getPageTitle(i));
            tabLayout.getTabAt(i).setCustomView(tvTab);
            // A colour state list is used so the text colour follows the view's selected state
            // when tabs change.
            tvTab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.tab_text));
            // Only the first tab's view is marked selected up front, so its look matches the
            // pager's starting page.
            if (i == 0) {
                tvTab.setSelected(true);
            }
        }
    }

    /**
     * Tells the location page to show the newly chosen branch. Any exception from it is printed
     * and logged, so the spinner callback that calls it carries on.
     */
    public void changeFragmentTextView() {
        try {
            if (locationFragment != null) {
                locationFragment.showSelectedBranch();

            } else {
                LogHelper.log("err", "error loc ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("err", "error loc initialize ");

        }
    }

    /**
     * Resets the gallery page. It is called from the balance reply when no fresh check-in took
     * place, and any exception is printed and swallowed.
     */
    public void changeFragmentGallery() {
        try {
            if (galleryFragment != null) {
                galleryFragment.resetGalleryView();
            } else {
                LogHelper.log("q", "null gallery");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the check-in chain with a request for the server time. The chain is skipped entirely
     * for the one app name whose line shows a phone number instead of the check-in prompt.
     */
    public void onClick() {

        isClick = true;
        if (!getBaseActivity().getAppName().equals("Example Beauty Lounge")){

            if (getBaseActivity().isNetworkAvailable()) {
                // The main API base URL is set first, because an earlier tab selection may have
                // left the admin base URL in place.
                retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                apiServiceHelper.getDateTimeServer("get_datetime", getBaseActivity().getSessionApp());
            } else {
                // With no network, only the no-connection dialog is shown and no request is sent.
                getBaseActivity().noConnectionDialog("", color);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL dials at once, without a confirmation screen. The number is "+1"
                    // followed by whatever text the check-in line shows, which for one app name is
                    // the formatted merchant phone.
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+1" + tvCheckPoint.getText().toString()));
                    startActivity(i);
                }
                return;
            }
        }
    }

    @Override
    public void onApiRequestStart(String tag) {

        // The progress dialog is shown only for the four steps of the check-in chain; the replies
        // at the end of each path dismiss it.
        if (tag.equals("get_datetime")
                || tag.equals("get_last_checked_in_v2")
                || tag.equals("check_in_transaction")
                || tag.equals("api_get_merchant_customer_balance")){
            getBaseActivity().showProgressDialog("", processing);
        }
    }

    @Override
    public void onApiRequestFailed(String tag, Throwable t) {
        // The geolocation call is the only one made on the maps base URL, so a failure there must
        // restore the main API base URL before the next request.
        if (tag.equals("get_geolocation_distance")) {
            retrofitSingleton.changeBaseUrl("https://perks-api.example/");
        }
        getBaseActivity().dismissProgressDialog();
         LogHelper.log("err", "error >> " + tag + " >>> " + t.getMessage());
        // The no-connection dialog is shown only when the failure text matches this exact
        // host-resolution message; any other failure is only logged.
        if (t.toString().contains("java.net.UnknownHostException: Unable to resolve host \"perks-api.example\": No address associated with hostname")){
            getBaseActivity().noConnectionDialog("", color);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onApiRequestSuccess(String tag, Object response) {
        if (tag.equals("get_datetime")) {
            UniversalModel universalModel = (UniversalModel) response;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                String datetime = (String) universalModel.getRespmsg();
                // The server's time is stored under "date" so the last-check-in step compares
                // against server time rather than the device clock.
                PrefsHelper.setString(getContext(), "date", datetime);

                retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                // The next step of the chain asks for the user's last check-in, using the session
                // and the stored user id.
                apiServiceHelper.getCheckInPoints("get_last_checked_in_v2", getBaseActivity().getSessionApp(), userInfoService.getId(), "1261");

            } else if (universalModel.getRespcode().equals("911")) {
                String resp = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(resp);
            }

        }

        if (tag.equals("get_last_checked_in_v2")) {
            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                // The reply body arrives as a raw list of maps. Its size decides whether any
                // earlier check-in exists.
                ArrayList result = (ArrayList) universalModel.getRespmsg();

                LogHelper.log("ab", "result 2>> " + result.size());
                // With no earlier check-in, the same-day test is skipped and the chain goes
                // straight to the distance check.
                if (result.size() == 0) {
                    if (trackGPS.canGetLocation()) {
                        longitude = trackGPS.getLongitude();
                        latitude = trackGPS.getLatitude();

                        // Switched to the maps base URL for the distance request; the geolocation
                        // handlers switch it back.
                        retrofitSingleton.changeBaseUrl("https://maps.googleapis.com/maps/");
                        // Both points are "lat,lng" text, for example 10.5 and 20.25 give
                        // "10.5,20.25". The destination comes from the AppConstant fields filled
                        // when a branch is selected.
                        String orig = latitude + "," + longitude;
                        String dest = AppConstant.BRANCH_LOCATION_LATITUDE + "," + AppConstant.BRANCH_LOCATION_LONGITUDE;
                        apiServiceHelper.getGeoLocationDistance(orig, dest);
                    } else {
                        getBaseActivity().dismissProgressDialog();
                    }
                } else {


                    // Gson turns the list of maps into a JsonArray so each field can be read by
                    // key.
                    Gson gson = new Gson();
                    JsonArray jsonArray = gson.toJsonTree(result).getAsJsonArray();
                    ArrayList<RespGetCheckIn> arrChecKInLast = new ArrayList<>();

                    LogHelper.log("ab", "jsonArray >> " + jsonArray);
                    LogHelper.log("ab", "jsonArray >> " + jsonArray.size());

                    // One object is reused for every element. After the loop it holds the values
                    // of the last element, and the list holds that same object once per element.
                    respGetCheckIn = new RespGetCheckIn();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement element = gson.fromJson(jsonArray.get(i), JsonElement.class);
                        JsonObject json = element.getAsJsonObject();
                        LogHelper.log("ab", "json >> " + json);
                        // A missing key makes get return null, and getAsString then throws; this
                        // is not caught here.
                        respGetCheckIn.setId(json.get("id").getAsString());
                        respGetCheckIn.setAmount(json.get("amount").getAsString());
                        respGetCheckIn.setCustomerId(json.get("customer_id").getAsString());
                        respGetCheckIn.setTransactionId(json.get("transaction_id").getAsString());
                        respGetCheckIn.setCreateDate(json.get("create_date").getAsString());
                        respGetCheckIn.setCreateBy(json.get("create_by").getAsString());
                        respGetCheckIn.setStatus(json.get("status").getAsString());

                        arrChecKInLast.add(respGetCheckIn);
                    }
                    try {
                        // Both strings are parsed with df. On a ParseException the field keeps
                        // whatever value it held before.
                        date = df.parse(respGetCheckIn.getCreateDate());
                        String dateServer = PrefsHelper.getString(getContext(), "date");

                        dateNow = df.parse(dateServer);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Both dates are formatted with the activity's date format and compared as
                    // text.
                    String lastDate = getBaseActivity().getSDFDate().format(dateNow);
                    String convertedDate = getBaseActivity().getSDFDate().format(date);

                    // A match means the last check-in shares the server date under that format.
                    // The prompt is reset, the warning is shown, and no distance request is sent.
                    if (lastDate.equals(convertedDate)) {

                        String rate = "0";
                        if (!merchantInfoService.getCheckInRate("1261").isEmpty()) {
                            rate = merchantInfoService.getCheckInRate("1261");
                        }
                        tvCheckPoint.setText("Check In - get " +  getBaseActivity().getDecimal(Double.parseDouble(rate)) + " point(s)");
                        getBaseActivity().dismissProgressDialog();
                        getBaseActivity().showToast(warnCheckInPoints);

                    } else {
                        // Otherwise the distance check runs exactly as it does when there is no
                        // earlier check-in.
                        if (trackGPS.canGetLocation()) {
                            longitude = trackGPS.getLongitude();
                            latitude = trackGPS.getLatitude();

                            retrofitSingleton.changeBaseUrl("https://maps.googleapis.com/maps/");
                            String orig = latitude + "," + longitude;
                            String dest = AppConstant.BRANCH_LOCATION_LATITUDE + "," + AppConstant.BRANCH_LOCATION_LONGITUDE;
                            apiServiceHelper.getGeoLocationDistance(orig, dest);
                        } else {
                            getBaseActivity().dismissProgressDialog();
                        }
                    }
                }

            } else if (universalModel.getRespcode().equals("911")) {
                String resp = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(resp);
            }
        }

        if (tag.equals("check_in_transaction")) {
            UniversalModel universalModel = (UniversalModel) response;
            LogHelper.log("sum", "response >> " + universalModel.getRespmsg());
            String resp = (String) universalModel.getRespmsg();
            LogHelper.log("sum","response string  >> " + resp);
            LogHelper.log("sum","response code  >> " + universalModel.getRespcode());
            LogHelper.log("sum","response status  >> " + universalModel.getStatus());
            // The dialog is closed before the code is checked, so a failure reply also clears it.
            getBaseActivity().dismissProgressDialog();
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                // IS_CHECK_IN makes the balance reply below refresh the check-in line and total
                // points rather than the gallery.
                AppConstant.IS_CHECK_IN = true;
                retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                apiServiceHelper.getMerchantBalance("api_get_merchant_customer_balance", getBaseActivity().getSessionApp(), "1261");

            } else if (universalModel.getRespcode().equals("911")) {
                getBaseActivity().showToast(resp);
            }
        }

        if (tag.equals("get_profile_with_merchant_for_mobile")) {

            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                // The profile is stored before the check-in line and points are refreshed from it,
                // and the balance request follows on the main API base URL.
                getBaseActivity().merchantInfoJson(universalModel);
                getBaseActivity().refreshCheckIn(tvCheckPoint);
                getBaseActivity().refreshTotalPoints(tvCheckPoint);

                retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                apiServiceHelper.getMerchantBalance("api_get_merchant_customer_balance", getBaseActivity().getSessionApp(), "1261");
                getBaseActivity().dismissProgressDialog();

            } else if (universalModel.getRespcode().equals("911")) {
                String resp = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(resp);

                retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                // On the "911" reply, a custom-integration login is sent with the stored mobile
                // number after the message is shown.
                apiServiceHelper.getLoginCustomIntegration("login_custom_integration", userInfoService.getMobile(), "1261");
            }
        }

        // The member may have closed the screen before the branches arrive: nothing is left to fill.
        if (tag.equals("get_branches") && isAdded()) {

            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                ArrayList<RespBranches> respBranches = new ArrayList<>();
                // branchesJson turns the reply into branch records before they replace both the
                // store and the field.
                respBranches.addAll(getBaseActivity().branchesJson(universalModel));

                BranchesService branchesService = new BranchesService();
                // Deleting before saving leaves the store holding exactly the latest list.
                // setupBranchSpinner re-reads the store for its selection pass, so the save must
                // come before it.
                branchesService.deleteAll();
                branchesService.saveAll(respBranches);

                branches.clear();
                branches.addAll(respBranches);
                setupBranchSpinner();
                // The adapter named here is the one setupBranchSpinner just created.
                branchAdapter.notifyDataSetChanged();

            } else if (universalModel.getRespcode().equals("911")) {
                String resp = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(resp);
                getBaseActivity().showToast(resp + " " + tag);

            }
        }

        if (tag.equals("get_geolocation_distance")) {

            GeoLocation result = (GeoLocation) response;
            LogHelper.log("dis", " status >> " + result.getStatus());
            if (result.getStatus().equals("OK")) {

                Gson gson = new Gson();
                ArrayList<ArrayList<Leg>> arrRoutes = new ArrayList<>();
                // Each route is read as JSON, and its "legs" array is parsed into Leg objects.
                JsonArray jsonRoutes = gson.toJsonTree(result.getRoutes()).getAsJsonArray();

                LogHelper.log("json", "jsonArray >> " + jsonRoutes);
                LogHelper.log("json", "jsonArray >> " + jsonRoutes.size());

                for (int i = 0; i < jsonRoutes.size(); i++) {
                    JsonElement element = gson.fromJson(jsonRoutes.get(i), JsonElement.class);
                    JsonObject json = element.getAsJsonObject();
                    LogHelper.log("json", "json >> " + json);

                    JsonArray jsonArray = gson.toJsonTree(json.get("legs")).getAsJsonArray();
                    ArrayList<Leg> arrLegs = new ArrayList<>();

                    for (int j = 0; j < jsonArray.size(); j++) {

                        arrLegs.add(gson.fromJson(jsonArray.get(j), Leg.class));
                    }

                    // arrRoutes is cleared per route, so it holds only the legs of the route being
                    // read.
                    arrRoutes.clear();
                    arrRoutes.add(arrLegs);

                    ArrayList<Leg> arrLegs1 = new ArrayList<>();
                    arrLegs1.clear();
                    arrLegs1.addAll(arrLegs);

                    // The distance test below runs once per leg, so a reply with several legs
                    // produces one outcome per leg.
                    for (Leg leg : arrLegs1) {
                        LogHelper.log("dis", " distance >> " + leg.getSteps().size());
                        // The route's length is the sum of its steps, each in km, m, mi or ft.
                        distance = 0.0;
                        for (int k = 0; k < leg.getSteps().size(); k++) {
                            LogHelper.log("dis", " distance ss >> " + leg.getSteps().get(k).getDistance().getText());
                            LogHelper.log("dis", " distance >> " + leg.getSteps().get(k).getDistance().getText());
                            strDistance = leg.getSteps().get(k).getDistance().getText();

                            // "km" and "mi" are tested before "m" because both contain an "m". For
                            // example, "1.2 km" drops its last three characters to give "1.2",
                            // which adds 1200 metres.
                            if (strDistance.contains("km")) {
                                LogHelper.log("dis", " distance km start");
                                LogHelper.log("dis", " distance km >> " +  Double.valueOf(strDistance.substring(0, strDistance.length() - 3)) * 1000);
                                distance += Double.valueOf(strDistance.substring(0, strDistance.length() - 3)) * 1000;
                                LogHelper.log("dis", " distance km new >> " + distance);
                            } else if (strDistance.contains("mi")) {
                                // Miles are turned into metres. For example, "0.5 mi" gives "0.5",
                                // which adds 804.672 metres.
                                distance += Double.valueOf(strDistance.substring(0, strDistance.length() - 3)) * 1609.344;
                            } else if (strDistance.contains("ft")) {
                                // Feet are turned into metres. For example, "300 ft" gives "300",
                                // which adds 91.44 metres.
                                distance += Double.valueOf(strDistance.substring(0, strDistance.length() - 3)) * 0.3048;
                            } else if (strDistance.contains("m")) {

                                LogHelper.log("dis", " distance m >> " + Integer.parseInt(strDistance.substring(0, strDistance.length() - 2)));
                                // Plain metres drop only the last two characters. For example, "90
                                // m" gives "90", which adds 90 metres.
                                distance += Double.valueOf(strDistance.substring(0, strDistance.length() - 2));
                                LogHelper.log("dis", " distance m new >> " + distance);
                            }
                        }

                        // Check-in is only allowed within 91.44 m (100 yards) of the branch
                        if (distance <= 91.44) {

                            // The user list is re-read from the store before the check-in request
                            // is sent.
                            userInfoArrayList.clear();
                            userInfoArrayList.addAll(userInfoService.findAll());
                            // The main API base URL is restored from the maps base URL before the
                            // check-in request is sent.
                            retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                            LogHelper.log("sum","getBaseActivity().getSessionApp() set");
                            LogHelper.log("sum","userInfoService.getMobile() "+userInfoService.getMobile());
                            apiServiceHelper.addCheckInTransaction("check_in_transaction", getBaseActivity().getSessionApp(), userInfoService.getMobile(), "1261");

                        } else {
                            // Too far from the branch: the base URL is restored, the dialog is
                            // closed and the warning is shown, which ends the chain.
                            retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                            getBaseActivity().dismissProgressDialog();
                            getBaseActivity().showToast(warnCheckIn);
                        }
                    }
                }
            }else if (result.getStatus().equals("ZERO_RESULTS")){
                // "ZERO_RESULTS" ends the chain the same way as being too far from the branch.
                retrofitSingleton.changeBaseUrl("https://perks-api.example/");
                getBaseActivity().showToast(warnCheckIn);
                getBaseActivity().dismissProgressDialog();

            }

        }

        if (tag.equals("api_get_merchant_customer_balance")) {
            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                // merchantBalanceJson receives the reply and a caller name before either refresh
                // path runs.
                getBaseActivity().merchantBalanceJson(universalModel,"HomeFragment");

                // IS_CHECK_IN is true only after a successful check-in reply and is cleared by any
                // tab selection.
                if (AppConstant.IS_CHECK_IN) {
                    getBaseActivity().refreshCheckIn(tvCheckPoint);
                    getBaseActivity().refreshTotalPoints(tvCheckPoint);

                } else {
                    LogHelper.log("marz", "dumaan 1");
                    changeFragmentGallery();
                    getBaseActivity().refreshCheckIn(tvCheckPoint);
                    getBaseActivity().refreshTotalPointsRewards();
                }

                getBaseActivity().dismissProgressDialog();

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
    }

    /**
     * Asks for fresh branches; their reply rebuilds the spinner. Meanwhile the title and the
     * rewards total are refreshed from cached data.
     */
    public void refreshBanner() {
        AppConstant.IS_REFRESHING_HOME = true;
        apiServiceHelper.getBranches("get_branches", getBaseActivity().getSessionApp(), "1261");
        MerchantBalanceService merchantBalanceService = new MerchantBalanceService();
        // The title is read here from the balance store, while onCreateView reads it from the
        // merchant info store.
        tvApptitle.setText(merchantBalanceService.getMerchantNameDb("1261"));
        getBaseActivity().refreshTotalPointsRewards();

    }
}
