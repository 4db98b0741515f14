/*
 * Shows a month calendar of the stored user's reservations with a marker on each reserved day, and
 * turns day taps, push-notification openings and edits into booking flows. Every network call goes
 * through an ApiServiceHelper that reports back to this fragment, and onApiRequestSuccess picks
 * its branch from the apiName string passed with the call. Before each reservation call the shared
 * RetrofitSingleton is switched to the reservation service's base URL, and most responses switch
 * it back to a second base URL. A month response replaces the ReservationAllService cache, and
 * loadEvents turns that cache into calendar markers. A day tap stores the tapped day and the
 * current time in fields and calls store_is_closed; that response reads the same fields to choose
 * between the appointment dialog, the make-appointment screen or a refusal toast. loadCalendar
 * applies the merchant time zone from MerchantDetailService to the calendar and to the date
 * formatters.
 */
package jallatro.oishikusushi.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.customviews.compactCalenderView.domain.CompactCalendarView;
import jallatro.oishikusushi.customviews.compactCalenderView.domain.Event;
import jallatro.oishikusushi.dialogs.reservation.AppointmentDetailsDialog;
import jallatro.oishikusushi.dialogs.reservation.AppointmentSettingDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.interfaces.OnConfirmDialogListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.realm.reservation.ReservationAllService;
import jallatro.oishikusushi.models.reservation.ResMessage;
import jallatro.oishikusushi.models.reservation.RespReservationPerId;
import jallatro.oishikusushi.models.reservation.RespResvDetail;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.models.reservation.StoreTime;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as its own OnApiRequestListener. Start, failure and success of every request made here come
 * back to this instance, so the refresh spinner and the base URL switches are all driven from the
 * three callbacks below.
 */
public class ReservationFragment extends BaseFragment<MainActivity> implements
        OnApiRequestListener

