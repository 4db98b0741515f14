/*
 * Shows a DatePicker in a dialog and reports the picked date to an OnItemListener as text. Every
 * change in the picker goes through onDateChanged to setDate, which reports at once for a new
 * entry or when isReservation is false. When editing a reservation, setDate instead builds a
 * date-time in the merchant's time zone and asks the server whether the store is open then.
 * onApiRequestSuccess reports that date only if the server agrees and the date is not in the past.
 * Tapping outside does not close the dialog; its OK button dismisses it.
 */
package jallatro.oishikusushi.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.reservation.ResMessage;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickerFragment extends DialogFragment implements OnApiRequestListener,
        DatePicker.OnDateChangedListener, DatePickerDialog.OnDateSetListener {

    DatePicker datePicker;

    private Dialog mDialog;
    private boolean isReservation;
    private RetrofitSingleton retrofitSingleton;
    private ApiServiceHelper apiServiceHelper;
    private Calendar calendar;

    private SimpleDateFormat dateToTimeWithSeconds = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private String fullDate;
    /**
     * Patterns tryParse tries in order; the first that parses wins.
     */
    private String[] dateFormated = {"yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy"};
    private Date nDate;
    private SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
    private SimpleDateFormat sdfByDay = new SimpleDateFormat("EEEE", Locale.getDefault());
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * nMonth is 0-based when passed to datePicker.init, but 1-based after onDateChanged, for the
     * text in fullDate.
     */
    private int nYear, nMonth, nDay;
    /**
     * Read when the fragment is built, so "today" for a new entry is that moment.
     */
    private Calendar c = Calendar.getInstance();
    private Calendar cal;
    private String sDate;
    private boolean isClose;

    private OnItemListener onItemListener;
    private Date date;
    private String tag;
    private MerchantDetailService merchantDetailService;
    private BaseActivity baseActivity;

    /**
     * Values go straight into fields, not into an arguments Bundle; tag must be non-null, since
     * onCreateDialog calls tag.equals.
     */
    public static DatePickerFragment newInstance(Date date, String tag, boolean isReservation) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.date = date;
        fragment.tag = tag;
        fragment.merchantDetailService = new MerchantDetailService();
        fragment.retrofitSingleton = RetrofitSingleton.getInstance();
        fragment.isReservation = isReservation;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view;
        LogHelper.log("date", "date >>> " + date);
        LogHelper.log("date", "date tag >>> " + tag);
        view = getActivity().getLayoutInflater().inflate(R.layout.calendar, null);

        ButterKnife.bind(this, view);

        // The host must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = (BaseActivity) getActivity();
        apiServiceHelper = new ApiServiceHelper(this);

        // A new entry without a date starts on today, and an edit with a date starts on that date;
        // any other combination leaves year, month and day at 0.
        if (tag.equals(AppConstant.TAG_ADD_NEW) && date == null) {
            nYear = c.get(Calendar.YEAR);
            nMonth = c.get(Calendar.MONTH);
            nDay = c.get(Calendar.DAY_OF_MONTH);
        } else if (tag.equals(AppConstant.TAG_EDIT)) {
            if (date != null) {
                c.setTime(date);
                nDay = c.get(Calendar.DAY_OF_MONTH);
                nMonth = c.get(Calendar.MONTH);
                nYear = c.get(Calendar.YEAR);
            }
        }

        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);

        // Registers this fragment as the change listener, so each date change in the picker calls
        // onDateChanged.
        datePicker.init(nYear, nMonth, nDay, this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        return mDialog;
    }

    public void onClick() {
        mDialog.dismiss();
    }

    /**
     * Reports the picked date, or checks it first, depending on isReservation and tag; both
     * callers pass a calendar in the merchant's time zone.
     */
    private void setDate(Calendar cal) {
        LogHelper.log("posts", "isReservation >>> " + isReservation);
        if (isReservation) {
            if (tag.equals(AppConstant.TAG_ADD_NEW)) {
                // sDate is the text stored by the last accepted edit, or null before any.
                onItemListener.onSetDate(baseActivity.getSDFDates().format(cal.getTime()), sDate);
            } else {
                LogHelper.log("posts", "sDate >>> " + sDate);

                Date d = Calendar.getInstance().getTime();
                // The time of day is taken from now in the time zone returned for "72", not the
                // device zone; nDate is read and shown in that zone too.
                TimeZone timeZone = TimeZone.getTimeZone(merchantDetailService.getTimezoneGmt("72"));
                dateToTimeWithSeconds.setTimeZone(timeZone);
                sdfDate.setTimeZone(timeZone);

                // For example nYear 2024, nMonth 3 and nDay 5 at 14:07:30 merchant time give
                // "2024-3-5 14:07:30"; the single-digit month and day still parse under
                // yyyy-MM-dd.
                fullDate = nYear + "-" + nMonth + "-" + nDay + " " + dateToTimeWithSeconds.format(d);
                LogHelper.log("aaa", "fullDate click >>> " + fullDate);
                // Null if neither pattern in dateFormated matches.
                nDate = this.tryParse(fullDate);

                LogHelper.log("posts", "nDate click >>> " + nDate);
                LogHelper.log("aaa", "Day click >>> " + sdfByDay.format(nDate));
                LogHelper.log("aaa", "date -- " + sdfDate.format(nDate));

                // The store status is checked on the reservation server; the answer arrives in onApiRequestSuccess
                retrofitSingleton.changeBaseUrl("https://booking-api.example/admin/");
                apiServiceHelper.getStoreStatus("store_is_closed", "72", fullDate);
            }
        } else {
            // The picked day is read in the zone it was set in: the device's zone can put that
            // moment on the day before or after.
            if (tag.equals(AppConstant.TAG_ADD_NEW)) {
                SimpleDateFormat dateFormat = baseActivity.getSDFDate();
                dateFormat.setTimeZone(cal.getTimeZone());
                onItemListener.onSetDate(dateFormat.format(cal.getTime()), "");
            } else {
                // This local c hides the Calendar field c; it is a long, locale-styled date
                // format.
                DateFormat c = DateFormat.getDateInstance(DateFormat.LONG);
                c.setTimeZone(cal.getTimeZone());
                onItemListener.onSetDate(c.format(cal.getTime()), "");
            }
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        LogHelper.log("posts", "dumaan onDateChange");
        // set below changes only the date, so the calendar keeps the current time of day.
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone(merchantDetailService.getTimezoneGmt("72"));
        calendar.setTimeZone(timeZone);

        calendar.set(year, monthOfYear, dayOfMonth);

        this.nYear = calendar.get(Calendar.YEAR);
        // Stored 1-based for fullDate: picker month 2 (March) becomes nMonth 3.
        this.nMonth = calendar.get(Calendar.MONTH) + 1;
        this.nDay = calendar.get(Calendar.DAY_OF_MONTH);

        setDate(calendar);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        LogHelper.log("posts", "dumaan onDateSet");
        // Midnight of the chosen day; unlike onDateChanged this leaves nYear, nMonth and nDay as
        // they were, so an edited reservation here uses the values last stored.
        cal = new GregorianCalendar(year, month, day);
        TimeZone timeZone = TimeZone.getTimeZone(merchantDetailService.getTimezoneGmt("72"));
        cal.setTimeZone(timeZone);

        setDate(cal);
    }

    /**
     * Must be set before the picker changes, since setDate and onApiRequestSuccess call it without
     * a null check.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onSetDate(String date, String sDate);
    }

    @Override
    public void onApiRequestFailed(String tag, Throwable t) {
        t.printStackTrace();
        LogHelper.log("err", "date dialog " + t.toString());
        // The store-status request is the only one; as on a refusal, the URL goes back and the
        // picker shows again.
        retrofitSingleton.changeBaseUrl("https://rewards-site.example/");
        mDialog.show();
        baseActivity.noConnectionDialog("", baseActivity.getColorApp());
    }

    @Override
    public void onApiRequestStart(String tag) {

    }

    @Override
    public void onApiRequestSuccess(String tag, Object object) {
        // Only the store-status tag is handled; other tags do nothing.
        if (tag.equals("store_is_closed")) {
            ResMessage resMessage = (ResMessage) object;
            if (resMessage.getSuccess()) {
                calendar = Calendar.getInstance();
                retrofitSingleton.changeBaseUrl("https://rewards-site.example/");

                LogHelper.log("aaa", "nDate store " + nDate);

                Date currentDate = null;
                try {
                    // Formatting and then parsing with df drops the milliseconds, so currentDate
                    // is now to the second.
                    currentDate = df.parse(df.format(calendar.getTime()));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }

                LogHelper.log("aaa", "currentDate " + currentDate);
                // Accepts nDate at or after currentDate: a day later than today passes, and an
                // earlier day is refused and the picker shows again.
                if (nDate.compareTo(currentDate) > 0 || nDate.compareTo(currentDate) == 0) {

                    sDate = sdfDate.format(nDate);
                    LogHelper.log("posts", "sDate " + sDate);

                    // The same text, formatted in the merchant's zone, goes out as both arguments
                    // and is kept in sDate.
                    onItemListener.onSetDate(sDate, sDate);
                } else {
                    mDialog.show();
                    baseActivity.showToast("You cannot reserve on the previous date.");
                }
            } else {

                // A refusal carries the server's reason, shown as a toast once the picker is back.
                String message = (String) resMessage.getMessage();
                retrofitSingleton.changeBaseUrl("https://rewards-site.example/");
                mDialog.show();
                baseActivity.showToast(message);
            }
        }
    }

    /**
     * Tries each pattern in dateFormated in order and returns the first successful parse, or null.
     * "2024-3-5 14:07:30" matches the first; "03/05/2024" fails it at the slash and matches the
     * second.
     */
    private Date tryParse(String dateString) {
        for (String formatString : dateFormated) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(formatString);
                // Read in the zone setDate took the time of day in, the merchant's.
                format.setTimeZone(dateToTimeWithSeconds.getTimeZone());
                return format.parse(dateString);
            } catch (ParseException e) {
                LogHelper.log("err", "error parse >> " + e.toString());
                e.printStackTrace();
            }

        }

        return null;
    }
}
