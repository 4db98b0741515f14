/*
 * Runs the app's main screen: a header with logo, banner, reward level, points, stored value and a
 * progress bar, above a tab bar whose pages come from stored merchant module settings. onCreate
 * reads stored records, sets up push messaging and builds the tabs. onStart binds
 * ApiRequestService, and its listener refreshes the header when the connection changes and starts
 * a chain of requests when the connection returns. onApiRequestSuccess saves each successful reply
 * through its store class and issues the next request; the last reply refreshes the header and
 * hands fresh data to the open pages. Launch intents and push messages carry a page name and id,
 * which are copied into AppConstant flags that the Home tab reads.
 */
package jallatro.oishikusushi.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;
import com.pusher.pushnotifications.PusherAlreadyRegisteredException;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.adapter.TabAdapter;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.customviews.CustomViewPager;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.dialogs.RegisterDialogFragment;
import jallatro.oishikusushi.fragments.GalleryFragment;
import jallatro.oishikusushi.fragments.HomeFragment;
import jallatro.oishikusushi.fragments.MeFragment;
import jallatro.oishikusushi.fragments.MyIdFragment;
import jallatro.oishikusushi.fragments.MyWalletFragment;
import jallatro.oishikusushi.fragments.OnlineOrderFragment;
import jallatro.oishikusushi.fragments.PromotionTabFragment;
import jallatro.oishikusushi.fragments.PromotionsFragment;
import jallatro.oishikusushi.fragments.PunchCardFragment;
import jallatro.oishikusushi.fragments.ReviewsFragment;
import jallatro.oishikusushi.fragments.RewardsFragment;
import jallatro.oishikusushi.fragments.RewardsTabFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.helper.apprate.AppRate;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.interfaces.OnConfirmDialogListener;
import jallatro.oishikusushi.models.Coupon;
import jallatro.oishikusushi.models.RespBranches;
import jallatro.oishikusushi.models.RespCountries;
import jallatro.oishikusushi.models.RespGallery;
import jallatro.oishikusushi.models.RespMerchantInfo;
import jallatro.oishikusushi.models.RespPromo;
import jallatro.oishikusushi.models.RespPunchCard;
import jallatro.oishikusushi.models.RespReviews;
import jallatro.oishikusushi.models.RespRewardBenefits;
import jallatro.oishikusushi.models.RespRewards;
import jallatro.oishikusushi.models.RespTransaction;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UniversalModelWithCount;
import jallatro.oishikusushi.models.realm.BenefitsService;
import jallatro.oishikusushi.models.realm.BranchesService;
import jallatro.oishikusushi.models.realm.CountriesService;
import jallatro.oishikusushi.models.realm.CouponService;
import jallatro.oishikusushi.models.realm.GalleryService;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.MyTransactionService;
import jallatro.oishikusushi.models.realm.PromotionService;
import jallatro.oishikusushi.models.realm.PunchCardService;
import jallatro.oishikusushi.models.realm.ReviewsService;
import jallatro.oishikusushi.models.realm.RewardsService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.services.ApiRequestService;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import java.util.ArrayList;
import java.util.Map;

/**
 * Passes itself to ApiServiceHelper in onCreate. The branches of onApiRequestSuccess match the
 * same name strings given as the first argument of each helper call, and that is how one reply
 * leads to the next request.
 */
public class MainActivity extends BaseActivity implements OnApiRequestListener {

    /**
     * Key for every lookup in the stored balance and merchant records, for each request in the
     * load chain and for the logo and banner image paths.
     */
    private static final String MERCHANT_ID = "1261";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    @BindView(R.id.iv_logo)
    RoundedImageView ivLogo;

    @BindView(R.id.tv_rewards_level)
    TextView tvRewardLevel;

    @BindView(R.id.tv_e_value)
    TextView tvEValue;

    @BindView(R.id.tv_total_rewards_points)
    TextView tvTotalPoints;

    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    @BindView(R.id.ll_connection)
    LinearLayout llConnection;

