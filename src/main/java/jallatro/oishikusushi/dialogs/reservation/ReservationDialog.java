/*
 * Shows a month calendar in a dialog so the user can pick a reservation day, with every date
 * calculation done in the merchant's time zone. onCreateView inflates and binds the layout,
 * applies the theme colours, then calls loadCalendar, which sets the zone on the calendar and the
 * formatters and installs the day-tap and month-scroll callbacks. A tap on today or a later day
 * builds a "yyyy-MM-dd HH:mm:ss" string from that day plus the current merchant-zone clock time
 * and passes it to the OnApiCallListener; Update passes the last such string again. The listener
 * must be set through setOnApiCallListener before the user taps a valid day.
 */
package jallatro.oishikusushi.dialogs.reservation;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.customviews.compactCalenderView.domain.CompactCalendarView;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.realm.reservation.ReservationAllService;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReservationDialog extends DialogFragment {

    /**
     * Set by the generated binding from resources (white, black and a processing string) during
     * ButterKnife.bind; the view fields that follow are filled the same way and stay null until
     * onCreateView binds them.
     */
    int colorWhite;
    int black;
    String processing;
    ImageView imageViewArrowPrev;
    ImageView imageViewArrowNext;
    TextView tvDateHeader;
    Button btnCancel;
    Button btnUpdate;
    CompactCalendarView compactCalendarView;
    private RetrofitSingleton retrofitSingleton;
    private MerchantDetailService merchantDetailService;
    private UserInfoService userInfoService;
    private ReservationAllService reservationAllService;
    private String mobile;
    private int colorTheme;
    private BaseActivity baseActivity;
    private ApiServiceHelper apiServiceHelper;
    /**
     * Inflated layout kept across onCreateView calls, so a detach/attach cycle reuses and rebinds
     * the same view instead of inflating again.
     */
    private View view;
    private Dialog mDialog;
    private Calendar currentCalender;
    /**
     * dateTick holds the date exactly as the calendar reported the tap, while dateClick and
     * currentDate hold the tapped day and today truncated to midnight in the merchant zone.
     */
    private Date currentDate;
    private Date currentTime;
    private Date dateClick;
    private Date dateTick;
    private String date;
    private String dateTime;
    private SimpleDateFormat dateFormatForDisplaying;
    private SimpleDateFormat dateFormatForMonth;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat getSDFByMonth;
    private SimpleDateFormat getSDFByYear;
    private SimpleDateFormat getSDFDateFull;
    private SimpleDateFormat getDateToTimeWithSeconds;
    private ArrayList<RespResvThisMonth> arrayList;
    private OnApiCallListener onApiCallListener;
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener;

    public ReservationDialog() {
        currentCalender = Calendar.getInstance(Locale.getDefault());
        // Each formatter starts in the device zone and locale; loadCalendar later moves all of
        // them except simpleDateFormat to the merchant zone, and onMonthScroll sets that one
        // separately.
        dateFormatForDisplaying = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
        dateFormatForMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        getSDFByMonth = new SimpleDateFormat("MM", Locale.getDefault());
        getSDFByYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        getSDFDateFull = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        getDateToTimeWithSeconds = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        arrayList = new ArrayList<>();
    }

    public static ReservationDialog newInstance() {
        return new ReservationDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.log("uiq", "onCreate >>");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        LogHelper.log("laa", "onCreate view after popbackstack >>");
        // Pans the window instead of resizing it when a keyboard opens, and keeps the keyboard
        // hidden when the dialog appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        userInfoService = new UserInfoService();
        baseActivity = (BaseActivity) getActivity();
        reservationAllService = new ReservationAllService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        baseActivity.loadLocale();
        // Stores a fresh, separate instance in the shared AppConstant slot, not this dialog.
        AppConstant.RESERVATION_PAGE = ReservationDialog.newInstance();
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_calendar, container, false);
        }
        ButterKnife.bind(this, view);
        merchantDetailService = new MerchantDetailService();
        try {
            // Drops the first character of the stored mobile number. Because everything below sits
            // in one try, an empty or null number throws here and skips all the theme colours,
            // leaving the layout defaults.
            mobile = userInfoService.getMobile().substring(1);
            colorTheme = baseActivity.getColorApp();
            tvDateHeader.setTextColor(colorTheme);
            compactCalendarView.setCurrentDayTextColor(colorWhite);
            compactCalendarView.setCurrentDayBackgroundColor(black);
            compactCalendarView.disableBackgroundForSelectedDay(true);
            compactCalendarView.setCurrentSelectedDayTextColor(colorWhite);
            compactCalendarView.setCurrentSelectedDayBackgroundColor(colorTheme);
            imageViewArrowNext.setColorFilter(colorTheme);
            imageViewArrowPrev.setColorFilter(colorTheme);

            btnUpdate.setBackgroundColor(baseActivity.getColorApp());
            btnCancel.setTextColor(ContextCompat.getColor(baseActivity, R.color.white));
            btnCancel.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.colorGray));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, so any exception from loading the calendar reaches the caller.
        loadCalendar();

        // Clears the calendar's events whenever the activity's back stack changes, until
        // onDestroyView removes the listener.
        onBackStackChangedListener = () -> {
            compactCalendarView.removeAllEvents();
        };
        baseActivity.getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible, refreshes the month header and detaches then reattaches this
        // fragment so its view is rebuilt; before the views are bound these calls throw and the
        // exception is only printed.
        if (isVisibleToUser) {
            LogHelper.log("tim", "refresh after reserve");
            try {
                compactCalendarView.invalidate();
                tvDateHeader.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                baseActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogHelper.log("tim", "onActivityCreated");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the add in onCreateView; without it the activity's fragment manager would
        // keep every earlier listener, and this fragment with it, after each rebuild.
        baseActivity.getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        LogHelper.log("laa", "onDetach dumaan");
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void loadCalendar() {

        // The zone ID comes from the merchant record; TimeZone.getTimeZone falls back to GMT for
        // an ID it does not recognise, so a bad value silently yields GMT.
        TimeZone timeZone = TimeZone.getTimeZone(merchantDetailService.getTimezoneGmt("72"));
        currentCalender.setTimeZone(timeZone);
        dateFormatForMonth.setTimeZone(timeZone);
        getSDFByMonth.setTimeZone(timeZone);
        getSDFByYear.setTimeZone(timeZone);
        getSDFDateFull.setTimeZone(timeZone);
        getDateToTimeWithSeconds.setTimeZone(timeZone);
        dateFormatForDisplaying.setTimeZone(timeZone);

        LogHelper.log("tim", "timeZone >>> " + timeZone);
        LogHelper.log("tim", "timeZone gmt >>> " + baseActivity.getCurrentTimezoneOffset(timeZone));

        compactCalendarView.setTimeZone(timeZone);
        // Day and month names in the grid use US English whatever the device locale, while the
        // header uses dateFormatForMonth in the default locale.
        compactCalendarView.setLocale(Locale.US);
        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        arrayList.addAll(reservationAllService.findAll());

        // Starts from an empty calendar on each load, then shows the header for the month
        // currently displayed, formatted as "MMMM yyyy".
        compactCalendarView.removeAllEvents();
        compactCalendarView.invalidate();
        tvDateHeader.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date dateClicked) {
                dateTick = dateClicked;

                // Turns back on the selected-day highlight that month scrolling and the arrows
                // switch off.
                compactCalendarView.disableBackgroundForSelectedDay(false);
                date = getSDFDateFull.format(dateTick);
                // Current instant; the merchant-zone formatters below turn it into the merchant's
                // local date and clock time.
                Calendar currentDateCal = Calendar.getInstance();
                currentDateCal.setTimeZone(timeZone);
                try {
                    // Formatting and then parsing with "yyyy-MM-dd" drops the time of day, giving
                    // midnight in the merchant zone. Example: at 23:30 merchant time, currentDate
                    // is 00:00 of that merchant day even if the device's own date has already
                    // moved on.
                    dateClick = getSDFDateFull.parse(getSDFDateFull.format(dateClicked));
                    currentDate = getSDFDateFull.parse(getSDFDateFull.format(currentDateCal.getTime()));

                    // Today passes through the equals branch and any later day through after; only
                    // earlier days reach the toast. dateTick is compared untruncated, as the
                    // calendar reported it.
                    if (dateTick.after(currentDate) || dateTick.equals(currentDate)) {
                        // Joins the tapped day with the merchant's current clock time, so tapping
                        // a day while the merchant clock reads 14:05:30 gives "yyyy-MM-dd
                        // 14:05:30" for that day.
                        dateTime = getSDFDateFull.format(dateTick) + " " + getDateToTimeWithSeconds.format(currentDateCal.getTime());
                        currentTime = getDateToTimeWithSeconds.parse(getDateToTimeWithSeconds.format(currentDateCal.getTime()));

                        // Throws a NullPointerException if no listener was set through
                        // setOnApiCallListener.
                        onApiCallListener.onApiCall(true, dateTime);
                    } else {
                        baseActivity.showToast("You cannot reserve on the previous date.");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Hides the selected-day highlight on scroll, and the header then follows the new
                // month's first day.
                compactCalendarView.disableBackgroundForSelectedDay(true);
                LogHelper.log("cal", "scrollMonth >> " + firstDayOfNewMonth);
                simpleDateFormat.setTimeZone(timeZone);
                LogHelper.log("cal", "scrollMonth full  >> " + simpleDateFormat.format(firstDayOfNewMonth));
                LogHelper.log("cal", "mobile >> " + mobile);
                tvDateHeader.setText(dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // dateTime stays null until a day on or after today has been tapped; until then
                // Update does nothing.
                if (dateTime != null) {
                    onApiCallListener.onClickUpdate(true, dateTime);
                }
                break;
            case R.id.iv_arrow_prev:
                compactCalendarView.showPreviousMonth();
                // Hides the selected-day highlight after moving, as a swipe does.
                compactCalendarView.disableBackgroundForSelectedDay(true);
                break;

            case R.id.iv_arrow_next:
                compactCalendarView.showNextMonth();
                compactCalendarView.disableBackgroundForSelectedDay(true);
                break;

            case R.id.btn_cancel:
                // mDialog is captured in onViewCreated, which runs before the user can press
                // Cancel.
                mDialog.dismiss();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full width with wrap-content height and a transparent
        // background, so only the layout's own drawing shows; skipped if onViewCreated has not
        // stored the dialog.
        if (mDialog != null) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mDialog = getDialog();
        // Removes the title bar; requestFeature only takes effect before the window's content is
        // set.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setOnApiCallListener(OnApiCallListener _onApiCallListener) {
        this.onApiCallListener = _onApiCallListener;
    }

    /**
     * Callbacks to the host: onApiCall fires with true and the new date-time on each accepted tap,
     * and onClickUpdate with true and the last accepted date-time when Update is pressed.
     */
    public interface OnApiCallListener {
        void onApiCall(boolean isBack, String date);

        void onClickUpdate(boolean update, String date);
    }

}
