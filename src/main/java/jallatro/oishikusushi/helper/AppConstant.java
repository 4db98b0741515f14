package jallatro.oishikusushi.helper;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import jallatro.oishikusushi.services.ApiRequestService;

/**
 * Constants and app-wide state shared between screens. The mutable fields are plain statics, so
 * they live as long as the process.
 */
public class AppConstant {

    /** Response code of a successful request. */
    public static final String API_SUCCESS = "0000";

    /** Preference keys. */
    public static final String FCM_TOKEN = "fcm_token";
    public static final String RAN_BEFORE = "ran_before";

    /** DatePickerFragment tags: a new date, or editing a stored one. */
    public static final String TAG_ADD_NEW = "add_new";
    public static final String TAG_EDIT = "edit";

    /** The bound connectivity service, set by MainActivity once connected. */
    public static ApiRequestService API_SERVICE;

    public static WebView APP_WEBVIEW;
    public static Fragment RESERVATION_PAGE;

    /** The branch selected on the home tab. */
    public static String BRANCH_ID;
    public static String BRANCH_SELECTED;
    public static String BRANCH_LOCATION_NAME;
    public static String BRANCH_LOCATION_ADDRESS;
    public static String BRANCH_LOCATION_CONTACT_NUMBER;
    public static String BRANCH_LOCATION_TIME_IN;
    public static String BRANCH_LOCATION_TIME_OUT;
    public static String BRANCH_LOCATION_LATITUDE;
    public static String BRANCH_LOCATION_LONGITUDE;
    public static String BRANCH_WEBSITE_URL;
    public static String BRANCH_CUSTOMER_POSITION;

    public static boolean CLAIM_REWARDS = false;
    public static String FREEBIE_ID;
    public static boolean IS_CHECK_IN = false;
    public static boolean IS_CLICK_RESERVATION_TAB = false;
    public static boolean IS_REFRESHING_HOME = false;
    public static boolean IS_REVIEW_CLICK = false;
    public static boolean ONCHANGE_SERVICE = false;
    public static boolean REFRESH_RESERVATION = false;

    /** Record counts of the transactions and reviews lists, for paging. */
    public static int PAGE_COUNT = 0;
    public static int PAGE_COUNT_REVIEWS = 0;

    /** Read with equals and isEmpty, so these start empty rather than null. */
    public static String ON_CREATE_RESERVATION = "";
    public static String SPECIALIST = "";

    public static String RESERVATION_ID;
    public static String SETTINGS_MODE;
    public static String TAB_NAME;
}