    @BindView(R.id.tv_connection)
    TextView tvConnection;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.progressBarImg)
    ProgressBar progressBarImg;

    @BindView(R.id.progressBarBackground)
    ProgressBar progressBarBackground;

    @BindView(R.id.view_space)
    View viewSpace;

    @BindView(R.id.tv_points_title)
    TextView tvPointsTitle;

    @BindView(R.id.tv_rewards_title)
    TextView tvRewardTitle;

    /**
     * Assigned in onStart. Bound in onStart and in onResume, and unbound once in onDestroy.
     */
    private ServiceConnection serviceConnection;

    /**
     * Theme colour from getColorApp. It tints the progress bars, the tab indicator and the
     * dialogs, and it stays 0 if getColorApp throws in onCreate.
     */
    private int color;

    /**
     * Built by setupViewPager. tabChange and tabChangeClaim count back from its last page, so they
     * need setupViewPager to have run first.
     */
    private TabAdapter adapter;

    /**
     * Localised titles read in onCreate before setupViewPager. The tab listener tells pages apart
     * only by comparing a tab's text with these strings, so a page is known by its title.
     */
    private String tabHome, tabPunchCard, tabRewards, tabPromotion, tabOLO, tabCoupon, tabServices, tabMe, tabBrands, tabMyId, tabMenu;

    private PicassoSingleton picassoSingleton;

    private FirebaseAnalytics mFirebaseAnalytics;

    private MerchantInfoService merchantInfoService;
    private MerchantBalanceService merchantBalanceService;
    private CouponService couponService;
    private ApiServiceHelper apiServiceHelper;

    /**
     * Copies of the latest parsed replies. When the chain ends, tempRewards is what is handed to
     * any RewardsFragment.
     */
    private ArrayList<RespRewards> tempRewards = new ArrayList<>();
    private ArrayList<RespTransaction> tempTransaction = new ArrayList<>();
    private ArrayList<RespPunchCard> tempPunchCard = new ArrayList<>();
    private ArrayList<RespGallery> tempGallery = new ArrayList<>();
    private ArrayList<RespReviews> tempReviews = new ArrayList<>();
    /**
     * Reloaded from the store in onCreate and again in setupViewPager. Every record in it adds its
     * own set of tabs.
     */
    private ArrayList<RespMerchantInfo> arrMerchantInfo = new ArrayList<>();

    private UserInfoService userInfoService;

    /**
     * Created in onCreate before setupViewPager, so these same instances become adapter pages. The
     * tab listener, the end of the request chain and changeOLOView then call them directly.
     */
    private HomeFragment homeFragment;
    private OnlineOrderFragment onlineOrderFragment;

    String notAvailable;
    String processing;
    private Coupon coupon;
    /**
     * id is first read from the launch intent. notificationCall then overwrites it with the id
     * found in each data message.
     */
    private String status, id;
    /**
     * The launch intent's "page" extra. It stays null when the intent has no extras; the checks on
     * it in onCreate, onResume and onPause then throw inside their try blocks and change nothing.
     */
    private String launchPage;
    /**
     * count holds the stored "notiCount" preference and notiCount holds that value minus one,
     * which is written back. Only the reservation catch blocks use them.
     */
    private int notiCount, count;
    /**
     * Index of the last selected tab, written by the tab listener and read by onBackPressed.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.log("oppa", "onCreate called");
        // ButterKnife.bind must follow setContentView, because it looks the @BindView ids up in
        // the inflated layout.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Records one analytics event whose only parameter is the stored messaging token.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("Token", PrefsHelper.getString(this, AppConstant.FCM_TOKEN));
        mFirebaseAnalytics.logEvent("share_image", params);

        // On Android 8 and later, notifications need a channel, so one is created here with low
        // importance. A later call with the same id and the higher default importance, as in
        // sendNotification, does not raise it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.app_name_res);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Clearing every interest before subscribing leaves the device on the single "rewards"
        // interest after each launch. If any call raises PusherAlreadyRegisteredException, the
        // calls after it in this block are skipped.
        try {
            PushNotifications.start(getApplicationContext(), "YOUR_PUSHER_INSTANCE_ID");
            PushNotifications.unsubscribeAll();
            PushNotifications.subscribe("rewards");
        } catch (PusherAlreadyRegisteredException e) {
            e.printStackTrace();
            LogHelper.log("err", "error >>> " + e.toString());
        }

        // The image loader and the request helper are set before any method below that uses them;
        // imageLogo, imageBanner and the service listener all depend on them.
        picassoSingleton = PicassoSingleton.getInstance();
        apiServiceHelper = new ApiServiceHelper(this);

        userInfoService = new UserInfoService();
        merchantInfoService = new MerchantInfoService();

        // Fills the merchant record list now, ahead of setupViewPager, which clears and reloads it
        // anyway.
        arrMerchantInfo.clear();
        arrMerchantInfo.addAll(merchantInfoService.findAll());
        couponService = new CouponService();

        // Lets Glide hold a larger share of memory for its caches.
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
        loadLocale();

        tvPointsTitle.setText(getBaseContext().getResources().getString(R.string.e_value));
        tvRewardTitle.setText(getBaseContext().getResources().getString(R.string.total_points));

        // Every title is read here, before setupViewPager and setTabListener compare tab text with
        // these fields.
        tabHome = getBaseContext().getResources().getString(R.string.home_tab);
        tabPunchCard = getBaseContext().getResources().getString(R.string.punch_card_tab);
        tabRewards = getBaseContext().getResources().getString(R.string.rewards_tab);
        tabPromotion = getBaseContext().getResources().getString(R.string.promotions_tab);
        tabCoupon = getBaseContext().getResources().getString(R.string.coupon_tab);
        tabOLO = getBaseContext().getResources().getString(R.string.olo_tab);
        tabServices = getBaseContext().getResources().getString(R.string.services_tab);
        tabMe = getBaseContext().getResources().getString(R.string.me_tab);
        tabBrands = getBaseContext().getResources().getString(R.string.brands_tab);
        tabMyId = getBaseContext().getResources().getString(R.string.my_id_tab);
        tabMenu = getBaseContext().getResources().getString(R.string.menu_tab);

        LogHelper.log("kj", "AppConstant.IS_CLICK_RESERVATION_TAB MAIN "+ AppConstant.IS_CLICK_RESERVATION_TAB
        );

        LogHelper.log("air", "mode >> " + isAirplaneModeOn(getApplicationContext()));
        isAirplaneModeOn(getApplicationContext());
        // Both pages are created before setupViewPager adds them, so later calls on these fields
        // reach the pages that are on screen.
        onlineOrderFragment = OnlineOrderFragment.newInstance();
        homeFragment = HomeFragment.newInstance();

        // If getColorApp throws, neither progress bar is tinted and color stays 0.
        try {
            color = getColorApp();
            customProgressDialogColor(progressBarImg, color);
            customProgressDialogColor(progressBar, color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogHelper.log("bool", "boolean >>> " + isFirstTime());

        // Only two named app builds show this announcement, and only when isFirstTime is false and
        // at least one coupon is stored.
        if (getAppName().equals("Merchant Alpha") || getAppName().equals("Merchant Bravo")) {
            if (!isFirstTime() && couponService.findAll().size() > 0) {
                // Shows the description of the coupon that the store returns for announcement
                // value "1".
                coupon = couponService.getCouponByAnnouncement("1");
                showAnnouncementDialog("OK", "Announcement", coupon.getDescription(), "Ok", "", new OnConfirmDialogListener() {
                    @Override
                    public void onConfirmed(String value) {
                        // Confirming writes RAN_BEFORE as true.
                        PrefsHelper.setBoolean(getApplicationContext(), AppConstant.RAN_BEFORE, true);
                    }

                    @Override
                    public void onCancelled(String value) {

                    }
                }, color);
            }
        }

        // Only a launch with extras, such as a tap on the notification built by sendNotification,
        // carries "page" and "id".
        if (getIntent().getExtras() != null) {
            launchPage = getIntent().getStringExtra("page");
            id = getIntent().getStringExtra("id");

            LogHelper.log("oppa", "id >>>> reservation >>> " + launchPage);
            LogHelper.log("oppa", "id >>>> reservation >>> " + id);

            // A "Reservation" page with a non-empty id sets the static flag and id that the Home
            // tab branch of the tab listener reads.
            if (launchPage != null && !launchPage.isEmpty()) {
                if (launchPage.equals("Reservation")) {
                    try {
                        // id.isEmpty throws when the intent has no "id" extra. That exception
                        // lands in the catch below, which lowers the stored "notiCount" by one and
                        // never below zero: 3 becomes 2, while 0 stays 0.
                        if (!id.isEmpty()) {
                            LogHelper.log("opps", "not empty ");
                            AppConstant.IS_CLICK_RESERVATION_TAB = true;
                            AppConstant.RESERVATION_ID = id;

                            LogHelper.log("oppa", " AppConstant.RESERVATION_ID " + AppConstant.RESERVATION_ID
                            );
                            LogHelper.log("oppa", " AppConstant.IS_CLICK_RESERVATION_TAB " + AppConstant.IS_CLICK_RESERVATION_TAB
                            );

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        count = PrefsHelper.getInt(this, "notiCount");
                        if (count > 0) {
                            notiCount = count - 1;
                            PrefsHelper.setInt(this, "notiCount", notiCount);
                        }
                    }
                }
            }
        }

        // Configured before init with the crash check off and a minimum of five launches.
        final AppRate appRate = new AppRate(this).setShowIfAppHasCrashed(false);
        appRate.setMinLaunchesUntilPrompt(5);
        appRate.init();

        // Created here because headerText and progressBarListener, called just below, both read
        // the stored balance through it.
        merchantBalanceService = new MerchantBalanceService();

        // Any exception in this block skips every step after it, so a failure before
        // setupViewPager leaves the screen without tabs or a tab listener.
        try {
            headerText(tvRewardLevel, tvTotalPoints, tvEValue);
            progressBarListener();

            imageLogo();
            imageBanner();

            setupViewPager(viewPager);
            setTabListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same handling as the reservation block above, but for a "page" extra equal to "true".
        // launchPage being null throws and is caught by the outer try.
        try {
            if (!launchPage.isEmpty()) {
                if (launchPage.equals("true")) {
                    try {
                        if (!id.isEmpty()) {
                            AppConstant.IS_CLICK_RESERVATION_TAB = true;
                            AppConstant.RESERVATION_ID = id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        count = PrefsHelper.getInt(this, "notiCount");
                        if (count > 0) {
                            notiCount = count - 1;
                            PrefsHelper.setInt(this, "notiCount", notiCount);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the header progress bar from the stored total points, treating an empty total as 0.
     * With no network it shows 0 whatever is stored.
     */
    private void progressBarListener() {
        double points;

        if (isNetworkAvailable()) {
            // The empty check comes first because Double.parseDouble of an empty string throws
            // NumberFormatException.
            if (merchantBalanceService.getTotalPoints(MERCHANT_ID).isEmpty()) {
                points = computeProgressBar(Double.parseDouble("0.00"));
            } else {
                points = computeProgressBar(Double.parseDouble(merchantBalanceService.getTotalPoints(MERCHANT_ID)));
            }

            LogHelper.log("points", "points accu" + merchantBalanceService.getTotalPoints(MERCHANT_ID));
            LogHelper.log("points", "points accub" + merchantBalanceService.getB(MERCHANT_ID));
            LogHelper.log("points", "points " + (int) points);

            // The cast drops the fraction, so 74.9 percent shows as 74.
            progressBar.setProgress((int) points);
        } else {
            progressBar.setProgress(0);
        }
    }

    /**
     * Adds a listener that runs on each tab selection. It hides or shows the header, opens the
     * register dialog on the order tab for unregistered restaurant users and points the Home page
     * to its reservation view when the flag is set.
     */
    public void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                LogHelper.log("kj", "tabLayout.getTabAt(tab.getPosition()).getText() "+ tabLayout.getTabAt(tab.getPosition()).getText()
                );
                // Stored for onBackPressed, which looks the tab up again by this index.
                position = tab.getPosition();
                // The header is hidden for the Me, order, menu, brands and ID pages and shown for
                // every other page.
                if (tabLayout.getTabAt(tab.getPosition()).getText().equals(tabMe) ||
                        tabLayout.getTabAt(tab.getPosition()).getText().equals(tabOLO) ||
                        tabLayout.getTabAt(tab.getPosition()).getText().equals(tabMenu) ||
                        tabLayout.getTabAt(tab.getPosition()).getText().equals(tabBrands) ||
                        tabLayout.getTabAt(tab.getPosition()).getText().equals(tabMyId)) {

                    // progressBarImg is not part of objectVisibility, so it is hidden here on its
                    // own.
                    progressBarImg.setVisibility(View.GONE);
                    objectVisibility(View.GONE);

                } else {
                    objectVisibility(View.VISIBLE);
                }

                // For the "Restaurant" app type, selecting the order tab while the stored password
                // is empty opens the register dialog on top of that tab.
                if (getAppType().equals("Restaurant")) {
                    try {
                        if (tabLayout.getTabAt(tab.getPosition()).getText().equals(tabOLO) && userInfoService.getPassword().isEmpty()) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            RegisterDialogFragment registerDialog = RegisterDialogFragment.newInstance();
                            registerDialog.show(transaction, "slideshow");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Selecting Home while IS_CLICK_RESERVATION_TAB is set asks the Home page to
                // switch to its inner tab 1. The flag is not cleared here, so every later Home
                // selection does the same.
                if (tabLayout.getTabAt(tab.getPosition()).getText().equals(tabHome)) {
                    try {
                        if (AppConstant.IS_CLICK_RESERVATION_TAB) {
                            if (homeFragment != null) {
                                LogHelper.log("kj","not null main if"
                                );
                                LogHelper.log("MyFirebaseMsgService", "id galing sa notif >> " + AppConstant.RESERVATION_ID);
                                homeFragment.getSelectionTab(1);
                            }
                            else{
                                LogHelper.log("kj","null sa main if"
                                );
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.log("err", "error tab " + e.toString());
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a new ServiceConnection on every start and binds ApiRequestService with
     * BIND_AUTO_CREATE, which creates the service if it is not yet running.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();

            Intent intent = new Intent(getApplicationContext(), ApiRequestService.class);
            int flag = Context.BIND_AUTO_CREATE;
            LogHelper.log("oppa", "onStart called");
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

                    // The cast works only because ApiRequestService returns its ServiceBinder from
                    // onBind; any other binder type throws ClassCastException.
                    ApiRequestService.ServiceBinder binder = (ApiRequestService.ServiceBinder) iBinder;

                    // Clearing the field first means the check below always passes, so the newest
                    // bound service always replaces any stored one.
                    AppConstant.API_SERVICE = null;
                    if (AppConstant.API_SERVICE == null) {
                        AppConstant.API_SERVICE = binder.getService();
                        // A listener left by an earlier instance (one a notification's tap replaced)
                        // is dropped, so the service reports to this activity's views.
                        AppConstant.API_SERVICE.onApiRequestServiceListener = null;

                        if (AppConstant.API_SERVICE.onApiRequestServiceListener == null) {
                            AppConstant.API_SERVICE.onApiRequestServiceListener = new ApiRequestService.OnApiRequestServiceListener() {
                                @Override
                                public void onInternetDisconnected() {
                                    llConnection.setVisibility(View.VISIBLE);
                                    tvConnection.setText("Internet Disconnected");

                                    headerText(tvRewardLevel, tvTotalPoints, tvEValue);
                                    progressBarListener();

                                }

                                @Override
                                public void onInternetConnected() {
                                    llConnection.setVisibility(View.GONE);
                                    tvConnection.setText("Internet Connected");

                                    headerText(tvRewardLevel, tvTotalPoints, tvEValue);
                                    progressBarListener();

                                    if (getSessionApp().isEmpty()) {
                                        apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", MERCHANT_ID);
                                    } else {
                                        if (!getSessionApp().isEmpty())
                                            apiServiceHelper.getMerchantId("get_merchant_by_id", getSessionApp(), MERCHANT_ID);
                                    }
                                }
                            };
                        }
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Runs when the service process goes away unexpectedly, not when unbindService
                    // is called.
                    showToast("service disconnected");
                }
            };
            bindService(intent, serviceConnection, flag);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the header parts as one group. Callers hide progressBarImg on their own.
     */
    private void objectVisibility(int visible) {
        relativeLayout.setVisibility(visible);
        ivLogo.setVisibility(visible);
        progressBar.setVisibility(visible);
        progressBarBackground.setVisibility(visible);
        viewSpace.setVisibility(visible);
    }

    /**
     * If all six module statuses are "D", it shows a toast. Otherwise, except in one named app
     * build, it puts MyWalletFragment in the frm_me container, adds it to the back stack and moves
     * to the last tab.
     */
    @OnClick(R.id.tv_rewards)
    public void onClick() {
        AppConstant.TAB_NAME = "Main" ;
        // Only the exact value "D" counts as disabled, so a status with any other value keeps this
        // path open.
        if (merchantInfoService.getHomeTabStatus(MERCHANT_ID).equals("D") &&
                merchantInfoService.getRewardsTabStatus(MERCHANT_ID).equals("D") &&
                merchantInfoService.getPromotionTabStatus(MERCHANT_ID).equals("D") &&
                merchantInfoService.getOLOTabStatus(MERCHANT_ID).equals("D") &&
                merchantInfoService.getServicesTabStatus(MERCHANT_ID).equals("D") &&
                merchantInfoService.getMyIdTabStatus(MERCHANT_ID).equals("D")) {

            showToast(getBaseContext().getString(R.string.all_tabs_are_disabled));

        } else {
            if (!getAppName().equals("Merchant Charlie")) {

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.frm_me, new MyWalletFragment());
                transaction.addToBackStack(null);
                transaction.commit();

                tabChange();

            }
        }
    }

    /**
     * Selects the last tab, which setupViewPager fills with the Me page whenever any module is
     * enabled; one named app build selects the second to last tab instead. With a single tab,
     * getTabAt(-1) returns null, and the exception from select is caught.
     */
    public void tabChange() {
        try {
            if (!getAppName().equals("Merchant Charlie")) {
                TabLayout.Tab tab = tabLayout.getTabAt(adapter.getCount() - 1);
                tab.select();
            } else{
                TabLayout.Tab tab = tabLayout.getTabAt(adapter.getCount() - 2);
                tab.select();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always selects the last tab, with no app name check and no exception handling, so adapter
     * must already be built.
     */
    public void tabChangeClaim() {
        TabLayout.Tab tab = tabLayout.getTabAt(adapter.getCount() - 1);
        tab.select();
    }

    /**
     * Writes reward level, points and stored value into the header, but only while a network is
     * available. Any exception from parsing stored values is caught at the end, leaving whatever
     * was already written.
     */
    private void headerText(TextView tvLevel, TextView tvPoints, TextView tvAmount) {
        try {
            if (isNetworkAvailable()) {
                // For the "Car Wash" app type and one named build, the level line is hidden and
                // the points field shows the reward name. Here an empty amount is not replaced by
                // 0.00, so parseDouble throws and the amount text is left unchanged.
                if (getAppType().equals("Car Wash") || getAppName().equals("Merchant Delta")) {
                    tvLevel.setVisibility(View.INVISIBLE);
                    // Keeps all but the last character of the reward_level text: a text of length
                    // n keeps its first n-1 characters.
                    tvRewardTitle.setText(getBaseContext().getResources().getString(R.string.reward_level).substring(0, getResources().getString(R.string.reward_level).length() - 1));
                    tvPoints.setText((merchantBalanceService.getRewardsName(MERCHANT_ID).isEmpty()) ? notAvailable : merchantBalanceService.getRewardsName(MERCHANT_ID));

                    Double amountEarned = Double.parseDouble((merchantBalanceService.getAmountEarn(MERCHANT_ID)));
                    Double giftCardAmount = Double.parseDouble(merchantBalanceService.getGitCardAdd(MERCHANT_ID));

                    Double total = amountEarned + giftCardAmount;

                    tvAmount.setText("$" + getDecimal(total));

                } else {
                    // The other builds show all four fields, and an empty stored value counts as
                    // 0.00.
                    tvRewardTitle.setVisibility(View.VISIBLE);
                    tvPointsTitle.setVisibility(View.VISIBLE);
                    tvPoints.setVisibility(View.VISIBLE);
                    tvAmount.setVisibility(View.VISIBLE);

                    tvLevel.setText(getBaseContext().getResources().getString(R.string.reward_level) + " "
                            + ((merchantBalanceService.getRewardsName(MERCHANT_ID).isEmpty()) ? notAvailable : merchantBalanceService.getRewardsName(MERCHANT_ID)));

                    String pts;

                    if (merchantBalanceService.getTotalPoints(MERCHANT_ID).isEmpty()) {
                        pts = "0.00";
                    } else {
                        pts = merchantBalanceService.getTotalPoints(MERCHANT_ID);
                    }

                    LogHelper.log("aaa", "pts " + pts);
                    // A stored total of "150" is passed as 150.0 to getRoundOffValue, and "pts" is
                    // appended to the result.
                    tvPoints.setText(getRoundOffValue(Double.parseDouble(pts)) + "pts");

                    Double amountEarned;
                    Double giftCardAmount;

                    if (merchantBalanceService.getAmountEarn(MERCHANT_ID).isEmpty()) {
                        amountEarned = Double.parseDouble("0.00");
                    } else {
                        amountEarned = Double.parseDouble(merchantBalanceService.getAmountEarn(MERCHANT_ID));
                    }

                    if (merchantBalanceService.getGitCardAdd(MERCHANT_ID).isEmpty()) {
                        giftCardAmount = Double.parseDouble("0.00");
                    } else {
                        giftCardAmount = Double.parseDouble(merchantBalanceService.getGitCardAdd(MERCHANT_ID));
                    }

                    // Stored value is earned amount plus gift card amount: "12.50" and "7.50" give
                    // 20.0, shown after a "$".
                    Double total = amountEarned + giftCardAmount;

                    tvAmount.setText("$" + getRoundOffValue(total));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab pages from each stored merchant record, in a fixed order: Home, rewards or
     * punch card, promotions, ordering or services, ID, then Me. Module values "A" add pages, and
     * "D" selects the fallbacks.
     */
    private void setupViewPager(CustomViewPager viewPager) {

        adapter = new TabAdapter(getSupportFragmentManager());

        MerchantInfoService merchantInfoService = new MerchantInfoService();

        arrMerchantInfo.clear();
        arrMerchantInfo.addAll(merchantInfoService.findAll());

        for (RespMerchantInfo respMerchantInfo : arrMerchantInfo) {
            // When all six tab modules are "D", only the Me page is added for that record.
            if (respMerchantInfo.getMerchantModules().getHomeTab().equals("D") &&
                    respMerchantInfo.getMerchantModules().getRewardsTab().equals("D") &&
                    respMerchantInfo.getMerchantModules().getPromotionTab().equals("D") &&
                    respMerchantInfo.getMerchantModules().getOloTab().equals("D") &&
                    respMerchantInfo.getMerchantModules().getServicesTab().equals("D") &&
                    respMerchantInfo.getMerchantModules().getMyIdTab().equals("D")) {

                // Every module is disabled: only the "Me" tab is shown
                adapter.addFragment(MeFragment.newInstance(), tabMe, R.drawable.me);

            } else {
                if (respMerchantInfo.getMerchantModules().getHomeTab().equals("A")) {

                    adapter.addFragment(homeFragment, tabHome, R.drawable.home);

                }

                // An enabled rewards module uses RewardsFragment for one named build and
                // RewardsTabFragment for the rest. If it is not enabled, a punch card page is
                // added only for "Car Wash" and two named builds.
                if (respMerchantInfo.getMerchantModules().getRewardsTab().equals("A")) {

                    if (getAppName().equals("Merchant Charlie")) {
                        adapter.addFragment(RewardsFragment.newInstance(), tabRewards, R.drawable.rewards);
                    } else {
                        adapter.addFragment(RewardsTabFragment.newInstance(), tabRewards, R.drawable.rewards);
                    }

                } else {

                    if (getAppType().equals("Car Wash") || getAppName().equals("Merchant Delta") ||
                            getAppName().equals("Merchant Bravo")) {

                        adapter.addFragment(PunchCardFragment.newInstance(), tabPunchCard, R.drawable.punch_card);
                    }

                }

                // An enabled promotion module uses PromotionTabFragment for one named build and
                // for "Car Wash", titled with the promotion title for "Car Wash" and the coupon
                // title otherwise.
                if (respMerchantInfo.getMerchantModules().getPromotionTab().equals("A")) {
                    if (getAppName().equals("Merchant Charlie") || getAppType().equals("Car Wash")) {
                        adapter.addFragment(PromotionTabFragment.newInstance(), getAppType().equals("Car Wash") ? tabPromotion : tabCoupon, R.drawable.promotion);
                    } else {
                        adapter.addFragment(PromotionsFragment.newInstance(), tabPromotion, R.drawable.promotion);
                    }
                } else {

                    // With the promotion tab at "D", the first match among the promotion module,
                    // the punchcard module and one named build adds one page. A promotion tab
                    // value other than "A" or "D" adds nothing here.
                    if (respMerchantInfo.getMerchantModules().getPromotionTab().equals("D")) {

                        if (respMerchantInfo.getMerchantModules().getPromotion().equals("A")) {

                            adapter.addFragment(PromotionsFragment.newInstance(), tabPromotion, R.drawable.promotion);

                        } else if (respMerchantInfo.getMerchantModules().getPunchcard().equals("A")) {

                            adapter.addFragment(PunchCardFragment.newInstance(), tabPunchCard, R.drawable.punch_card);

                        } else if (getAppName().equals("Merchant Echo")) {

                            adapter.addFragment(PunchCardFragment.newInstance(), tabPunchCard, R.drawable.punch_card);

                        }
                    }
                }

                if (respMerchantInfo.getMerchantModules().getOloTab().equals("A")) {

                    // The merchant id from getMerchantID decides between the menu title and the
                    // ordering title. Either way, the shared onlineOrderFragment is the page.
                    if (getMerchantID().equals("1405")) {

                        adapter.addFragment(onlineOrderFragment, tabMenu, R.drawable.online_ordering);

                    } else {

                        adapter.addFragment(onlineOrderFragment, tabOLO, R.drawable.online_ordering);
                    }
                } else {
                    // With ordering off, an enabled services module reuses onlineOrderFragment
                    // under the services title for "Salon" and "Car Wash" and under the brands
                    // title for "Jewelry". Other app types get no page.
                    if (respMerchantInfo.getMerchantModules().getServicesTab().equals("A")) {
                        if (getAppType().equals("Salon")) {

                            adapter.addFragment(onlineOrderFragment, tabServices, R.drawable.online_ordering);

                        } else if (getAppType().equals("Car Wash")) {

                            adapter.addFragment(onlineOrderFragment, tabServices, R.drawable.online_ordering);

                        } else if (getAppType().equals("Jewelry")) {

                            adapter.addFragment(onlineOrderFragment, tabBrands, R.drawable.online_ordering);

                        }
                    }
                }

                if (respMerchantInfo.getMerchantModules().getMyIdTab().equals("A")) {

                    adapter.addFragment(MyIdFragment.newInstance(), tabMyId, R.drawable.id);

                }

                // Me is always the last page added in this branch, which is what tabChange and
                // tabChangeClaim rely on.
                adapter.addFragment(MeFragment.newInstance(), tabMe, R.drawable.me);

            }
        }

        viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps every page created, so the refresh loop at the
        // end of the request chain finds all of them in the fragment manager.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setPagingEnabled(false);
        adapter.notifyDataSetChanged();

        // setupWithViewPager rebuilds the tabs from the adapter's titles. That is why
        // setupTabIcons has to set the custom views afterwards.
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();
    }

    /**
     * Replaces each tab's view with a custom_tab TextView that shows the adapter's title with its
     * icon above. Fixed mode with fill gravity spreads the tabs over the full width.
     */
    private void setupTabIcons() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(color);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tab.setText(adapter.getPageTitle(i));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, adapter.getDrawable(i), 0, 0);
            tabLayout.getTabAt(i).setCustomView(tab);
            tab.setTextColor(ContextCompat.getColorStateList(getApplicationContext(), R.color.tab_text));

            // The first view is marked selected so that its text takes the selected colour from
            // the tab_text state list before any tab event has fired.
            if (i == 0) {
                tab.setSelected(true);
            }
        }
    }

    /**
     * Returns (points - A) / (B - A) * 100, where A and B are the stored values from getA and
     * getB. With A = 100, B = 300 and points = 250, this is 150 / 200 * 100 = 75.
     */
    private double computeProgressBar(double points) {
        double percent = 0.00;
        try {

            // An empty getA leaves the result at 0. A parse failure is caught before percent is
            // assigned, so it also returns 0.
            if (!merchantBalanceService.getA(MERCHANT_ID).equals("")) {
                // The string "0.0000" alone, compared exactly, gives 100 percent; "0" or "0.00" go
                // through the formula.
                if (merchantBalanceService.getB(MERCHANT_ID).equals("0.0000")) {
                    percent = 100;
                } else {
                    percent = ((points - Double.valueOf(merchantBalanceService.getA(MERCHANT_ID))) / (Double.valueOf(merchantBalanceService.getB(MERCHANT_ID)) - Double.valueOf(merchantBalanceService.getA(MERCHANT_ID)))) * 100;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return percent;
    }

    /**
     * Sets the check-in line under the header. It is hidden for one named build, shown according
     * to the stored display flag "1" for most builds, and replaced by the formatted phone number,
     * underlined and bold, for one named build.
     */
    public void refreshCheckIn(TextView textView) {
        if (getAppName().equals("Merchant Delta")) {
            textView.setVisibility(View.GONE);
        } else {
            if (!getAppName().equals("Merchant Charlie")) {

                if (merchantInfoService.getDisplayCheckIn(MERCHANT_ID).equals("1")) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // substring(1) drops the first character of the stored telephone value.
                        // The two-argument formatNumber with region "US" exists only from API 21,
                        // so older versions use the one-argument form.
                        String phoneNumer = merchantInfoService.getTelephone(MERCHANT_ID).substring(1);
                        String formattedNumber = PhoneNumberUtils.formatNumber(phoneNumer, "US");
                        textView.setText(formattedNumber);
                    } else {
                        String phoneNumer = merchantInfoService.getTelephone(MERCHANT_ID).substring(1);
                        String formattedNumber = PhoneNumberUtils.formatNumber(phoneNumer);
                        textView.setText(formattedNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The underline and bold style is applied even when the formatting above throws
                // and is caught.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.setTypeface(null, Typeface.BOLD);

            }
        }
    }

    /**
     * Redraws the header points, level, stored value, progress bar and banner. The textView
     * argument receives only the check-in line, while the points always go to tvTotalPoints.
     */
    public void refreshTotalPoints(TextView textView) {

        if (getAppType().equals("Car Wash") || getAppName().equals("Merchant Delta")) {
            tvTotalPoints.setText((merchantBalanceService.getRewardsName(MERCHANT_ID).isEmpty()) ? notAvailable : merchantBalanceService.getRewardsName(MERCHANT_ID));
        } else {
            String pts;
            if (merchantBalanceService.getTotalPoints(MERCHANT_ID).isEmpty()) {
                pts = "0.00";
            } else {
                pts = merchantBalanceService.getTotalPoints(MERCHANT_ID);
            }

            tvTotalPoints.setText(getRoundOffValue(Double.parseDouble(pts)) + "pts");
        }

        String checkInPoints;
        // An empty check-in rate becomes "0" so that parseDouble below does not throw.
        if (merchantInfoService.getCheckInRate(MERCHANT_ID).isEmpty()) {
            checkInPoints = "0";
        } else {
            checkInPoints = merchantInfoService.getCheckInRate(MERCHANT_ID);
        }


        if (!getAppName().equals("Merchant Charlie")) {
            // IS_CHECK_IN is a one-shot flag. The first refresh after it is set shows the "you
            // got" line and clears it, and every later refresh shows the check-in prompt again.
            if (AppConstant.IS_CHECK_IN) {
                AppConstant.IS_CHECK_IN = false;

                if (textView != null) {
                    textView.setText(getBaseContext().getResources().getString(R.string.you_got) + " " + getDecimal(Double.parseDouble(checkInPoints)) + " " + getBaseContext().getResources().getString(R.string.point));
                }
            } else {
                textView.setText(getBaseContext().getResources().getString(R.string.check_in) + " " +
                        getBaseContext().getResources().getString(R.string.get) + " " + getDecimal(Double.parseDouble(checkInPoints)) + " " + getBaseContext().getResources().getString(R.string.point));
            }
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String phoneNumer = merchantInfoService.getTelephone(MERCHANT_ID).substring(1);
                    String formattedNumber = PhoneNumberUtils.formatNumber(phoneNumer, "US");
                    textView.setText(formattedNumber);
                } else {
                    String phoneNumer = merchantInfoService.getTelephone(MERCHANT_ID).substring(1);
                    String formattedNumber = PhoneNumberUtils.formatNumber(phoneNumer);
                    textView.setText(formattedNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.setTypeface(null, Typeface.BOLD);

            if (getAppName().equals("Merchant Delta")) {
                textView.setVisibility(View.GONE);
            }
        }

        tvRewardLevel.setText(getBaseContext().getResources().getString(R.string.reward_level) + " "
                + ((merchantBalanceService.getRewardsName(MERCHANT_ID).isEmpty()) ? notAvailable : merchantBalanceService.getRewardsName(MERCHANT_ID)));

        Double amountEarned;
        Double giftCardAmount;

        if (merchantBalanceService.getAmountEarn(MERCHANT_ID).isEmpty()) {
            amountEarned = Double.parseDouble("0.00");
        } else {
            amountEarned = Double.parseDouble(merchantBalanceService.getAmountEarn(MERCHANT_ID));
        }

        if (merchantBalanceService.getGitCardAdd(MERCHANT_ID).isEmpty()) {
            giftCardAmount = Double.parseDouble("0.00");
        } else {
            giftCardAmount = Double.parseDouble(merchantBalanceService.getGitCardAdd(MERCHANT_ID));
        }

        Double total = amountEarned + giftCardAmount;

        // The stored value here goes through localeFormat, while headerText formats the same sum
        // as "$" plus getRoundOffValue.
        tvEValue.setText(localeFormat(total));

        String pts;

        if (merchantBalanceService.getTotalPoints(MERCHANT_ID).isEmpty()) {
            pts = "0.00";
        } else {
            pts = merchantBalanceService.getTotalPoints(MERCHANT_ID);
        }
        double points = computeProgressBar(Double.parseDouble(pts));
        progressBar.setProgress((int) points);

        imageBanner();
    }

    /**
     * Called when the request chain ends, to redraw the header from the newly stored balance and
     * reload the banner and logo.
     */
    public void refreshTotalPointsRewards() {

        if (getAppType().equals("Car Wash") || getAppName().equals("Merchant Delta")) {
            tvTotalPoints.setText((merchantBalanceService.getRewardsName(MERCHANT_ID).isEmpty()) ? notAvailable : merchantBalanceService.getRewardsName(MERCHANT_ID));
        } else {
            String pts;
            if (merchantBalanceService.getTotalPoints(MERCHANT_ID).isEmpty()) {
                pts = "0.00";
            } else {
                pts = merchantBalanceService.getTotalPoints(MERCHANT_ID);
            }

            tvTotalPoints.setText(getRoundOffValue(Double.parseDouble(pts)) + "pts");
        }

        tvRewardLevel.setText(getBaseContext().getResources().getString(R.string.reward_level) + " "
                + ((merchantBalanceService.getRewardsName(MERCHANT_ID).isEmpty()) ? notAvailable : merchantBalanceService.getRewardsName(MERCHANT_ID)));

        Double amountEarned;
        Double giftCardAmount;

        if (merchantBalanceService.getAmountEarn(MERCHANT_ID).isEmpty()) {
            amountEarned = Double.parseDouble("0.00");
        } else {
            amountEarned = Double.parseDouble(merchantBalanceService.getAmountEarn(MERCHANT_ID));
        }

        if (merchantBalanceService.getGitCardAdd(MERCHANT_ID).isEmpty()) {
            giftCardAmount = Double.parseDouble("0.00");
        } else {
            giftCardAmount = Double.parseDouble(merchantBalanceService.getGitCardAdd(MERCHANT_ID));
        }

        Double total = amountEarned + giftCardAmount;

        tvEValue.setText(localeFormat(total));

        String pts;

        if (merchantBalanceService.getTotalPoints(MERCHANT_ID).isEmpty()) {
            pts = "0.00";
        } else {
            pts = merchantBalanceService.getTotalPoints(MERCHANT_ID);
        }
        double points = computeProgressBar(Double.parseDouble(pts));
        progressBar.setProgress((int) points);

        // The flag is only cleared here, and either branch reloads the banner and logo.
        if (AppConstant.IS_REFRESHING_HOME){
            AppConstant.IS_REFRESHING_HOME = false;

            imageBanner();
            imageLogo();

        }
        else{
            imageBanner();
            imageLogo();
        }
    }

    /**
     * Loads the merchant logo by combining MERCHANT_ID with the stored logo file name. Caching is
     * turned off in memory and on the network, so a changed logo appears on the next load.
     */
    private void imageLogo() {
        progressBarImg.setVisibility(View.VISIBLE);
        String logoUrl = "https://api-host.example/public/pictures/" + MERCHANT_ID + "/" + merchantInfoService.getMerchantLogo(MERCHANT_ID);
        LogHelper.log("kks","logo >> "+
                logoUrl
        );

        // invalidate also drops any copy already held in Picasso's memory cache under this URL.
        picassoSingleton.getPicasso().invalidate(logoUrl);
        picassoSingleton.getPicasso().load(logoUrl)
                .error(R.mipmap.ic_launcher)
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .resize(getResources().getDimensionPixelSize(R.dimen._65sdp), getResources().getDimensionPixelSize(R.dimen._65sdp))
                .noFade()
                .into(ivLogo, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        progressBarImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        progressBarImg.setVisibility(View.GONE);
                        // On failure, the loading bar is hidden and the bundled app_logo replaces
                        // the ic_launcher error image that Picasso showed.
                        picassoSingleton.getPicasso().load(R.drawable.app_logo)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(getResources().getDimensionPixelSize(R.dimen._65sdp), getResources().getDimensionPixelSize(R.dimen._65sdp))
                                .noFade().into(ivLogo);
                    }
                });

    }

    /**
     * Chooses the banner by app type. With no stored banner name, "Restaurant", "Car Wash" and
     * every other type each get their own bundled image. With a stored name, "Car Wash" still uses
     * its bundled image and the other types load the remote file, falling back to their bundled
     * image on error.
     */
    private void imageBanner() {
            try {
                if (merchantInfoService.getMerchantBanner(MERCHANT_ID).isEmpty()) {
                    if (getAppType().equals("Restaurant")) {
                        picassoSingleton.getPicasso().load(R.drawable.banner_restaurant)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(getResources().getDimensionPixelSize(R.dimen._200sdp), getResources().getDimensionPixelSize(R.dimen._200sdp))
                                .noFade()
                                .into(ivBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBarImg.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                        progressBarImg.setVisibility(View.GONE);
                                    }
                                });

                    } else if (getAppType().equals("Car Wash")) {

                        picassoSingleton.getPicasso().load(R.drawable.banner_carwash_en)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(getResources().getDimensionPixelSize(R.dimen._200sdp), getResources().getDimensionPixelSize(R.dimen._200sdp))
                                .noFade()
                                .into(ivBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBarImg.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                        progressBarImg.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        picassoSingleton.getPicasso().load(R.drawable.banner_salon)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(getResources().getDimensionPixelSize(R.dimen._200sdp), getResources().getDimensionPixelSize(R.dimen._200sdp))
                                .noFade()
                                .into(ivBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBarImg.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                        progressBarImg.setVisibility(View.GONE);
                                    }
                                });
                    }
                } else {

                    // The remote banner path is built from MERCHANT_ID and the stored banner file
                    // name, the same way as the logo path.
                    String bannerUrl = "https://api-host.example/public/pictures/" + MERCHANT_ID + "/" + merchantInfoService.getMerchantBanner(MERCHANT_ID);

                    if (getAppType().equals("Restaurant")) {
                        picassoSingleton.getPicasso().invalidate(bannerUrl);
                        picassoSingleton.getPicasso().load(bannerUrl)
                                .error(R.drawable.banner_restaurant)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(getResources().getDimensionPixelSize(R.dimen._180sdp), getResources().getDimensionPixelSize(R.dimen._180sdp))
                                .noFade()
                                .into(ivBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBarImg.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                        progressBarImg.setVisibility(View.GONE);
                                    }
                                });
                    } else if (getAppType().equals("Car Wash")) {
                        // This branch ignores the stored banner name, so "Car Wash" always shows
                        // its bundled banner.
                        picassoSingleton.getPicasso().load(R.drawable.banner_carwash_en)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(getResources().getDimensionPixelSize(R.dimen._200sdp), getResources().getDimensionPixelSize(R.dimen._200sdp))
                                .noFade()
                                .into(ivBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBarImg.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                        progressBarImg.setVisibility(View.GONE);
                                    }
                                });

                    } else {
                        picassoSingleton.getPicasso().invalidate(bannerUrl);
                        picassoSingleton.getPicasso().load(bannerUrl)
                                .error(R.drawable.banner_salon)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(getResources().getDimensionPixelSize(R.dimen._180sdp), getResources().getDimensionPixelSize(R.dimen._180sdp))
                                .noFade()
                                .into(ivBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        progressBarImg.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                        progressBarImg.setVisibility(View.GONE);
                                    }
                                });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Skipped while the activity is finishing, because a dialog shown on a finishing activity's
     * window can fail to attach.
     */
    public void showDialog() {
        if (!isFinishing()){
            noConnectionDialog("Splash", color);
        }
    }

    @Override
    protected void onRestart() {
        LogHelper.log("oppa", "onRestart called");

        super.onRestart();
    }

    @Override
    public void onDestroy() {
        LogHelper.log("oppa", "onDestroy called");
        super.onDestroy();
        // super runs first. The connection unbound here is the one created by the latest onStart.
        unbindService(serviceConnection);
    }

    @Override
    public void onApiRequestStart(String apiUrl) {
        showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String apiUrl, Throwable throwable) {
        // Sorts failures by the text of the exception: lookup, connect and no-route failures show
        // the no-connection dialog, while a 504 and any unmatched error show a toast and close the
        // activity.
        LogHelper.log("err", "error main >>> " + throwable.toString());
        if (throwable.toString().contains("java.net.UnknownHostException: Unable to resolve host \"api-host.example\": No address associated with hostname")) {
            showDialog();
        } else if (throwable.toString().contains("java.net.ConnectException: Failed to connect to api-host.example/203.0.113.10:80")) {
            showDialog();
        } else if (throwable.toString().contains("java.net.NoRouteToHostException: No route to host")) {
            showDialog();
        } else if (throwable.toString().contains("retrofit2.adapter.rxjava.HttpException: HTTP 504 Gateway Time-out")) {
            showToast("Error: " + throwable.toString());
            finish();
        } else if (throwable.toString().contains("java.net.ConnectException: Failed to connect to api-host.example/203.0.113.20:443")) {
            showDialog();
        } else {
            showToast("Error: " + throwable.toString());
            finish();
        }
    }

    @Override
    public void onApiRequestSuccess(String apiUrl, Object object) {
        LogHelper.log("result", "result >> " + apiUrl + ">> " + object);

        if (apiUrl.equals("get_merchant_by_id")) {
            UniversalModel universalModel = (UniversalModel) object;

            LogHelper.log("log", "code >> " + universalModel.getRespcode() + " api " + apiUrl);

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                // The "merchant_id" preference is written only after the merchant request
                // succeeds.
                PrefsHelper.setString(this, "merchant_id", MERCHANT_ID);

                if (isNetworkAvailable()) {
                    apiServiceHelper.getMerchantBalance("api_get_merchant_customer_balance", getSessionApp(), MERCHANT_ID);
                } else {
                    noConnectionDialog("Splash", color);
                }
            } else if (universalModel.getRespcode().equals("911")) {
                // On "911" the activity closes without showing the message it read.
                String error = (String) universalModel.getRespmsg();
                dismissProgressDialog();
                finish();

            }

        } else if (apiUrl.equals("get_profile_with_merchant_for_mobile")) {
            UniversalModel universalModel = (UniversalModel) object;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                // The profile reply goes to merchantInfoJson instead of continuing the
                // chain in this method.
                merchantInfoJson(universalModel);
                dismissProgressDialog();

            } else if (universalModel.getRespcode().equals("911")) {
                dismissProgressDialog();
                String error = (String) universalModel.getRespmsg();
                showToast(error);

            }
        } else if (apiUrl.equals("api_get_merchant_customer_balance")) {
            UniversalModel universalModel = (UniversalModel) object;

            LogHelper.log("log", "code >> " + universalModel.getRespcode() + " api " + apiUrl);

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // The balance reply is stored before the transactions request, so later header
                // refreshes read the new figures.
                merchantBalanceJson(universalModel, "SplashActivity");


                if (isNetworkAvailable()) {
                    // Asks for the first page of transactions, starting at "0" with a size of
                    // "10".
                    apiServiceHelper.getMyTransaction("my_transactions_per_merchant", getSessionApp(), "0", "10", MERCHANT_ID);
                } else {
                    noConnectionDialog("Splash", color);
                }
            } else if (universalModel.getRespcode().equals("911")) {
                dismissProgressDialog();
                String error = (String) universalModel.getRespmsg();
                showToast(error);

            }
        } else if (apiUrl.equals("my_transactions_per_merchant")) {
            UniversalModelWithCount universalModelWithCount = (UniversalModelWithCount) object;

            if (universalModelWithCount.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // The record count from the reply is kept for paging. A count that is not numeric
                // throws out of this method.
                AppConstant.PAGE_COUNT = Integer.parseInt(universalModelWithCount.getRecordCount());
                tempTransaction.clear();
                tempTransaction.addAll(transactionJson(universalModelWithCount));

                MyTransactionService myTransactionService = new MyTransactionService();
                // The store is wiped before saving, so afterwards it holds exactly this reply's rows.
                myTransactionService.deleteAll();
                myTransactionService.saveAll(tempTransaction);

                LogHelper.log("size", "login user universalModelWithCount size >> " + myTransactionService.findAll().size());

                if (isNetworkAvailable()) {
                    apiServiceHelper.getMerchantPromo("get_merchant_deals", MERCHANT_ID, getSessionApp());
                } else {
                    noConnectionDialog("Splash", color);
                }
            } else if (universalModelWithCount.getRespcode().equals("911")) {
                dismissProgressDialog();
                String error = (String) universalModelWithCount.getRespmsg();
                showToast(error);
            }
        } else if (apiUrl.equals("get_merchant_deals")) {
            UniversalModel universalModel = (UniversalModel) object;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                ArrayList<RespPromo> respPromos = new ArrayList<>();
                respPromos.addAll(merchantDeals(universalModel));

                PromotionService promotionService = new PromotionService();
                // The store is cleared before saving, so it holds only this reply's deals.
                promotionService.deleteAll();
                promotionService.saveList(respPromos);

                if (isNetworkAvailable()) {
                    // This request and the punch card and benefits requests use the stored user id
                    // as well as the session.
                    apiServiceHelper.getAvailableRewardsFreebiesV2("get_available_reward_freebies_v2", getSessionApp(), MERCHANT_ID, userInfoService.getId());
                } else {
                    noConnectionDialog("Splash", color);
                }
            } else if (universalModel.getRespcode().equals("911")) {
                dismissProgressDialog();
                String error = (String) universalModel.getRespmsg();
                showToast(error);
            }
        } else if (apiUrl.equals("get_available_reward_freebies_v2")) {
            UniversalModel universalModel = (UniversalModel) object;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                tempRewards.clear();
                tempRewards.addAll(freebiesJson(universalModel));
                // freebiesJson is called twice: once for the list handed to pages later, and once
                // for the copy saved to the store.
                new RewardsService().saveAll(freebiesJson(universalModel));

                if (isNetworkAvailable()) {
                    apiServiceHelper.getPunchCard("get_merchant_punch_card", MERCHANT_ID, getSessionApp(), userInfoService.getId());
                } else {
                    noConnectionDialog("Splash", color);
                }
            } else if (universalModel.getRespcode().equals("911")) {
                String error = (String) universalModel.getRespmsg();
                dismissProgressDialog();
                showToast(error);
            }
        } else if (apiUrl.equals("get_merchant_punch_card")) {
            UniversalModel universalModel = (UniversalModel) object;

            // This step has no "911" branch. A reply that punchCard cannot parse is saved as an
            // empty list, and the chain goes on.
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                LogHelper.log("response", "result >> " + universalModel.getRespmsg());

                ArrayList<RespPunchCard> punchCards = new ArrayList<>();

                try {
                    punchCards = punchCard(universalModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    String str = (String) universalModel.getRespmsg();

                    LogHelper.log("response", "result 2>> " + str);
                    punchCards.clear();
                }

                tempPunchCard.clear();
                tempPunchCard.addAll(punchCards);

                PunchCardService punchCardService = new PunchCardService();
                punchCardService.deleteAll();
                punchCardService.saveList(tempPunchCard);

                if (isNetworkAvailable()) {
                    apiServiceHelper.getMerchantGallery("get_merchant_gallery", getSessionApp(), MERCHANT_ID);
                } else {
                    noConnectionDialog("Splash", color);
                }

            }
        } else if (apiUrl.equals("get_merchant_gallery")) {
            UniversalModel universalModel = (UniversalModel) object;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                tempGallery.clear();
                tempGallery.addAll(jsonGallery(universalModel));

                GalleryService galleryService = new GalleryService();
                galleryService.deleteAll();
                galleryService.saveAll(tempGallery);

                if (isNetworkAvailable()) {
                    // Asks for the first page of reviews, starting at "0" with a size of "10".
                    apiServiceHelper.getReviews("get_feedbacks", getSessionApp(), MERCHANT_ID, "0", "10");
                } else {
                    noConnectionDialog("Splash", color);
                }


            } else if (universalModel.getRespcode().equals("911")) {
                String error = (String) universalModel.getRespmsg();
                dismissProgressDialog();
                showToast(error);
            }
        } else if (apiUrl.equals("get_feedbacks")) {
            UniversalModelWithCount universalModelWithCount = (UniversalModelWithCount) object;

            if (universalModelWithCount.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // The total review count is kept for the reviews page's paging.
                AppConstant.PAGE_COUNT_REVIEWS = Integer.parseInt(universalModelWithCount.getRecordCount());
                LogHelper.log("ke","size review splash >> "+ AppConstant.PAGE_COUNT_REVIEWS
                );
                tempReviews.clear();
                tempReviews.addAll(reviewJson(universalModelWithCount));

                LogHelper.log("ke","size review temp size >> "+ tempReviews.size()
                );
                ReviewsService reviewsService = new ReviewsService();
                reviewsService.deleteAll();
                reviewsService.saveAll(tempReviews);

                // The count is read back filtered by merchant name, the same filter the reviews
                // page uses at the end of the chain.
                LogHelper.log("ke","size review realm size >> "+
                        reviewsService.findAllByMerchantName(getMerchantName()).size()
                );

                if (isNetworkAvailable()) {
                    apiServiceHelper.getBranches("get_branches", getSessionApp(), MERCHANT_ID);
                } else {
                    noConnectionDialog("Splash", color);
                }
            } else if (universalModelWithCount.getRespcode().equals("911")) {
                String error = (String) universalModelWithCount.getRespmsg();
                dismissProgressDialog();
                showToast(error);

            }

        } else if (apiUrl.equals("get_branches")) {
            UniversalModel universalModel = (UniversalModel) object;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                ArrayList<RespBranches> branches = new ArrayList<>();
                branches.addAll(branchesJson(universalModel));

                BranchesService branchesService = new BranchesService();
                branchesService.deleteAll();
                branchesService.saveAll(branches);


                if (isNetworkAvailable()) {
                    apiServiceHelper.getMerchantRewardsBenefits("get_merchant_rewards_with_benefits_customers", MERCHANT_ID, userInfoService.getId(), getSessionApp());
                } else {
                    noConnectionDialog("Splash", color);
                }

            } else if (universalModel.getRespcode().equals("911")) {
                String error = (String) universalModel.getRespmsg();
                dismissProgressDialog();
                showToast(error);
            }
        } else if (apiUrl.equals("get_merchant_rewards_with_benefits_customers")) {
            UniversalModel universalModel = (UniversalModel) object;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                ArrayList<RespRewardBenefits> benefits = new ArrayList<>();
                benefits.addAll(benefitsJson(universalModel));

                BenefitsService benefitsService = new BenefitsService();
                benefitsService.deleteAll();
                benefitsService.saveList(benefits);

                if (isNetworkAvailable()) {
                    // Last request of the chain. It needs only the session, not the merchant id.
                    apiServiceHelper.getCountries("get_countries_state_info", getSessionApp());
                } else {
                    noConnectionDialog("Splash", color);
                }

            } else if (universalModel.getRespcode().equals("911")) {
                String error = (String) universalModel.getRespmsg();
                dismissProgressDialog();
                showToast(error + " " + apiUrl);
            }
        } else if (apiUrl.equals("get_countries_state_info")) {
            UniversalModel universalModel = (UniversalModel) object;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                ArrayList<RespCountries> countries = new ArrayList<>();
                countries.addAll(jsonCountries(universalModel));

                CountriesService countriesService = new CountriesService();
                countriesService.deleteAll();
                countriesService.saveAll(countries);

                // The progress dialog opened at the first request is dismissed only here, on the
                // chain's last successful reply.
                dismissProgressDialog();

                try {
                    // The header is redrawn first, then the pages; an exception in any of them
                    // skips the steps after it.
                    refreshTotalPointsRewards();
                    // The pages, inner ones too, were built before this load stored its data: each
                    // is handed its rows and lines now.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof RewardsFragment) {
                            ((RewardsFragment) fragment).setRewards(tempRewards);
                            ((RewardsFragment) fragment).refreshLevel();
                        } else if (fragment instanceof PromotionTabFragment) {
                            ((PromotionTabFragment) fragment).setPromo(new PromotionService().findAllBYMerchantId(MERCHANT_ID));
                        } else if (fragment instanceof PunchCardFragment) {
                            ((PunchCardFragment) fragment).setPromo(new PunchCardService().findAllMerchantId(MERCHANT_ID));
                        } else if (fragment instanceof GalleryFragment) {
                            ((GalleryFragment) fragment).setGallery(new ArrayList<>(new GalleryService().findAll()));
                        } else if (fragment instanceof ReviewsFragment) {
                            ((ReviewsFragment) fragment).setReviewList(new ReviewsService().findAllByMerchantName(getMerchantName()));
                        } else if (fragment instanceof MyIdFragment) {
                            ((MyIdFragment) fragment).refreshAmount();
                        }
                    }
                    // The Home tab read the stored branches before this load; it fetches them again.
                    homeFragment.refreshBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (universalModel.getRespcode().equals("911")) {
                showToast("Error " + (String) universalModel.getRespmsg());
                dismissProgressDialog();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.log("oppa", "onResume called");

        // While this activity is visible, push messages come to this listener instead of producing
        // the system's own notification, so notificationCall builds a local one.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Log.d("msg", "Message data payload1 c: " + remoteMessage.getData());

                notificationCall(remoteMessage);
            }
        });

        try {
            if (!launchPage.isEmpty()) {
                if (launchPage.equals("true")) {
                    try {
                        if (!id.isEmpty()) {
                            AppConstant.IS_CLICK_RESERVATION_TAB = true;
                            AppConstant.RESERVATION_ID = id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        count = PrefsHelper.getInt(this, "notiCount");
                        if (count > 0) {
                            notiCount = count - 1;
                            PrefsHelper.setInt(this, "notiCount", notiCount);
                        }
                    }
                }
            }

            bindService(new Intent(MainActivity.this, ApiRequestService.class), serviceConnection, BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a push message into up to two local notifications: one from its data map, and one from
     * its notification part if that is present. Both use notification id 0, so when both run, the
     * second one is the one left showing.
     */
    private void notificationCall(RemoteMessage remoteMessage) {
        Log.d("msg", "Message data payload title app remoteMessage : " + remoteMessage);

        try {
            if (remoteMessage.getData().size() > 0) {
                Log.d("msg", "Message data payload: " + remoteMessage.getData());

                Map<String, String> data = remoteMessage.getData();
                String page = data.get("page");
                // The page name picks the key for the id: "reward_id" for Reward, Punchcard and
                // Promo, and "reservation_id" for Reservation. Any other page leaves the previous
                // id. A missing "page" throws, and the catch below stops this pass.
                if (page.equals("Reward")) {
                    id = data.get("reward_id");
                } else if (page.equals("Reservation")) {
                    id = data.get("reservation_id");
                } else if (page.equals("Punchcard")) {
                    id = data.get("reward_id");
                } else if (page.equals("Promo")) {
                    id = data.get("reward_id");
                }

                String notificationTitle = data.get("title");
                String notificationBody = data.get("body");

                sendNotification(notificationTitle, notificationBody, id, page);
            } else {
                Log.d("msg", "Message data payload else: " + remoteMessage.getData());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("err", "error get notification payload data>> " + e.toString());
        }

        try {
            if (remoteMessage.getNotification() != null) {
                // The title still comes from the data map, while the body, id and page come from
                // the message id and the notification's body and tag.
                String notificationTitle = remoteMessage.getData().get("title");
                Log.d("msg", "Message Notification Body alex title: " + remoteMessage.getNotification().getTitle());
                Log.d("msg", "Message Notification Body alex: " + remoteMessage.getNotification().getBody());
                sendNotification(notificationTitle, remoteMessage.getNotification().getBody(), remoteMessage.getMessageId(), remoteMessage.getNotification().getTag());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("err", "error get notification payload>> " + e.toString());
        }
    }

    /**
     * Request code 0 and notification id 0 are shared by every call, so each new notification
     * replaces the one before, and FLAG_UPDATE_CURRENT gives the shared intent the new extras.
     * FLAG_ONE_SHOT lets its intent be used only once.
     */
    private void sendNotification(String title, String messageBody, String id, String tag) {

        // The id is written both as an intent extra and as preferences, so it can be read even
        // when the intent's extras are not.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("push", "true");
        intent.putExtra("id", id);
        intent.putExtra("page", tag);
        intent.putExtra("badge", "1");
        PrefsHelper.setString(getApplicationContext(), "push", "true");
        PrefsHelper.setString(getApplicationContext(), "id", id);
        // With CLEAR_TOP, a tap removes the activities above an existing MainActivity. With the
        // standard launch mode, that instance is also recreated, so onCreate reads the new "page"
        // and "id" extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        Log.d("msg", "Message data payload title app : " + title);

        // The accent colour is set only on Lollipop and later. Both branches set the same small
        // icon that the builder already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setColor(getResources().getColor(R.color.colorAccent));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (!launchPage.isEmpty()) {
                if (launchPage.equals("Reservation")) {
                    try {
                        if (!id.isEmpty()) {
                            AppConstant.IS_CLICK_RESERVATION_TAB = true;
                            AppConstant.RESERVATION_ID = id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        count = PrefsHelper.getInt(this, "notiCount");
                        if (count > 0) {
                            notiCount = count - 1;
                            PrefsHelper.setInt(this, "notiCount", notiCount);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public  void onBackPressed(){
        try{
            if (tabLayout.getTabAt(position).getText().equals("Online Ordering")
                    && !AppConstant.ON_CREATE_RESERVATION.equals("Create Reservation")){
                super.onBackPressed();
            } else{
                super.onBackPressed();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks the shared ordering page to reload. Errors are logged and not passed on.
     */
    public void changeOLOView(){
        try{
            onlineOrderFragment.onRefresh();
        }catch (Exception e){
            e.printStackTrace();
            LogHelper.log("err", "error on change olo view >>> " + e.toString());
        }

    }

}