{

    /**
     * Inflated only while null. A detach/attach cycle runs onCreateView again on the same view
     * tree, and ButterKnife rebinds the fields to it.
     */
    private View view;
    /**
     * Shared client whose base URL is changed in place. Every call site sets the reservation base
     * URL just before a request because other responses, and the failure callback, reset it.
     */
    RetrofitSingleton retrofitSingleton;
    @BindView(R.id.btn_request_reservation)
    Button btnRequestReservation;

    /**
     * Built with this fragment as its listener in each onCreateView. The cancel and confirm
     * handlers create their own helpers so that they do not depend on this field.
     */
    ApiServiceHelper apiServiceHelper;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactCalendarView;
    @BindView(R.id.tv_date_header)
    TextView tvDateHeader;
    @BindView(R.id.iv_arrow_prev)
    ImageView imageViewArrowPrev;
    @BindView(R.id.iv_arrow_next)
    ImageView imageViewArrowNext;
    @BindView(R.id.rl_calendar_day)
    RelativeLayout rlCalendar;

    @BindView(R.id.rl_empty_reservation)
    RelativeLayout rlEmptyReservation;
    @BindView(R.id.round_image_view)
    RoundedImageView roundedImageView;

    /**
     * dateTick is the Date the calendar reported for the last tap. dateClick and currentDate are
     * the tapped day and today, both cut to midnight in the merchant zone. currentTime is the time
     * of day later checked against the store's reservation end time. All four are written by a tap
     * and read when the store_is_closed response arrives.
     */
    private Date currentDate, currentTime, dateClick, dateTick;
    private Dialog dialog;
    /**
     * loadCalendar gives each of these formatters the merchant time zone, except simpleDateFormat,
     * which onMonthScroll sets. A yyyy-MM-dd parse therefore yields midnight in that zone, which
     * is how the tapped day and the markers line up with the calendar's days.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()),
            getSDFDateFull = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
            simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault()),
            getSDFByMonth = new SimpleDateFormat("MM", Locale.getDefault()),
            getSDFByYear = new SimpleDateFormat("yyyy", Locale.getDefault()),
            getDateToTimeWithSeconds = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()),
            dateFormatForDisplaying = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
    private UserInfoService userInfoService;
    private MerchantInfoService merchantInfoService;
    private ReservationAllService reservationAllService;

    /**
     * Set to the merchant zone in loadCalendar and reused as a scratch calendar in loadEvents.
     * onDayClick uses its own local calendar of the same name instead.
     */
    Calendar currentCalender = Calendar.getInstance(Locale.getDefault());

    /**
     * Created in "new" mode in onCreateView. The edit button replaces it with a "push_notif"
     * instance that carries the reservation. Both make-appointment paths navigate to whichever
     * instance the field holds at that moment.
     */
    private ReservationAppointmentFragment reservationAppointmentFragment;
    private ReservationListingFragment reservationListingFragment;
    /**
     * Holds the last details dialog shown, so the cancel and confirm result dialogs can dismiss
     * it.
     */
    private AppointmentDetailsDialog appointmentDetailsDialog;
    /**
     * mobile is the stored mobile number without its first character. date is the tapped day as
     * yyyy-MM-dd, sent to the listing and make-appointment screens. dateTime is the day plus a
     * time, sent to store_is_closed. dateSelectedEdit is the date-time reported back by the
     * listing or edit screens.
     */
    private String mobile, date, dateTime,
            errStringDate, hintOk, cancelReservation, cancelText, confirmReservation,
            confirmText, dateSelectedEdit;
    private String serviceNotAvailable, cancel;
    /**
     * Selects the branch the store_is_closed response takes. It is true for date changes reported
     * by the listing or edit screens and false for plain day taps; a day tap and onCreateView
     * reset it to false.
     */
    private boolean isDialogChangeDate;
    /**
     * colorTheme is refreshed from getColorApp at several points, so dialogs built later pick up
     * the app color current at that moment.
     */
    int colorTheme, colorWhite, black;

    /**
     * storedReservations mirrors the cached month that loadEvents last drew. events holds the
     * markers built from it before they are handed to the calendar.
     */
    private ArrayList<RespResvThisMonth> storedReservations = new ArrayList<>();
    private List<Event> events = new ArrayList<>();
    /**
     * Holds the merchant details saved from get_merchant_details. loadCalendar reads the
     * merchant's time zone id from it.
     */
    private MerchantDetailService merchantDetailService;

    public static ReservationFragment newInstance() {
        return new ReservationFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.log("uiq", "onCreate >>");
        LogHelper.log("oppo",
                "onCreate called");
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs again on every detach/attach that setUserVisibleHint and the back-stack listener
     * trigger. Each run therefore recreates the helpers and child fragments, resets the tap mode,
     * adds a new back-stack listener and starts a fresh month load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogHelper.log("oppo", "onCreateView dumaan >>");
        // Keeps the keyboard hidden when the screen opens and pans instead of resizing the layout
        // when it does appear.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

        userInfoService = new UserInfoService();
        merchantInfoService = new MerchantInfoService();
        reservationAllService = new ReservationAllService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        // Called before the string resources below are read, so they are taken after the activity
        // has applied its locale.
        getBaseActivity().loadLocale();
        // Stores a new, separate instance, not this one.
        AppConstant.RESERVATION_PAGE = ReservationFragment.newInstance();
        if (view == null) {
            view = inflater.inflate(
                    R.layout.fragment_reservation,
                    container, false);
        }

        isDialogChangeDate = false;

        ButterKnife.bind(this, view);
        apiServiceHelper = new ApiServiceHelper(this);
        // Fresh child fragments on every view creation, so arguments and listeners set on earlier
        // instances do not carry over.
        reservationListingFragment = ReservationListingFragment.newInstance();
        merchantDetailService = new MerchantDetailService();
        reservationAppointmentFragment = ReservationAppointmentFragment.newInstance("new", null,
                null,
                false);

        // Read once per view creation and reused by the confirmation and result dialogs.
        serviceNotAvailable = getBaseActivity().getBaseContext().getResources().getString(R.string.service_not_available);
        errStringDate = getBaseActivity().getBaseContext().getResources().getString(R.string.err_empty_date);
        cancelReservation = getBaseActivity().getBaseContext().getResources().getString(R.string.cancel_reservation);
        cancelText = getBaseActivity().getBaseContext().getResources().getString(R.string.cancel_text);
        confirmReservation = getBaseActivity().getBaseContext().getResources().getString(R.string.confirm_reservation);
        confirmText = getBaseActivity().getBaseContext().getResources().getString(R.string.confirm_text);
        hintOk = getBaseActivity().getBaseContext().getResources().getString(R.string.hint_ok);
        cancel = getBaseActivity().getBaseContext().getResources().getString(R.string.close);
        try {
            // Drops the first character, so "0123" becomes "123". If the stored mobile is null or
            // empty this throws, and the catch skips the remaining theme coloring in this block.
            mobile = "" + userInfoService.getMobile().substring(1);
            colorTheme = getBaseActivity().getColorApp();
            tvDateHeader.setTextColor(colorTheme);
            compactCalendarView.setCurrentDayTextColor(colorWhite);
            compactCalendarView.setCurrentDayBackgroundColor(black);
            compactCalendarView.disableBackgroundForSelectedDay(true);
            compactCalendarView.setCurrentSelectedDayTextColor(colorWhite);
            compactCalendarView.setCurrentSelectedDayBackgroundColor(colorTheme);
            imageViewArrowNext.setColorFilter(colorTheme);
            imageViewArrowPrev.setColorFilter(colorTheme);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The view starts in the empty state with the calendar hidden, and refresh() starts the
        // first month load. loadCalendar() runs before it, while a push's IS_CLICK_RESERVATION_TAB
        // is still set, and again once the merchant details (time zone, specialists) are stored.
        loadCalendar();
        // The merchant details response saves them and calls loadCalendar again, which applies the
        // merchant time zone once it is known.
        retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
        apiServiceHelper.getMerchantProfile("get_merchant_details", "72");
        refresh();
        // The calendar stays hidden behind the empty state until a month response succeeds and
        // swaps the two layouts.
        rlEmptyReservation.setVisibility(View.VISIBLE);
        btnRequestReservation.setVisibility(View.VISIBLE);
        rlCalendar.setVisibility(View.GONE);

        // Paints the round image and the request button in the app color.
        getBaseActivity().customRoundedImageBackgroundColor(roundedImageView, getBaseActivity().getColorApp());
        getBaseActivity().customRoundedImageBorderColor(roundedImageView, getBaseActivity().getColorApp());
        getBaseActivity().customButtonColor(btnRequestReservation, getBaseActivity().getColorApp());
        // event on refresh
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (getBaseActivity().isNetworkAvailable()) {
                // Clearing the push flag stops later loadCalendar runs from reopening the notified
                // reservation.
                AppConstant.IS_CLICK_RESERVATION_TAB = false;
                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                // Asks for the month currently shown in the calendar. The other arguments are the
                // trimmed mobile and the same literal id used by every reservation call here.
                apiServiceHelper.getReservationByMonth("get_reservation_this_month_",
                        getBaseActivity().getDateFormatByMonth(compactCalendarView.getFirstDayOfCurrentMonth()),
                        mobile,
                        "72");
            } else {
                getBaseActivity().noConnectionDialog("",
                        colorTheme);
                swipeRefreshLayout.setRefreshing(false);
            }

        });

        // refresh() has only posted its load at this point, so this clears any spinner state left
        // from earlier; the posted load turns the spinner back on when it runs.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Any back-stack change, such as returning from the listing or appointment screen, clears
        // the markers and reloads the shown month.
        getBaseActivity().getSupportFragmentManager().addOnBackStackChangedListener(reloadMonth =
                () -> {
                    LogHelper.log("oppo",
                            "back stack called listener");
                    compactCalendarView.removeAllEvents();
                    events.clear();
                    refresh();

                    // When REFRESH_RESERVATION is set, detach/attach rebuilds the view through
                    // onCreateView. Clearing the flag means one request for a rebuild causes one
                    // rebuild.
                    if (AppConstant.REFRESH_RESERVATION) {
                        getBaseActivity()
                                .getSupportFragmentManager()
                                .beginTransaction().detach(this).attach(this)
                                .commit();
                        AppConstant.REFRESH_RESERVATION = false;
                    }
                });

        return view;
    }


    /** The view's back-stack listener; it goes with the view, as each onCreateView adds one. */
    private FragmentManager.OnBackStackChangedListener reloadMonth;

    /**
     * Removes only the listener held in reloadMonth, the one added by the latest onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getBaseActivity().getSupportFragmentManager().removeOnBackStackChangedListener(reloadMonth);
    }

    /**
     * When the page becomes visible it redraws the calendar, resets the header to the shown month
     * and rebuilds the view through detach/attach. This can be called before the views are bound,
     * and the catch absorbs what those calls throw then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogHelper.log("tim",
                    "refresh after reserve");
            try {
                compactCalendarView.invalidate();
                tvDateHeader.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                getBaseActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogHelper.log("oppo",
                "onActivityCreated called");
        LogHelper.log("tim",
                "onActivityCreated");
    }

    /**
     * Acts only when the caller passes true and a non-empty RESERVATION_ID is set. The reservation
     * is fetched by id, and the get_reservation_per_id branch opens its details dialog. A thrown
     * exception is logged and swallowed, so loadCalendar carries on after it.
     */
    public void loadPushNotif(boolean isClickReservation) {
        if (isClickReservation) {
            LogHelper.log("oppa",
                    "dumaan sa push");
            LogHelper.log("oppa",
                    "AppConstant.RESERVATION_ID load push >>> "+ AppConstant.RESERVATION_ID);
            try {
                if (AppConstant.RESERVATION_ID != null && !AppConstant.RESERVATION_ID.isEmpty()) {
                    String id = AppConstant.RESERVATION_ID;
                    LogHelper.log("oppa", "id   mmmm >>> " + id);
                    retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                    // The third argument is sent as an empty string.
                    apiServiceHelper.getReservationPerId("get_reservation_per_id", id, "");
                }
            } catch (Exception e) {
                LogHelper.log("err", "error >>> " + e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        LogHelper.log("oppo", "onDetach dumaan");
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogHelper.log("oppo", "onViewCreated dumaan >>> ");

    }

    /**
     * Queues a month reload each time state is saved, through the posted runnable in refresh().
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogHelper.log("oppo", "onSaveInstanceState dumaan >>> ");
        refresh();
    }

    /**
     * Built by refresh(). It is invoked directly after a cancel or confirm succeeds and from
     * onActivityResult. It is null until refresh() has run once, which onCreateView does.
     */
    private SwipeRefreshLayout.OnRefreshListener swipRefreshListener;

    /**
     * Stores a reusable reload listener, then posts the same reload so that it runs on the UI
     * thread after the current layout pass. Both clear the push flag and load the month currently
     * shown.
     */
    public void refresh() {
        swipRefreshListener= () -> {
            // Turns the spinner on itself because this listener is called from code, not from a
            // pull gesture.
            swipeRefreshLayout.setRefreshing(true);
            if (getBaseActivity().isNetworkAvailable()) {
                AppConstant.IS_CLICK_RESERVATION_TAB = false;
                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                apiServiceHelper.getReservationByMonth("get_reservation_this_month_",
                        getBaseActivity().getDateFormatByMonth(compactCalendarView.getFirstDayOfCurrentMonth()),
                        mobile,
                        "72");
            } else {
                getBaseActivity().noConnectionDialog("",
                        colorTheme);
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        swipeRefreshLayout.post(() -> {
            if (!isAdded()) return; // posted from onSaveInstanceState: the view may be gone by now
            swipeRefreshLayout.setRefreshing(true);
            if (getBaseActivity().isNetworkAvailable()) {
                AppConstant.IS_CLICK_RESERVATION_TAB = false;
                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                apiServiceHelper.getReservationByMonth("get_reservation_this_month_",
                        getBaseActivity().getDateFormatByMonth(compactCalendarView.getFirstDayOfCurrentMonth()),
                        mobile,
                        "72");
            } else {
                getBaseActivity().noConnectionDialog("",
                        colorTheme);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Applies the merchant time zone, sets up the calendar and its tap and scroll listener, and
     * draws markers from the cached reservations. It runs once from onCreateView and again when
     * the merchant details arrive, so every step here must tolerate running twice.
     */
    private void loadCalendar() {
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, which decides the zone
        // used for all days and markers until valid details are stored.
        TimeZone timeZone = TimeZone.getTimeZone(merchantDetailService.getTimezoneGmt("72"));
        currentCalender.setTimeZone(timeZone);
        dateFormatForMonth.setTimeZone(timeZone);
        getSDFByMonth.setTimeZone(timeZone);
        getSDFByYear.setTimeZone(timeZone);
        getSDFDateFull.setTimeZone(timeZone);
        getDateToTimeWithSeconds.setTimeZone(timeZone);
        dateFormatForDisplaying.setTimeZone(timeZone);
        LogHelper.log("tim", "timeZone >>> "+ timeZone);
        LogHelper.log("tim", "timeZone gmt >>> "+ getBaseActivity().getCurrentTimezoneOffset(timeZone));
        compactCalendarView.setTimeZone(timeZone);
        // Fixed US locale with full day names and a Sunday start, independent of the app locale.
        compactCalendarView.setLocale(Locale.US);
        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        storedReservations.addAll(reservationAllService.findAll());
        LogHelper.log("zxcv", "id AppConstant.RESERVATION_ID  >>> "+ AppConstant.RESERVATION_ID);
        // Runs before the markers are drawn. With the push flag still set, the notified
        // reservation is requested here.
        loadPushNotif(AppConstant.IS_CLICK_RESERVATION_TAB);

        // Draws the last cached month straight away, before any network response, so the calendar
        // is not blank while the reload runs.
        compactCalendarView.removeAllEvents();
        loadEvents(reservationAllService.findAll());
        compactCalendarView.invalidate();
        // set the current date into tvmonthheader
        tvDateHeader.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date date) {
                // The spinner doubles as a busy flag: onApiRequestStart turns it on, so taps are
                // refused with a toast while any request is running.
                if (swipeRefreshLayout.isRefreshing()) {
                    getBaseActivity().showToast(getBaseActivity().getBaseContext().getResources().getString(R.string.loading_reservation));

                } else {
                    // Kept so that the store_is_closed response can ask the calendar whether this
                    // day has markers.
                    dateTick = date;
                    // A tap turns on the selected-day highlight, and a month change turns it off
                    // again.
                    compactCalendarView.disableBackgroundForSelectedDay(false);
                    swipeRefreshLayout.setRefreshing(false);
                    ReservationFragment.this.date = getSDFDateFull.format(dateTick);

                    // A local calendar holding the current instant, read in the merchant zone. It
                    // shadows the field of the same name.
                    Calendar currentCalender = Calendar.getInstance();
                    currentCalender.setTimeZone(timeZone);
                    LogHelper.log("cal", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>..."+
                            " currentCalender.getTime() >>>> " + currentCalender.getTime());
                    LogHelper.log("cal", "date clicks >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+
                            getSDFDateFull.format(dateTick)
                                    + " " + getDateToTimeWithSeconds.format(currentCalender.getTime()));
                    try {
                        // Formatting and parsing back cuts the time away. Any time on the tapped
                        // day becomes that day's midnight in the merchant zone, and today becomes
                        // today's midnight.
                        dateClick = getSDFDateFull.parse(getSDFDateFull.format(date));
                        currentDate = getSDFDateFull.parse(getSDFDateFull.format(currentCalender.getTime()));

                        // Compares the raw tapped Date with today's midnight. A day other than
                        // today sends its date with 00:00:00. Today sends the current time, such
                        // as 14:05:30, so the server checks what is left of today.
                        if (!dateTick.equals(currentDate)) {
                            LogHelper.log("qw", "date today is not equal");
                            dateTime = getSDFDateFull.format(dateTick) + " " + "00:00:00";
                            currentTime = getBaseActivity().tryParse("00:00:00");
                            LogHelper.log("qw", "dateTime " + dateTime);
                        } else {
                            LogHelper.log("qw", "date today is equal");
                            dateTime = getSDFDateFull.format(dateTick)
                                    + " " + getDateToTimeWithSeconds.format(currentCalender.getTime());
                            currentTime = getBaseActivity().tryParse(getDateToTimeWithSeconds.format(currentCalender.getTime()));
                            LogHelper.log("qw", "dateTime " + dateTime);
                        }
                    }catch (ParseException e) {
                        e.printStackTrace();
                    }
                    isDialogChangeDate = false;
                    retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                    // The response decides what the tap leads to. See the store_is_closed branch
                    // in onApiRequestSuccess.
                    apiServiceHelper.getStoreStatus("store_is_closed",
                            "72",
                            dateTime);
                }

            }

            @Override
            public void onMonthScroll(Date date) {
                compactCalendarView.disableBackgroundForSelectedDay(true);
                LogHelper.log("cal",
                        "scrollMonth >> "+ date);

                simpleDateFormat.setTimeZone(timeZone);
                String monthKey = simpleDateFormat.format(date);
                LogHelper.log("cal",
                        "scrollMonth full  >> "+ monthKey);
                LogHelper.log("cal",
                        "mobile >> "+ mobile);
                tvDateHeader.setText(dateFormatForMonth.format(date));

                compactCalendarView.removeAllEvents();
                events.clear();
                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                apiServiceHelper.getReservationByMonth("get_reservation_this_month_",
                        monthKey,
                        mobile,
                        "72");
            }

        });
        // Keeps the reservation dots visible under a day even while it is selected.
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);

    }


    /**
     * The request button only shows the not-available message. The arrows are refused while a
     * request is running; otherwise they clear the current markers before the calendar changes
     * month.
     */
    @OnClick({R.id.btn_request_reservation, R.id.iv_arrow_next, R.id.iv_arrow_prev})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_request_reservation:
                getBaseActivity().showToast(serviceNotAvailable);
                break;
            case R.id.iv_arrow_next:
                if (swipeRefreshLayout.isRefreshing()) {
                    getBaseActivity().showToast(getBaseActivity().getBaseContext().getResources().getString(R.string.loading_reservation));
                } else {
                    compactCalendarView.removeAllEvents();
                    events.clear();
                    compactCalendarView.showNextMonth();
                    compactCalendarView.disableBackgroundForSelectedDay(true);
                }

                break;
            case R.id.iv_arrow_prev:
                if (swipeRefreshLayout.isRefreshing()) {
                    getBaseActivity().showToast(getBaseActivity().getBaseContext().getResources().getString(R.string.loading_reservation));
                } else {
                    compactCalendarView.removeAllEvents();
                    events.clear();
                    compactCalendarView.showPreviousMonth();
                    compactCalendarView.disableBackgroundForSelectedDay(true);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Replaces the markers and storedReservations with the given reservations. Each date string is
     * parsed as midnight in the merchant zone, and one marker is added at that instant. The
     * argument must not be storedReservations itself, because that list is cleared before the copy
     * is made.
     */
    private void loadEvents(List<RespResvThisMonth> reservation) {
        events.clear();
        storedReservations.clear();
        compactCalendarView.disableBackgroundForSelectedDay(true);
        storedReservations.addAll(reservation);
        for (int i = 0; i < storedReservations.size(); i++) {
            LogHelper.log("mobile", "i >> "+ i);
            Date date = null;
            Date reservationDate = null;
            try {
                reservationDate = getSDFDateFull.parse(storedReservations.get(i).getReservationDate());
                LogHelper.log("cal", "arrayList.get(i).getReservationDate() >>>>>>>>> >>. "+
                        storedReservations.get(i).getReservationDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Each reservationDate must be in yyyy-MM-dd form; otherwise the parsed date stays null and
            // setTime throws here.
            currentCalender.setTime(reservationDate);
            Date markerDate = currentCalender.getTime();
            LogHelper.log("cal", "date >>. "+ markerDate);

            try {
                // Formats and parses back in the same zone, which gives the instant a
                // calendar-local date used for setCurrentDate.
                String timeZoneDate = dateFormatForDisplaying.format(markerDate);
                date = dateFormatForDisplaying.parse(timeZoneDate);

            } catch (Exception e) {
                e.printStackTrace();
            }

            LogHelper.log("cal", "dateCurrent "+ date);
            // Moves the calendar's current date to each reservation in turn, so after the loop it
            // holds the last reservation's date. An empty list leaves it unchanged.
            compactCalendarView.setCurrentDate(date);
            // SimpleDateFormat months run from 01 to 12 and Calendar.MONTH from 0, so "05" becomes
            // 4.
            int month = Integer.valueOf(getSDFByMonth.format(reservationDate)) - 1;
            int year = Integer.valueOf(getSDFByYear.format(reservationDate));

            LogHelper.log("mobile", "month >> "+ month);
            LogHelper.log("mobile", "year >>> "+ year);
            currentCalender.setTime(markerDate);
            if (month > -1) {
                currentCalender.set(Calendar.MONTH, month);
            }
            if (year > -1) {
                currentCalender.set(Calendar.ERA, GregorianCalendar.AD);
                currentCalender.set(Calendar.YEAR, year);
            }

            currentCalender.add(Calendar.DATE, i);
            // The marker's instant is markerDate, the reservation day's midnight in the merchant
            // zone, which matches the calendar's own day boundaries.
            long timeInMillis = markerDate.getTime();
            LogHelper.log("mobile", "timeInMillis >> "+ new Date(timeInMillis));
            addEvent(timeInMillis);
        }
        // All markers are handed to the calendar in one call, after the list is complete.
        compactCalendarView.addEvents(events);
        LogHelper.log("mobile", "events size "+ events);

    }

    /**
     * Creates one marker for the given instant, with the same fixed color for every reservation,
     * and queues it in events until loadEvents passes the whole list to the calendar.
     */
    private void addEvent(long timeInMillis) {
        Event event = new Event();
        event.setTimeInMillis(timeInMillis);
        event.setData(new Date(timeInMillis));
        event.setColor(Color.argb(255, 169, 68, 65));
        events.add(event);
    }


    /**
     * Turns the spinner on for every request. This is the busy state that day taps and arrows
     * check.
     */
    @Override
    public void onApiRequestStart(String apiName) {
        swipeRefreshLayout.setRefreshing(true);
    }


    /**
     * For every request this stops the spinner, closes any progress dialog and switches the base
     * URL back to the second one. No message is shown to the user.
     */
    @Override
    public void onApiRequestFailed(String apiName, Throwable throwable) {

        swipeRefreshLayout.setRefreshing(false);
        getBaseActivity().dismissProgressDialog();
        retrofitSingleton.changeBaseUrl("https://rewards.example/");
        LogHelper.log("err",
                "Error, Getting by date "+ throwable.toString());
    }

    /**
     * Picks its branch from the apiName string each request was started with. An unknown name
     * falls through to the log at the end.
     */
    @Override
    public void onApiRequestSuccess(String apiName, Object response) {

        // A successful month response replaces the whole ReservationAllService cache (deleteAll,
        // then saveAll), so the cache only ever holds the last month loaded. It then redraws the
        // markers from the cache and shows the calendar.
        if (apiName.equals("get_reservation_this_month_")) {
            UniversalModel universalModel = (UniversalModel) response;
            swipeRefreshLayout.setRefreshing(false);
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                ArrayList reservations = new ArrayList<>();
                reservations.addAll(getBaseActivity().arrResvAll(universalModel));
                ReservationAllService reservationAllService = new ReservationAllService();
                reservationAllService.deleteAll();
                reservationAllService.saveAll(getBaseActivity().arrResvAll(universalModel));
                storedReservations.clear();
                storedReservations.addAll(reservationAllService.findAll());
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
                swipeRefreshLayout.setRefreshing(false);
                compactCalendarView.removeAllEvents();
                loadEvents(reservationAllService.findAll());
                compactCalendarView.invalidate();
                rlCalendar.setVisibility(View.VISIBLE);
                rlEmptyReservation.setVisibility(View.GONE);
            } else {
                // On a failure code the message is shown and the views are left as they were, so a
                // first failure keeps the empty state on screen.
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
                getBaseActivity().showToast((String) universalModel.getRespmsg());
            }
        } else if (apiName.equals("get_refresh_events_app")) {
            UniversalModel universalModel = (UniversalModel) response;
            swipeRefreshLayout.setRefreshing(false);
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                ArrayList reservations = new ArrayList<>();
                reservations.addAll(getBaseActivity().arrResvByDate(universalModel));
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("reserve", reservations);
                LogHelper.log("res", "date >>> "+ date);
                bundle.putString("dateClick", date);

                // A date change in the listing reports the new date-time here and asks
                // store_is_closed with isDialogChangeDate set, so the response takes the edit
                // branch.
                reservationListingFragment.setOnApiCallDialogListener((isDialogChangeDate, dateSelectedEdit) -> {
                    this.isDialogChangeDate = isDialogChangeDate;
                    this.dateSelectedEdit = dateSelectedEdit;
                    retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                    apiServiceHelper.getStoreStatus("store_is_closed",
                            "72",
                            dateSelectedEdit);
                });

                reservationListingFragment.setArguments(bundle);
                swipeRefreshLayout.setRefreshing(false);
                // An empty list opens nothing and shows no message.
                if (reservations.size() > 0) {
                    getBaseActivity().navigateToFragment(reservationListingFragment,
                            "reservation",
                            R.id.fl_reservation,
                            "reservation");
                }
            }
        } else if (apiName.equals("get_reservation_per_id")) {
            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                swipeRefreshLayout.setRefreshing(false);
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
                RespReservationPerId respReservationPerId = getBaseActivity().getReservationPerId(universalModel);

                LogHelper.log("oppa",
                        "respReservationPerId.getStatus() "+ respReservationPerId.getStatus());
                // Compared exactly against the upper-case status string.
                if (!respReservationPerId.getStatus().equals("CANCELLED")) {
                    appointmentDetailsDialog = AppointmentDetailsDialog.newInstance();
                    FragmentTransaction transaction =
                            getBaseActivity().getSupportFragmentManager().beginTransaction();
                    appointmentDetailsDialog.setSetDoneListener((textDate,
                            textTime,
                            textSpecialist,
                            textServices,
                            textNotes,
                            btnEdit,
                            btnCancel,
                            btnConfirm,
                            textStatus,
                            layoutDefault,
                            layoutAction,
                            btnReschedule,
                            btnNotify,
                            layoutFooter,
                            btnClose) -> {
                        colorTheme = getBaseActivity().getColorApp();
                        try {
                            textSpecialist.setText(respReservationPerId.getSpecialistName());
                            textServices.setText(respReservationPerId.getServices());
                            textNotes.setText(respReservationPerId.getNotes());
                            // If the date cannot be parsed it stays null and the format call
                            // throws. The outer catch then logs it and leaves the remaining views
                            // and buttons unset.
                            Date date = null;
                            try {
                                date = getBaseActivity().getSDFDateFull().parse(respReservationPerId.getReservationDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            textDate.setText(getBaseActivity().getSDFDate().format(date));
                            LogHelper.log("oppa",
                                    "respReservationPerId.getReservationTime() "+ respReservationPerId.getReservationTime());
                            Date reservationTime = getBaseActivity().tryParse(respReservationPerId.getReservationTime());
                            LogHelper.log("oppa",
                                    "time "+ reservationTime);
                            btnClose.setOnClickListener(view -> {
                                appointmentDetailsDialog.dismiss();
                            });

                            textTime.setText(getBaseActivity().getDateFormatterByTime12(reservationTime));

                            btnCancel.setTextColor(colorTheme);
                            btnConfirm.setTextColor(colorTheme);
                            btnEdit.setTextColor(colorTheme);
                            btnNotify.setTextColor(colorTheme);
                            btnReschedule.setTextColor(colorTheme);
                            layoutDefault.setVisibility(View.GONE);
                            layoutAction.setVisibility(View.VISIBLE);
                            textStatus.setTextColor(colorTheme);
                            layoutFooter.setVisibility(View.VISIBLE);

                            // Cancel asks for confirmation first. The request uses a new helper
                            // that reports to this fragment, so its response reaches the
                            // cancel/confirm branch, which closes the progress dialog opened here.
                            btnCancel.setOnClickListener(view -> {
                                getBaseActivity().showConfirmDialog(cancelReservation,
                                        cancelReservation,
                                        cancelText,
                                        hintOk,
                                        cancel, new OnConfirmDialogListener() {
                                            @Override
                                            public void onConfirmed(String result) {

                                                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                                getBaseActivity().setupProgressDialog("", "Loading Details.");
                                                ApiServiceHelper apiServiceHelper = new ApiServiceHelper(ReservationFragment.this);
                                                apiServiceHelper.setOnApiRequestListener(ReservationFragment.this);
                                                apiServiceHelper.cancReservation("cancel_reservation_mobile",
                                                        mobile,
                                                        respReservationPerId.getId());
                                            }

                                            @Override
                                            public void onCancelled(String reason) {
                                            }
                                        },
                                        colorTheme);
                            });

                            // Same flow as cancel, but it confirms the reservation.
                            btnConfirm.setOnClickListener(view -> {
                                getBaseActivity().showConfirmDialog(confirmReservation,
                                        confirmReservation,
                                        confirmText,
                                        hintOk,
                                        cancel, new OnConfirmDialogListener() {
                                            @Override
                                            public void onConfirmed(String result) {

                                                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                                getBaseActivity().setupProgressDialog("", "Loading Details.");
                                                ApiServiceHelper apiServiceHelper = new ApiServiceHelper(ReservationFragment.this);
                                                apiServiceHelper.setOnApiRequestListener(ReservationFragment.this);
                                                apiServiceHelper.confirmReservation("confirm_reservation_mobile",
                                                        mobile,
                                                        respReservationPerId.getId());
                                            }

                                            @Override
                                            public void onCancelled(String reason) {
                                            }
                                        },
                                        colorTheme);
                            });
                            // Edit closes the details and opens the appointment screen in
                            // "push_notif" mode for this reservation. Date changes reported with
                            // the flag false are ignored; with the flag true they go through
                            // store_is_closed in the edit branch.
                            btnEdit.setOnClickListener(view -> {
                                appointmentDetailsDialog.dismiss();
                                LogHelper.log("zxcv",
                                        "id <<< "+ ">>> "+ respReservationPerId.getId());
                                try {
                                    reservationAppointmentFragment = ReservationAppointmentFragment.newInstance("push_notif", null,
                                            respReservationPerId,
                                            false);
                                    reservationAppointmentFragment.setOnApiCallDialogListener((isDialogChangeDate, dateSelectedEdit) -> {
                                        LogHelper.log("kenr",
                                                "reservation fragment nIsDialogOpen "+ isDialogChangeDate);
                                        if (isDialogChangeDate) {
                                            this.isDialogChangeDate = isDialogChangeDate;
                                            this.dateSelectedEdit = dateSelectedEdit;
                                            retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                            apiServiceHelper.getStoreStatus("store_is_closed",
                                                    "72",
                                                    dateSelectedEdit);
                                        }
                                    });
                                    getBaseActivity().
                                            navigateToFragment(reservationAppointmentFragment,
                                                    "Edit Appointment",
                                                    R.id.fl_reservation,
                                                    "Edit Appointment");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogHelper.log("zxcv",
                                            ">>>>error respResvThisMonth >>> "+ e.getMessage());
                                }
                            });
                        } catch (Exception e) {
                            LogHelper.log("err",
                                    "catch error >>> "+ e.toString());
                            e.printStackTrace();
                        }
                    });
                    appointmentDetailsDialog.show(transaction,
                            "Reserve Details");
                }
            } else {
                String errorMsg = (String) universalModel.getRespmsg();
                swipeRefreshLayout.setRefreshing(false);
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
                getBaseActivity().showToast(errorMsg);
            }
        } else if (apiName.equals("cancel_reservation_mobile") || apiName.equals("confirm_reservation_mobile")) {
            UniversalModel universalModel = (UniversalModel) response;
            colorTheme = getBaseActivity().getColorApp();
            String errorMsg = (String) universalModel.getRespmsg();
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();
                if (apiName.equals("cancel_reservation_mobile")) {
                    getBaseActivity().showConfirmDialog(cancelReservation,
                            cancelReservation,
                            errorMsg,
                            hintOk,
                            "",
                            new OnConfirmDialogListener() {
                                @Override
                                public void onConfirmed(String result) {
                                    appointmentDetailsDialog.dismiss();
                                    // Posting runs the reload after the current click has been
                                    // handled.
                                    swipeRefreshLayout.post(() -> {
                                        swipeRefreshLayout.setRefreshing(true);
                                        swipRefreshListener.onRefresh();
                                    });
                                }

                                @Override
                                public void onCancelled(String reason) {
                                }
                            },
                            colorTheme);
                } else if (apiName.equals("confirm_reservation_mobile")) {
                    getBaseActivity().showConfirmDialog(confirmReservation,
                            confirmReservation,
                            errorMsg,
                            hintOk,
                            "",
                            new OnConfirmDialogListener() {
                                @Override
                                public void onConfirmed(String result) {
                                    appointmentDetailsDialog.dismiss();
                                    swipeRefreshLayout.post(() -> {
                                        swipeRefreshLayout.setRefreshing(true);
                                        swipRefreshListener.onRefresh();
                                    });
                                }

                                @Override
                                public void onCancelled(String reason) {
                                }
                            },
                            colorTheme);
                }

            } else {
                swipeRefreshLayout.setRefreshing(false);
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(errorMsg);
            }
        } else if (apiName.equals("get_merchant_details")) {
            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                Gson gson = new Gson();
                merchantDetailService.save(gson.fromJson(gson.toJson(universalModel.getRespmsg()), RespResvDetail.class));
                loadCalendar();
            }
        } else if (apiName.equals("store_is_closed")) {
            ResMessage resMessage = (ResMessage) response;
            if (resMessage.getSuccess()) {

                Gson gson = new Gson();
                String json = gson.toJson(resMessage.getMessage());
                StoreTime storeTime = gson.fromJson(json, StoreTime.class);
                LogHelper.log("ppp", "end time >>> "+ storeTime.getReservationEndTime());

                retrofitSingleton.changeBaseUrl("https://rewards.example/");
                swipeRefreshLayout.setRefreshing(false);
                if (isDialogChangeDate) {
                    // The ParsePosition overloads return null instead of throwing. Only the
                    // leading yyyy-MM-dd is read, and the time part of dateSelectedEdit is ignored
                    // here. Today is taken from the device clock, formatted in the merchant zone.
                    dateClick = getSDFDateFull.parse(dateSelectedEdit, new ParsePosition(0));
                    currentDate = getSDFDateFull.parse(getSDFDateFull.format(new Date()), new ParsePosition(0));
                    // A future day is checked from 00:00:00. For today or earlier, the time is cut
                    // from position 11 of "yyyy-MM-dd HH:mm:ss", so "...14:05:30" gives
                    // "14:05:30". A string shorter than that throws here, outside any catch.
                    currentTime = getDateToTimeWithSeconds.parse(dateClick.after(currentDate) ? "00:00:00" : dateSelectedEdit.substring(11), new ParsePosition(0));
                    String currentTimeText = getDateToTimeWithSeconds.format(currentTime);
                    // Days before today are refused with a toast.
                    if (!dateClick.after(currentDate) && !dateClick.equals(currentDate)) {
                        getBaseActivity().showToast("You cannot reserve on the previous date.");
                        LogHelper.log("mobile",
                                "How to get here?");
                    } else {
                    LogHelper.log("kenr",
                            "dateSelectedEdit "+ getBaseActivity().removeChar(dateSelectedEdit, 9));
                    try {
                        // If checktimings throws, the store-closed toast is shown.
                        if (getBaseActivity().checktimings(storeTime.getReservationEndTime(), currentTimeText)) {
                            Date selectedDate = getBaseActivity().tryParse(getBaseActivity().removeChar(dateSelectedEdit, 9));
                            String selectedDateShown = getBaseActivity().getSDFDate().format(selectedDate);
                            String selectedDay = getBaseActivity().removeChar(dateSelectedEdit, 9);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.log("err",
                                "error>>> "+ e.toString());
                        getBaseActivity().showToast("Sorry, store is closed.");
                    }
                }
                } else {
                    // A plain tap on a day with markers opens the appointment dialog, which offers
                    // to view that day's reservations. A day without markers goes straight to the
                    // make-appointment screen after the date and closing-time checks.
                    if (compactCalendarView.getEvents(dateTick).size() > 0) {
                        LogHelper.log("qwe",
                                "getAppointmentDialog() show");
                        getAppointmentDialog(resMessage.getSuccess());
                    } else {
                        LogHelper.log("qwe",
                                "getAppointmentDialog() not show");
                        // currentTime is the value set by onDayClick: midnight for another day,
                        // the current time for today.
                        String currentTimeText = getDateToTimeWithSeconds.format(currentTime);
                        if (dateClick.after(currentDate)) {
                            LogHelper.log("qwe",
                                    "dateCLick after >>> "+ dateClick);
                            LogHelper.log("qwe",
                                    "currentDate after >>> "+ currentDate);
                        } else if (dateClick.equals(currentDate)) {
                            LogHelper.log("qwe",
                                    "dateCLick equals >>> "+ dateClick);
                            LogHelper.log("qwe",
                                    "currentDate equals >>> "+ currentDate);
                        }
                        LogHelper.log("ppp",
                                "dateCLick >>> "+ dateClick);
                        LogHelper.log("ppp",
                                "currentDate >>> "+ currentDate);
                        LogHelper.log("ppp",
                                "currentDate >>> "+ currentTimeText);
                        LogHelper.log("ppp", "compare >>> "+ getBaseActivity().checktimings(storeTime.getReservationEndTime(), currentTimeText));
                        // Before today the tap is refused. Today and later days continue to the
                        // closing-time check.
                        if (!dateClick.after(currentDate) && !dateClick.equals(currentDate)) {
                            getBaseActivity().showToast("You cannot reserve on the previous date.");
                            LogHelper.log("mobile",
                                    "How to get here?");
                        } else {
                            try {
                                // Only when checktimings returns true is the tapped day passed as
                                // "dateOnClick" and the appointment screen opened. When it throws,
                                // the store-closed toast is shown.
                                if (getBaseActivity().checktimings(storeTime.getReservationEndTime(), currentTimeText)) {
                                    Bundle bundle = new Bundle();
                                    LogHelper.log("cv",
                                            "dateOnClick make 1 >>> "+ date);
                                    bundle.putString("dateOnClick", date);
                                    reservationAppointmentFragment.setArguments(bundle);
                                    getBaseActivity().navigateToFragment(reservationAppointmentFragment,
                                            "MAKE AN APPOINTMENT",
                                            R.id.fl_reservation,
                                            "MAKE AN APPOINTMENT");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogHelper.log("err",
                                        "error>>> "+ e.toString());
                                getBaseActivity().showToast("Sorry, store is closed.");
                            }
                        }

                    }
                }
            } else {
                // On a failure the server message is shown. A plain tap on a day with markers
                // still opens the dialog, with the success flag false, which hides Make
                // Appointment unless the day is after today.
                String errorMsg = (String) resMessage.getMessage();
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
                swipeRefreshLayout.setRefreshing(false);
                getBaseActivity().showToast(errorMsg);

                if (!isDialogChangeDate) {
                if (compactCalendarView.getEvents(dateTick).size() > 0) {
                    LogHelper.log("qwe",
                            "getAppointmentDialog() show");
                    getAppointmentDialog(resMessage.getSuccess());
                }
            }
            }
        }


        LogHelper.log("mobile",
                "events size "+ events);

    }

    /**
     * Builds the dialog for a tapped day that has reservations. Make Appointment is shown for a
     * future day, or for today when the store check succeeded. It is hidden otherwise, for example
     * for today with a failed check or for any past day.
     */
    private void getAppointmentDialog(boolean resMessageSuccess) {
        LogHelper.log("ab",
                "dateClick >>>>>>>>>>>>>>>.. "+ dateClick);
        LogHelper.log("ab",
                "currentDate >>>>>>>>>>>>>>>.. "+ currentDate);
        // One bundle shared by every press of Make Appointment on this dialog. It carries the
        // tapped day.
        Bundle bundle = new Bundle();
        AppointmentSettingDialog appointmentSettingDialog = AppointmentSettingDialog.newInstance();
        appointmentSettingDialog.setSetDoneListener((btnMakeAppointment, btnCancel, btnViewEvents) -> {
            if (dateClick.compareTo(currentDate) > 0) {
                LogHelper.log("ab",
                        "dateClick is after currentDate");
                btnMakeAppointment.setVisibility(View.VISIBLE);
            } else if (dateClick.compareTo(currentDate) >= 0 && resMessageSuccess) {
                if (dateClick.compareTo(currentDate) == 0) {
                    LogHelper.log("ab",
                            "dateClick is equal to currentDate");
                    btnMakeAppointment.setVisibility(View.VISIBLE);
                } else {
                    getBaseActivity().showToast("You cannot reserve on the previous date.");
                    LogHelper.log("ab",
                            "How to get here?");
                }

            } else {
                LogHelper.log("ab",
                        "dateClick is before currentDate");
                btnMakeAppointment.setVisibility(View.GONE);
            }
            btnMakeAppointment.setOnClickListener(view -> {
                LogHelper.log("cv",
                        "dateOnClick make 2 >>> "+ date);
                bundle.putString("dateOnClick", date);
                reservationAppointmentFragment.setArguments(bundle);
                getBaseActivity()
                        .navigateToFragment(reservationAppointmentFragment,
                                "MAKE AN APPOINTMENT",
                                R.id.fl_reservation,
                                "MAKE AN APPOINTMENT");
                appointmentSettingDialog.closeDialog();
            });
            // Requests the tapped day's reservations. The get_refresh_events_app branch opens the
            // listing when the list is not empty.
            btnViewEvents.setOnClickListener(view -> {
                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                apiServiceHelper.getReservationByDate("get_refresh_events_app",
                        date,
                        mobile,
                        "72");
                appointmentSettingDialog.closeDialog();
            });
            btnCancel.setOnClickListener(view -> appointmentSettingDialog.closeDialog());
        });

        appointmentSettingDialog.show(getBaseActivity().getSupportFragmentManager().beginTransaction(),
                "setting");
    }


    /**
     * Reloads the month when request code 10001 returns RESULT_OK. refresh() rebuilds
     * swipRefreshListener first, so the direct call below never runs on null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.log("kens",
                "dumaan before on activity result");
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                LogHelper.log("kens",
                        "dumaan on activity result");
                refresh();
                swipRefreshListener.onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogHelper.log("oppo",
                "onAttach called");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.log("oppo", "onResume called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.log("oppo",
                "onDestroy called");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.log("oppo", "onStart called");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.log("oppo", "onPause called");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.log("oppo", "onStop called");
    }

}
