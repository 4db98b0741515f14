/*
 * Drives the appointment step of a booking flow. The user picks a date, services, a specialist and
 * a time slot. The fragment then asks the server to validate the choice, creates or updates the
 * reservation, and opens the customer-information screen. The mode ("new", "edit" or "push_notif")
 * decides where the starting date, services, duration and time range come from. Server calls go
 * through ApiServiceHelper, whose replies arrive in onApiRequestSuccess keyed by request name;
 * some replies start the next request, so the steps form a chain. The swipe-refresh spinner
 * doubles as a busy flag that blocks taps while a call runs.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.dialogs.reservation.ReservationDialog;
import jallatro.oishikusushi.dialogs.reservation.SubServicesMultipleFragment;
import jallatro.oishikusushi.dialogs.reservation.TimeSelectDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.realm.reservation.ResvPerMerchantCategoryService;
import jallatro.oishikusushi.models.realm.reservation.SelectSubCategoryService;
import jallatro.oishikusushi.models.realm.reservation.SelectTimeService;
import jallatro.oishikusushi.models.realm.reservation.SpecialistAvailabilityService;
import jallatro.oishikusushi.models.reservation.FilterSubServices;
import jallatro.oishikusushi.models.reservation.ResMessage;
import jallatro.oishikusushi.models.reservation.RespReservationPerId;
import jallatro.oishikusushi.models.reservation.RespResvDetail;
import jallatro.oishikusushi.models.reservation.RespResvSpecialist;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.models.reservation.RespService;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;
import jallatro.oishikusushi.models.reservation.Specialist;
import jallatro.oishikusushi.models.reservation.TimePerDay;
import jallatro.oishikusushi.models.reservation.TimeSelected;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnApiRequestListener so the ApiServiceHelper built with this fragment reports back
 * here. The fields below are shared by the click handlers, the dialog callbacks and the API
 * callbacks, so the order in which the user acts changes what each request sends.
 */
public class ReservationAppointmentFragment extends BaseFragment<MainActivity> implements OnApiRequestListener{

    /**
     * Source of the date, product ids, duration, time and specialist in "edit" mode. Other paths
     * test it for null before choosing how to build the services and time dialogs.
     */
    private RespResvThisMonth respResvThisMonth;
    /**
     * Reservation used in "push_notif" mode; supplies its date, service names, service ids, time,
     * duration, notes, id and specialist name.
     */
    private RespReservationPerId reservationPerId;
    /**
     * Merchant detail rows loaded from merchantDetailService when the view is created; each row
     * carries a list of Specialist entries.
     */
    private ArrayList<RespResvDetail> merchantDetails = new ArrayList<>();

    /**
     * Recreated on every click because DialogFragment.show(FragmentTransaction, String) commits
     * the transaction it is given, and a committed transaction cannot be used again.
     */
    private FragmentTransaction ft;
    /**
     * Service rows loaded from resvPerMerchantCategoryService when the view is created.
     */
    private ArrayList<RespService> arrayListServices = new ArrayList<>();
    /**
     * Start time picked in the time dialog. It is null until a slot is picked, and the edit and
     * push paths then fall back to the reservation's stored time.
     */
    private String timeClick;
    private String timeFormat;
    private String productName;

    private ArrayAdapter<String> specialistAdapter;

    private TimeSelectDialog timeSelectDialog;
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    @BindView(R.id.spinner_specialist)
    Spinner spinnerSpecialist;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private String[] dateFormated = {"yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy"};
    private String mode;
    private OnApiCallDialogListener onApiCallDialogListener;
    /**
     * Id of the chosen specialist. It is empty for the first spinner entry or when no services are
     * listed, and it is sent twice in each availability request.
     */
    private String salesPersonId;
    private String salesPersonName;
    /**
     * Appointment date as a string. It comes from the "dateOnClick" argument, from
     * changeAppointmentDate or from the reservation dialog. Without arguments (edit and push
     * modes) it starts as the reservation's own date.
     */
    private String date;
    private UserInfoService userInfoService;
    /**
     * Parses the displayed appointment date, written as full month name, two-digit day and year in
     * the device locale.
     */
    private SimpleDateFormat getSDFDate = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
    private SimpleDateFormat getSDFByDay = new SimpleDateFormat("EEEE", Locale.getDefault());
    private SimpleDateFormat getDateToTimeWithSeconds = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private SelectSubCategoryService selectSubCategoryService;
    /**
     * Selected service ids ending in a separator, e.g. "3,5,"; readers drop the last character to
     * get "3,5". It is set from the services dialog's builder, or in "push_notif" mode from the
     * reservation's ids plus a comma. In "edit" mode it stays null until services are picked,
     * which sends those readers to the reservation's own product ids.
     */
    private StringBuilder productId;
    private ArrayList<RespSpecialistAvailability> arrTime = new ArrayList<>();
    private SpecialistAvailabilityService specialistAvailabilityService;
    private String dateFormat;
    private SelectTimeService selectTimeService;
    private String timeResvOnLoad;
    private String timeRange;
    private String startTime;
    private String endTime;
    private MerchantDetailService merchantDetailService;
    private MerchantInfoService merchantInfoService;
    private ResvPerMerchantCategoryService resvPerMerchantCategoryService;
    private ReservationCustomerInformation reservationCustomerInformation;
    private String products;
    private int approxTime;
    private String rhId;
    private String resGetNormalTime;
    private RetrofitSingleton retrofitSingleton;
    /**
     * Slot shown to the user as "start - end"; later passed to ReservationCustomerInformation.
     */
    private String timeRanged;

    @BindView(R.id.tv_appointment_date)
    TextView appointmentDate;
    @BindView(R.id.tv_select_services)
    TextView tvSelectServices;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_approximate_time)
    TextView tvApproxTime;
    @BindView(R.id.btn_next)
    Button btnNext;
    String minutes;
    /**
     * Last onFinish flag reported by the reservation dialog, forwarded to onApiCallDialogListener.
     */
    private boolean isDialogCalled;
    @BindView(R.id.tv_services_selected)
    TextView tvServicesTime;
    @BindView(R.id.tv_services_time)
    TextView tvServicesListed;
    /**
     * Total minutes of the selected services as reported by the services dialog. When a range is
     * already shown for an existing reservation, the time paths replace it with that reservation's
     * stored duration.
     */
    private int timeApprox;
    private Date nDate;
    /**
     * Refresh view handed over by the time dialog's onRefresh, so the availability reply can stop
     * its spinner and load fresh slots.
     */
    private SwipeRefreshLayout swipeRefreshLayoutTime;
    /**
     * Date string sent to the availability and time-checker requests. It is filled in push setup,
     * on specialist selection or by the date dialog's Update, or lazily from the displayed date
     * when the time checker runs and it is still null.
     */
    private String dateReserved;
    private Date dateReserve;
    /**
     * Set to "0" when the first spinner entry is chosen. Otherwise it holds the size of the
     * spinner list, including the "Any Specialist" entry: two names give "3".
     */
    private String specsCount;
    private ApiServiceHelper apiServiceHelper;
    private boolean reSched;

    public ReservationAppointmentFragment(){}

    /**
     * Sets the mode, both reservation sources and the reschedule flag directly on the new instance
     * rather than in an arguments Bundle. onCreateView reads "dateOnClick" from the arguments,
     * which this method does not create.
     */
    public static ReservationAppointmentFragment newInstance(String mode, RespResvThisMonth respResvThisMonth, RespReservationPerId reservationPerId, boolean reSched) {
        ReservationAppointmentFragment fragment = new ReservationAppointmentFragment();
        fragment.mode = mode;
        fragment.respResvThisMonth = respResvThisMonth;
        fragment.reservationPerId = reservationPerId;
        fragment.reSched = reSched;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Each view creation opens fresh local data services. They must exist before the refresh
        // listener, the spinner listener and the API callbacks run, because all of these use the
        // fields.
        merchantDetailService = new MerchantDetailService();
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        resvPerMerchantCategoryService = new ResvPerMerchantCategoryService();
        specialistAvailabilityService = new SpecialistAvailabilityService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        selectSubCategoryService = new SelectSubCategoryService();
        selectTimeService = new SelectTimeService();

        getBaseActivity().loadLocale();

        isDialogCalled = false;
        Date date = null;

        View view = inflater.inflate(R.layout.fragment_appointment, null, false);
        ButterKnife.bind(this, view);
        // Passing this fragment makes its onApiRequest methods the receivers of every request
        // started below.
        apiServiceHelper = new ApiServiceHelper(this);

        // getArguments() returns null when no Bundle was set. The catch then leaves this.date
        // null, and later date code falls back to the reservation objects.
        try {
            this.date = getArguments().getString("dateOnClick");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only reschedules and existing reservations show an arrow on the date, matching
        // clickDate, which opens the date dialog only in these cases. The tint call needs API 23
        // (M) or later.
        if(reSched || "edit".equals(mode) || "push_notif".equals(mode)){
            appointmentDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_right, 0);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appointmentDate.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getBaseActivity(), R.color.black)));
            }
        } else {
            appointmentDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


        ArrayList<String> stringSpecialist = new ArrayList<>();

        // Pull-to-refresh rebuilds the specialist spinner from stringSpecialist, which stays empty
        // here, so the spinner holds only "Any Specialist". It also hides and clears the shown
        // services, time range and duration, so the user must pick them again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            try {
                getServices();
                fillSpecialistSpinner(getSpecialists(stringSpecialist));
                tvServicesTime.setText("");
                tvServicesTime.setVisibility(View.GONE);
                tvServicesListed.setVisibility(View.GONE);
                tvServicesListed.setText("");
                swipeRefreshLayout.setRefreshing(false);
                tvApproxTime.setText("");
                tvApproxTime.setVisibility(View.GONE);
            } catch (Exception e){
                e.printStackTrace();
            }
        });

        // The literal "72" is passed as the merchant id argument to every local query and server
        // request in this class.
        merchantDetails.clear();
        merchantDetails.addAll(merchantDetailService.findAllByMerchantId("72"));
        arrayListServices.clear();
        arrayListServices.addAll(resvPerMerchantCategoryService.findAllByMerchantId("72"));
        retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
        apiServiceHelper.getReservationService("get_services_per_merchant_per_category", "72");
        LogHelper.log("mobile", "listing services " + arrayListServices.size());

        getServices();

        try{
            if(mode != null){
                // In "new" mode the date comes only from the "dateOnClick" argument. The spinner
                // starts with just "Any Specialist", and the duration line stays hidden until
                // services are chosen.
                if (mode.equals("new")) {

                    try {
                        date = getBaseActivity().getSDFDateFull().parse(this.date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        fillSpecialistSpinner(getSpecialists(stringSpecialist));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    appointmentDate.setText(getBaseActivity().getSDFDate().format(date));
                    btnNext.setBackgroundColor(getBaseActivity().getColorApp());
                    tvApproxTime.setVisibility(View.GONE);
                } else if (mode.equals("edit")) {

                    try {
                        date = getBaseActivity().getSDFDateFull().parse(respResvThisMonth.getReservationDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    appointmentDate.setText(getBaseActivity().getSDFDate().format(date));

                    tvServicesListed.setVisibility(View.VISIBLE);

                    try {
                        LogHelper.log("abc", "pumasok sa edit >>>>");
                        LogHelper.log("abc", "respResvThisMonth.getProductId() >>> " + respResvThisMonth.getProductId() + "qq");

                        String product;

                        // Strips one trailing ", " from the stored product ids, e.g. "12, 15, "
                        // becomes "12, 15". It then asks the server which specialists serve those
                        // products; the reply arrives as "get_specialist_per_service_" and fills
                        // the spinner.
                        if(respResvThisMonth.getProductId().endsWith(", ")){
                            product = respResvThisMonth.getProductId().substring(0, respResvThisMonth.getProductId().length() - 2);
                        } else {
                            product = respResvThisMonth.getProductId();
                        }
                        LogHelper.log("abc", "product >>> " + product);

                        // The shared Retrofit instance serves more than one base URL, so every
                        // request in this class switches it first. The availability reply switches
                        // it away again.
                        retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                        apiServiceHelper.getSpecialistPerServiceReservation("get_specialist_per_service_", "72", product, getBaseActivity().getCurrentDate());
                    } catch (Exception e){
                        e.printStackTrace();
                    }


                    // The regex removes one trailing comma and space from the product names, so
                    // "Cut, Color, " shows as "Cut, Color".
                    String product = respResvThisMonth.getProducts().replaceAll(", $", "");

                    tvServicesListed.setText(product);

                    tvApproxTime.setVisibility(View.VISIBLE);
                    // An empty duration is shown as 0; otherwise the number is shown with a unit,
                    // e.g. "45" shows "45 minutes".
                    approxTime = respResvThisMonth.getDuration().isEmpty() ? 0 : Integer.valueOf(respResvThisMonth.getDuration());
                    String durationText = String.valueOf(approxTime) + " minutes";
                    LogHelper.log("abc", "approxTime >>> " + approxTime);
                    tvApproxTime.setText(durationText);

                    int durationMinutes = approxTime;
                    try {

                        Date date2 = getBaseActivity().getDateToTimeWithSeconds().parse(getBaseActivity().formatHoursAndMinutes(durationMinutes));

                        LogHelper.log("we", "date >>> " + date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Builds a date-time string from today's date and the stored start time and
                    // passes it with the duration to getMinutesDifference. The returned value is
                    // shown as the end of the range, and timeResvOnLoad keeps this first range.
                    String startDateTime = getBaseActivity().getCurrentDate() + " " + respResvThisMonth.getNormalTime();

                    resGetNormalTime = respResvThisMonth.getNormalTime();

                    String time = getBaseActivity().getMinutesDifference(startDateTime, durationMinutes);
                    timeRanged = respResvThisMonth.getNormalTime() + " - " + time;
                    timeResvOnLoad = timeRanged;
                    tvServicesTime.setText(timeRanged);
                    tvServicesTime.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);

                    LogHelper.log("zxc", "colorTheme >>> " + getBaseActivity().getColorApp());
                    btnNext.setBackgroundColor(getBaseActivity().getColorApp());
                } else if (mode.equals("push_notif")) {

                    try {
                        date = getBaseActivity().getSDFDateFull().parse(reservationPerId.getReservationDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    appointmentDate.setText(getBaseActivity().getSDFDate().format(date));

                    tvServicesListed.setVisibility(View.VISIBLE);
                    tvServicesListed.setText(reservationPerId.getServices());

                    // Stores the reservation's date in the full format, so the push-mode
                    // availability request and the time checker use it instead of the displayed
                    // text.
                    dateReserved = getBaseActivity().getSDFDateFull().format(date);

                    try {
                        LogHelper.log("abc", "pumasok sa edit >>>>");
                        LogHelper.log("abc", "respResvThisMonth.getProductId() >>> " + reservationPerId.getServicesId() + "qq");

                        String product;

                        if(reservationPerId.getServicesId().endsWith(", ")){
                            product = reservationPerId.getServicesId().substring(0, reservationPerId.getServicesId().length() - 2);
                        } else {
                            product = reservationPerId.getServicesId();
                        }

                        // Adds back the trailing comma that readers of productId strip, e.g. "12,
                        // 15" becomes "12, 15,".
                        productId = new StringBuilder(product + ",");

                        LogHelper.log("abc", "product >>> " + product);

                        retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                        // Edit mode asks for specialists on the current date, but this request
                        // uses the reservation's own date.
                        apiServiceHelper.getSpecialistPerServiceReservation("get_specialist_per_service_", "72", product, getBaseActivity().getSDFDateFull().format(date));
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    int durationMinutes = reservationPerId.getDuration().isEmpty() ? 0 : Integer.valueOf(reservationPerId.getDuration());
                    try {

                        Date date2 = getBaseActivity().getDateToTimeWithSeconds().parse(getBaseActivity().formatHoursAndMinutes(durationMinutes));

                        LogHelper.log("we", "date >>> " + date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The stored reservation time is parsed by tryParse and formatted by
                    // getDateFormatterByTime12. That value is both the start of the shown range
                    // and part of the string given to getMinutesDifference.
                    Date reservationTime = getBaseActivity().tryParse(reservationPerId.getReservationTime());
                    LogHelper.log("oppa", "time " + reservationTime);
                    String startDateTime = getBaseActivity().getCurrentDate() + " " + getBaseActivity().getDateFormatterByTime12(reservationTime);
                    LogHelper.log("oppa", "dateTime " + startDateTime);

                    String time = getBaseActivity().getMinutesDifference(startDateTime, durationMinutes);
                    timeRanged = getBaseActivity().getDateFormatterByTime12(reservationTime) + " - " + time;
                    timeResvOnLoad = timeRanged;
                    tvServicesTime.setText(timeRanged);
                    tvServicesTime.setVisibility(View.VISIBLE);


                    resGetNormalTime = getBaseActivity().getDateFormatterByTime12(reservationTime);

                    tvApproxTime.setVisibility(View.VISIBLE);
                    approxTime = reservationPerId.getDuration().isEmpty() ? 0 : Integer.valueOf(reservationPerId.getDuration());
                    String durationText = String.valueOf(approxTime) + " minutes";

                    tvApproxTime.setText(durationText);
                    btnNext.setVisibility(View.VISIBLE);

                    LogHelper.log("zxc", "colorTheme >>> " + getBaseActivity().getColorApp());
                    btnNext.setBackgroundColor(getBaseActivity().getColorApp());
                }
                // Edit and push modes keep their date in this.date too, in the full format.
                if (this.date == null) {
                    this.date = getBaseActivity().getSDFDateFull().format(date);
                }
            } else {
                getBaseActivity().showToast("Error, Please try again.");
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    private ArrayList<String> specialistNames(){
        ArrayList<String> strings = new ArrayList<>();
        if(mode.equals("edit")){
            if(respResvThisMonth.getSalePersonIds().isEmpty()){
                for (RespResvDetail res: merchantDetails){
                    try {
                        List<Specialist> specialist = res.getSpecialist();
                        for (Specialist specialist1: specialist){
                            String lastname = specialist1.getLastName();
                            String name = specialist1.getFirstName() + " " + lastname;
                            if (name.trim().length() > 0 && !strings.contains(name)) {
                                strings.add(name);
                            }
                        }
                    } catch (Exception e){
                        LogHelper.log("ere", "dd" + e.toString());
                        e.printStackTrace();
                    }
                }
            } else {
                List<String> ids = Arrays.asList(respResvThisMonth.getSalePersonIds().split("\\s*,\\s*"));

                LogHelper.log("zxcv", "ids >>>> " + ids.size());

                for (RespResvDetail res: merchantDetails){
                    try {
                        for(int i = 0; i < ids.size(); i++){
                            LogHelper.log("zxcv", "ids >>>> " + ids.get(i));
                            List<Specialist> specialist = res.getSpecialist();
                            for (Specialist specialist1: specialist) {
                                LogHelper.log("debug_specialist", "free if >>>> " + specialist1.getFree());
                                LogHelper.log("zxcv", "specialist1.getId() >>>> " + specialist1.getId());
                                if (ids.get(i).contains(specialist1.getId())) {
                                    String lastname = specialist1.getLastName();
                                    String name = specialist1.getFirstName() + " " + lastname;
                                    if (name.trim().length() > 0 && !strings.contains(name)) {
                                        strings.add(name);
                                    }
                                }
                            }
                        }
                    } catch (Exception e){
                        LogHelper.log("ere", "dd" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        } else {

            for (RespResvDetail res : merchantDetails) {
                try {
                    List<Specialist> specialist = res.getSpecialist();
                    for (Specialist specialist1 : specialist) {
                        LogHelper.log("debug_specialist", "free else >>>> " + specialist1.getFree());
                        String lastname = specialist1.getLastName();
                        String name = specialist1.getFirstName() + " " + lastname;
                        if (name.trim().length() > 0 && !strings.contains(name)) {
                            strings.add(name);
                        }
                    }
                } catch (Exception e) {
                    LogHelper.log("ere", "dd" + e.toString());
                    e.printStackTrace();
                }
            }
        }
        return strings;
    }

    /**
     * One handler for the four tappable views. Each branch first refuses with a toast while the
     * swipe spinner runs, because onApiRequestStart turns it on for every request and the fields
     * the branches read may still be changing.
     */
    @OnClick({R.id.btn_next, R.id.tv_select_services, R.id.tv_select_time, R.id.tv_appointment_date})
    public void onClick(View view) {
        ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.tv_appointment_date:
                LogHelper.log("aaa", "appointment status >>> " + reSched);
                if(swipeRefreshLayout.isRefreshing()){
                    getBaseActivity().showToast(getBaseActivity().getBaseContext().getResources().getString(R.string.loading_reservation));
                } else {
                    clickDate();
                }
                break;
            case R.id.tv_select_services:
                if(swipeRefreshLayout.isRefreshing()){
                    getBaseActivity().showToast(getBaseActivity().getBaseContext().getResources().getString(R.string.loading_reservation));
                } else {
                    // Clears the stored sub-category selections when no services are listed, so an
                    // empty list on screen never leaves an older selection in storage.
                    if(tvServicesListed.getText().equals("") || tvServicesListed.getVisibility() == View.GONE){
                        selectSubCategoryService.deleteAll();
                    }

                    SubServicesMultipleFragment dialog;
                    // Gives the services dialog the edited reservation when there is one, together
                    // with the current date string and the current specialist count.
                    if(respResvThisMonth != null){
                        dialog = SubServicesMultipleFragment.newInstance(appointmentDate.getText().toString(), respResvThisMonth, specsCount);
                    } else {
                        dialog = SubServicesMultipleFragment.newInstance(date, null, specsCount);
                    }

                    dialog.show(ft, "Select Services");

                    dialog.setOnSelectCategoryListener(new SubServicesMultipleFragment.OnSelectCategoryListener() {
                        @Override
                        public void onSelectedCategory(String selectedCategory, FilterSubServices filterSubServices, StringBuilder s) {

                            StringBuilder productId = new StringBuilder();
                            StringBuilder productName = new StringBuilder();
                            for (int i = 0; i < filterSubServices.getInterests().size(); i++) {
                                productName.append(filterSubServices.getInterests().get(i).getServiceName());
                                productId.append(filterSubServices.getInterests().get(i).getServiceIds());
                                if (i != filterSubServices.getInterests().size() - 1) {
                                    productName.append(",");
                                    productId.append(",");
                                }
                                LogHelper.log("qwer", "filterSubServices.getInterests().get(i).getId() >>> " + filterSubServices.getInterests().get(i).getServiceIds());
                            }

                            // The builder s from the dialog becomes productId. The later calls
                            // that drop its last character therefore rely on it ending with a
                            // separator.
                            ReservationAppointmentFragment.this.productId = s;
                            LogHelper.log("qwer", "prod id >>> " + ReservationAppointmentFragment.this.productId.toString());

                            tvServicesListed.setVisibility(View.VISIBLE);
                            tvServicesListed.setText(selectedCategory);

                            dialog.dismiss();
                            // Persists the chosen services in selectSubCategoryService; they are
                            // cleared again on the next open if the services view is empty.
                            selectSubCategoryService.saveAll(filterSubServices.getInterests());
                        }

                        // When the dialog reports a click, records its duration and rebuilds the
                        // spinner from AppConstant.SPECIALIST. The last character of that list is
                        // dropped and the rest is split on commas with optional spaces, e.g.
                        // "Stylist A,Stylist B," gives two names, and getSpecialists then puts
                        // "Any Specialist" in front.
                        @Override
                        public void onSpecialist(boolean onclick, int timeApprox) {
                            LogHelper.log("debug_specialist", "onSpecialist >>> " + onclick);
                            if (onclick) {
                                String durationText = String.valueOf(timeApprox) + " " + minutes;

                                ReservationAppointmentFragment.this.timeApprox = timeApprox;

                                LogHelper.log("zxc", "product id " + String.valueOf(productId));

                                tvApproxTime.setVisibility(View.VISIBLE);
                                tvApproxTime.setText(durationText);

                                if(!AppConstant.SPECIALIST.isEmpty()){
                                    LogHelper.log("debug_specialist", "onSpecialist list >>> " + AppConstant.SPECIALIST);
                                    String s = AppConstant.SPECIALIST.substring(0, AppConstant.SPECIALIST.length() - 1);
                                    List<String> list = Arrays.asList(s.split("\\s*,\\s*"));
                                    LogHelper.log("debug_specialist", "onSpecialist list items >>> " + list.size());
                                    LogHelper.log("debug_specialist", "get >> " + getSpecialists(list));
                                    fillSpecialistSpinner(getSpecialists(list));

                                }
                            }
                        }

                        @Override
                        public void onScheduledTime(boolean onClick, int time) {
                            LogHelper.log("zxc", "onScheduledTime >>> " + onClick);
                            LogHelper.log("as", "onScheduledTime time >>> " + time);
                        }
                    });
                }
                break;
            case R.id.tv_select_time:
                if(swipeRefreshLayout.isRefreshing()){
                    getBaseActivity().showToast(getBaseActivity().getBaseContext().getResources().getString(R.string.loading_reservation));
                } else {

                    // Reloads the slots matched by findAllIsAvailable("0") from the availability
                    // rows that the last "get_specialist_availability_" reply stored.
                    arrTime.clear();
                    arrTime.addAll(specialistAvailabilityService.findAllIsAvailable("0"));

                    // Clears the saved time selections when no range is shown, so the dialog does
                    // not start from an earlier pick.
                    if(tvServicesTime.getText().equals("") || tvServicesTime.getVisibility() == View.GONE){
                        selectTimeService.deleteAll();
                    }

                    String timeString;

                    // A time can be chosen only once a duration is shown. Its number becomes
                    // timeString, e.g. "45 minutes" gives "45".
                    if(!tvApproxTime.getText().toString().isEmpty() && tvApproxTime.getVisibility() != View.GONE){

                        timeString = tvApproxTime.getText().toString().split(" ")[0];
                        // With an existing reservation and a range already on screen, the dialog
                        // gets that reservation, and its stored duration replaces timeApprox.
                        // Otherwise the dialog gets null and the duration from the services
                        // dialog.
                        if(respResvThisMonth != null ){
                            if(tvServicesTime.getVisibility() == View.GONE){
                                timeSelectDialog = TimeSelectDialog.newInstance(arrTime, timeString, null, timeApprox);
                            } else {
                                timeApprox = approxTime;
                                timeSelectDialog = TimeSelectDialog.newInstance(arrTime, timeString, respResvThisMonth, timeApprox);
                            }
                        } else {
                            timeSelectDialog = TimeSelectDialog.newInstance(arrTime, timeString, null, timeApprox);
                        }

                        timeSelectDialog.setTimeListener(new TimeSelectDialog.OnTimeListener() {
                            // Shows the picked slot as "start - end" and keeps the start for the
                            // time-per-day step. It then replaces the stored time selections with
                            // the dialog's list before closing the dialog.
                            @Override
                            public void onClick(String endTime, String startTime, ArrayList<TimeSelected> timeSelectedArrayList) {

                                tvServicesTime.setVisibility(View.VISIBLE);
                                timeRanged = startTime + " - " + endTime;
                                tvServicesTime.setText(timeRanged);

                                timeClick = startTime;

                                selectTimeService.deleteAll();
                                selectTimeService.saveList(timeSelectedArrayList);

                                timeSelectDialog.dismiss();
                            }

                            // Keeps the dialog's refresh view so the availability reply can stop
                            // it, then works out the date to query. A reschedule re-reads the
                            // displayed date through the display and full formats. Other cases use
                            // this.date, or the edit reservation's date when that is null.
                            @Override
                            public void onRefresh(SwipeRefreshLayout swipeRefreshLayoutTime) {
                                ReservationAppointmentFragment.this.swipeRefreshLayoutTime = swipeRefreshLayoutTime;

                                String date = "";
                                if(reSched){
                                    try {
                                        date = getBaseActivity().getDateFormatter(getBaseActivity().getSDFDateFull().parse(getBaseActivity().getSDFDate().format(getBaseActivity().getSDFDate().parse(appointmentDate.getText().toString()))));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        LogHelper.log("date", "date onload" + ReservationAppointmentFragment.this.date);
                                        if (ReservationAppointmentFragment.this.date != null) {
                                            try {
                                                date = getBaseActivity().getDateFormatter(getBaseActivity().getSDFDateFull().parse(ReservationAppointmentFragment.this.date));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            date = getBaseActivity().getDateFormatter(getBaseActivity().getSDFDateFull().parse(respResvThisMonth.getReservationDate()));
                                            getBaseActivity().showToast("Error on date Parsing.");
                                        }
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                // In "push_notif" mode the date saved during setup is sent instead
                                // of the date worked out above.
                                if(mode.equals("push_notif")) {
                                    apiServiceHelper.getSpecialistAvailabityReservation("get_specialist_availability_", "72", salesPersonId, specsCount, salesPersonId, dateReserved, dateReserved);
                                } else {
                                    apiServiceHelper.getSpecialistAvailabityReservation("get_specialist_availability_", "72", salesPersonId, specsCount, salesPersonId, date, date);
                                }
                            }

                            // Fills dateReserved from the displayed date on first use, parsing it
                            // with the month-name format and rewriting it in the full format. It
                            // then asks the server whether the slot of the given duration is free;
                            // the answer arrives as "advance_time_availablity_checker".
                            @Override
                            public void onApiCheckerTime(String endTime, int durationTime, String time, int duration) {
                                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                LogHelper.log("post", "reservation dateReserve >> " + dateReserve);
                                LogHelper.log("post", "reservation sDate >> " + appointmentDate.getText().toString());
                                LogHelper.log("post", "reservation dateReserved >> " + dateReserved);

                                if(dateReserved == null){
                                    try {
                                        dateReserved = getBaseActivity().getSDFDateFull().format(getSDFDate.parse(appointmentDate.getText().toString()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                apiServiceHelper.checkTimeSelected("advance_time_availablity_checker", dateReserved, salesPersonId, time, String.valueOf(duration));
                            }

                        });
                        timeSelectDialog.show(ft, "Select Time Schedule");
                    } else {
                        getBaseActivity().showToast("Please select services first, before you can book a time.");
                    }
                }
                break;
            case R.id.btn_next:

                if(swipeRefreshLayout.isRefreshing()){
                    getBaseActivity().showToast(getBaseActivity().getBaseContext().getResources().getString(R.string.loading_reservation));
                } else {
                    if (getBaseActivity().isNetworkAvailable()) {
                        // For edits, reschedules and push reservations, the store's opening state
                        // is checked first, and only a "0000" reply continues to
                        // "get_time_per_day_no_sess". New bookings go straight to that request
                        // once both services and time are shown.
                        if (tvServicesTime.getVisibility() != View.VISIBLE) {
                            getBaseActivity().showToast("You cannot proceed until you select a services and time schedule.");
                        } else if (mode.equals("edit") || reSched || mode.equals("push_notif")) {

                            // Takes the text before the '-' of the shown range, e.g. "02:30 PM -
                            // 03:15 PM" gives "02:30 PM ", and sends it as "14:30:00" for the
                            // opening check.
                            String date = tvServicesTime.getText().toString().substring(0, tvServicesTime.getText().toString().indexOf('-'));
                            String s = getBaseActivity().getDateToTimeWithSeconds().format(getBaseActivity().getDateToTime().parse(date, new ParsePosition(0)));
                            LogHelper.log("devlog", "sample .>> " + getBaseActivity().removeChar(date, 4) + ":00");
                            LogHelper.log("devlog", "dateReserved .>> " + dateReserved);

                            // Converts the displayed date through tryParse into the full date
                            // format for the request.
                            String dtDate = getBaseActivity().getSDFDateFull().format(getBaseActivity().tryParse(appointmentDate.getText().toString()));

                            retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                            apiServiceHelper.checkIfBusinessHourIsClose("check_if_store_operational", dtDate, "72", s);
                        } else {

                            if (tvServicesListed.getVisibility() == View.VISIBLE && tvServicesTime.getVisibility() == View.VISIBLE) {
                                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                apiServiceHelper.getTimePerDayReservation("get_time_per_day_no_sess", "72", getSDFByDay.format(getSDFDate.parse(appointmentDate.getText().toString(), new ParsePosition(0))));
                            } else {
                                getBaseActivity().showToast("You cannot proceed until you select a services and time schedule.");
                            }
                        }
                    } else {
                        getBaseActivity().noConnectionDialog("", getBaseActivity().getColorApp());
                    }
                }
                break;
        }
    }

    private void getServices(){
        ArrayList<String> strings = new ArrayList<>();
        for (RespService res: arrayListServices){
            try {
                String name = res.getName();
                if (name.trim().length() > 0 && !strings.contains(name)) {
                    strings.add(name);
                }
            } catch (Exception e){
                LogHelper.log("ere", "dd" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the shown service names into productName, which goes to the customer-information
     * screen; it is called just before navigating there.
     */
    private void onLoadInfo(){

        productName = tvServicesListed.getText().toString().isEmpty() ? "" : tvServicesListed.getText().toString();

    }

    /**
     * Returns a new list with "Any Specialist" first, followed by the given names. The input is
     * left unchanged, so fixed-size lists from Arrays.asList can be passed in.
     */
    private ArrayList<String> getSpecialists(List<String> stringList){
        ArrayList<String> strings = new ArrayList<>();
        strings.add("Any Specialist");
        strings.addAll(stringList);
        LogHelper.log("debug_specialist", "arr size s " + strings.size());
        return strings;
    }

    /**
     * Rebuilds the specialist spinner from the given names, sorted case-insensitively in place after
     * the first entry, then preselects an entry by mode and installs the selection listener. For
     * example, ["Any Specialist", "Stylist B", "Stylist A"] is shown in the order "Any
     * Specialist", "Stylist A", "Stylist B". Each call ends by stopping the swipe spinner.
     */
    private void fillSpecialistSpinner(List<String> names) {

        LogHelper.log("debug_specialist", "array list specialist " + names.size());
        Collections.sort(names.subList(1, names.size()), String::compareToIgnoreCase);
        specialistAdapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_ui, names);
        specialistAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specialistAdapter.notifyDataSetChanged();
        spinnerSpecialist.setAdapter(specialistAdapter);

        if (mode.equals("new")) {
            spinnerSpecialist.setSelection(-1);
        } else if (mode.equals("push_notif")){

            LogHelper.log("sales", "reservationPerId.getSpecialistName() >>> " + reservationPerId.getSpecialistName());

            // For push reservations, selects the entry equal to the stored specialist name.
            // ArrayAdapter.getPosition returns -1 when no entry matches, including when the name
            // is empty.
            for (String s : names) {
                String compareValue;

                if (!reservationPerId.getSpecialistName().isEmpty()) {
                    compareValue = reservationPerId.getSpecialistName();
                } else {
                    compareValue = "";
                }
                LogHelper.log("sales", "arrayList.get(i) >>> " + s);
                LogHelper.log("sales", "compareValue >>> " + compareValue);

                int spinnerPosition = specialistAdapter.getPosition(compareValue);
                spinnerSpecialist.setSelection(spinnerPosition);
            }
        } else {

            LogHelper.log("sales", "respResvThisMonth.getSalesPerson() >>> " + respResvThisMonth.getSalesPerson());

            // For edits, selects the entry equal to the reservation's stored salesperson name,
            // looked up the same way as for push reservations.
            for (String s : names) {
                String compareValue;
                if (!respResvThisMonth.getSalesPerson().isEmpty()) {
                    compareValue = respResvThisMonth.getSalesPerson();
                } else {
                    compareValue = "";
                }
                LogHelper.log("sales", "arrayList.get(i) >>> " + s);
                LogHelper.log("sales", "compareValue >>> " + compareValue);
                int spinnerPosition = specialistAdapter.getPosition(compareValue);
                spinnerSpecialist.setSelection(spinnerPosition);
            }
        }

        spinnerSpecialist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogHelper.log("cc", "itemSelected");
                // Without listed services, the choice is forced back to the first entry and
                // handled as position 0, so no specific specialist can be held before services are
                // picked.
                if (tvServicesListed.getText().equals("") || tvServicesListed.getVisibility() == View.GONE) {
                    LogHelper.log("cc", "itemSelected 0");
                    spinnerSpecialist.setSelection(0);
                    salesPersonId = "";
                    position = 0;
                    specsCount = "0";
                }

                if (parent.getItemAtPosition(position) != null) {
                    LogHelper.log("cc", "id selected position >>> " + position);
                    // The first entry is handled as no specific specialist: empty id, name "Any
                    // Specialist" and count "0". No availability request is sent for it.
                    if (position == 0) {
                        salesPersonId = "";
                        salesPersonName = "Any Specialist";
                        specsCount = "0";
                    } else {
                        // For any other entry, the id and name are looked up by display name in
                        // merchantDetailService. The reservation date is then worked out, and
                        // availability for that specialist and date is requested.
                        specsCount = String.valueOf(names.size());
                        salesPersonId = merchantDetailService.getSpecialistId("72", parent.getItemAtPosition(position).toString());
                        salesPersonName = merchantDetailService.getSpecialistName("72", parent.getItemAtPosition(position).toString());

                        // For a reschedule, the displayed date is parsed, formatted back with the
                        // display format and reparsed with the full format. If that throws, the
                        // displayed text is parsed directly with the display format.
                        if(reSched) {
                            LogHelper.log("abc", "reSched >> " + reSched);
                            try {
                                dateReserve = getBaseActivity().getSDFDateFull().parse(getBaseActivity().getSDFDate().format(getBaseActivity().getSDFDate().parse(appointmentDate.getText().toString())));
                                dateReserved = getBaseActivity().getDateFormatter(dateReserve);
                                LogHelper.log("abc", "dateReserved >> " + dateReserved);
                            } catch (ParseException e) {
                                LogHelper.log("err", "error >> date reserve " + e.toString());
                                e.printStackTrace();
                                try {
                                    dateReserve = getBaseActivity().getSDFDate().parse(appointmentDate.getText().toString());
                                    dateReserved = getBaseActivity().getDateFormatter(dateReserve);
                                } catch (ParseException parseException) {
                                    parseException.printStackTrace();
                                }
                                LogHelper.log("abc", "dateReserved catch >> " + dateReserved);
                            }
                        } else {
                            try {
                                LogHelper.log("date", "date on load 1 " + date);
                                LogHelper.log("date", "date on load 2 " + dateReserve);
                                // Otherwise this.date is used when set. When it is null, the edit
                                // reservation's date is parsed and written with the pattern "EEE
                                // MMM dd HH:mm:ss zzz yyyy", falling back to "yyyy-MM-dd" when
                                // that throws.
                                if (date != null) {
                                    try {
                                        dateReserve = getBaseActivity().getSDFDateFull().parse(date);
                                        dateReserved = getBaseActivity().getDateFormatter(dateReserve);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    dateReserve = getBaseActivity().getSDFDateFull().parse(respResvThisMonth.getReservationDate());

                                    try{
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
                                        dateReserved = sdf.format(dateReserve);
                                    } catch (Exception e){
                                        LogHelper.log("err", "pa >>> " + e.toString());
                                        getBaseActivity().showToast("Error on date Parsing.");
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        dateReserved = sdf.format(dateReserve);
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                        apiServiceHelper.getSpecialistAvailabityReservation("get_specialist_availability_", "72", salesPersonId, specsCount, salesPersonId, dateReserved, dateReserved);
                    }
                } else {
                    salesPersonId = "";
                }
                LogHelper.log("al", "itemSelected prev specialist " + parent.getItemAtPosition(position));
                LogHelper.log("al", "itemSelected prev specialist id " + salesPersonId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogHelper.log("cc", "nothingSelected");
            }
        });
        specialistAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Every request turns the swipe spinner on, and the click handlers read it as a busy flag.
     * Only the failure callback, some reply branches and fillSpecialistSpinner turn it off again.
     */
    @Override
    public void onApiRequestStart(String requestName) {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onApiRequestFailed(String requestName, Throwable t) {
        t.printStackTrace();
        swipeRefreshLayout.setRefreshing(false);
        LogHelper.log("err", "error >>> " + requestName + " >> " + t.toString());
    }

    /**
     * Dispatches on the request name. The main chain is "check_if_store_operational" (edit,
     * reschedule and push only), then "get_time_per_day_no_sess", then a create or update request.
     * The matching "check_if_appointment_exist" reply then opens ReservationCustomerInformation.
     */
    @Override
    public void onApiRequestSuccess(String requestName, Object response) {

        if(requestName.equals("check_if_store_operational")){
            UniversalModel universalModel = (UniversalModel) response;
            String respMsg = (String) universalModel.getRespmsg();

            // A "0000" code continues only if services and time are both shown. A "911" code shows
            // the server's message and stops the spinner and the progress dialog.
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                if (tvServicesListed.getVisibility() == View.VISIBLE && tvServicesTime.getVisibility() == View.VISIBLE) {
                    retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                    apiServiceHelper.getTimePerDayReservation("get_time_per_day_no_sess", "72", getSDFByDay.format(getSDFDate.parse(appointmentDate.getText().toString(), new ParsePosition(0))));
                } else {
                    getBaseActivity().showToast("You cannot proceed until you select a services and time schedule.");
                }
            } else if (universalModel.getRespcode().equals("911")){
                getBaseActivity().showToast(respMsg);

                swipeRefreshLayout.setRefreshing(false);
                getBaseActivity().dismissProgressDialog();
            }
        } else if(requestName.equals("get_specialist_per_service_")){
            UniversalModel universalModel = (UniversalModel) response;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                try {
                    RespResvSpecialist respResvSpecialist = getBaseActivity().arrGetSpecialistPerService(universalModel);

                    LogHelper.log("abc", "respResvSpecialist.getSpecialist() >>> " + respResvSpecialist.getSpecialist());
                    // An empty specialist string leaves only "Any Specialist". Otherwise its last
                    // character is dropped and the rest is split on commas with optional spaces,
                    // e.g. "Stylist A, Stylist B," gives two names.
                    if(respResvSpecialist.getSpecialist().isEmpty()){

                        List<String> strings = new ArrayList<>();

                        LogHelper.log("abc", "onSpecialist list items >>> " + strings.size());
                        LogHelper.log("abc", "get >> " + getSpecialists(strings));
                        fillSpecialistSpinner(getSpecialists(strings));


                    } else {

                        String s = respResvSpecialist.getSpecialist().substring(0, respResvSpecialist.getSpecialist().length() - 1);
                        List<String> strings = Arrays.asList(s.split("\\s*,\\s*"));

                        LogHelper.log("abc", "onSpecialist list items >>> " + strings.size());
                        LogHelper.log("abc", "get >> " + getSpecialists(strings));
                        fillSpecialistSpinner(getSpecialists(strings));

                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            } else if (universalModel.getRespcode().equals("911")){
                LogHelper.log("err", "error");
                swipeRefreshLayout.setRefreshing(false);
            }
        } else if(requestName.equals("get_time_per_day_no_sess")){
            UniversalModel universalModel = (UniversalModel) response;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                TimePerDay timePerDay = getBaseActivity().timePerDay(universalModel);

                LogHelper.log("zxc", "time per day start >>> " + timePerDay.getStartTime());
                LogHelper.log("zxc", "time per day end >>> " + timePerDay.getEndTime());

                // Keeps the day's start and end hours. They are sent with the create or update
                // request and later passed to the customer-information screen.
                startTime = timePerDay.getStartTime();
                endTime = timePerDay.getEndTime();

                // For a new booking, this.date is parsed with the full format and the picked start
                // with getDateToTime, then both are rewritten for the request. The trailing comma
                // is dropped from productId, so "3,5," is sent as "3,5".
                if(mode.equals("new")){
                    try{

                        Date nDate = getBaseActivity().getSDFDateFull().parse(date);
                        Date date2 = getBaseActivity().getDateToTime().parse(timeClick);

                        LogHelper.log("time", "time parse  >>> " + date2);

                        dateFormat = getBaseActivity().getDateFormatter(nDate);
                        timeFormat = getBaseActivity().getDateToTimeWithSeconds().format(date2);

                        LogHelper.log("zxc", "timeFormat >>> " + timeFormat);

                        products = productId.substring(0, productId.length()-1);

                    } catch (ParseException e){
                        e.printStackTrace();
                    }

                    apiServiceHelper.createAppointmentReservation("check_if_appointment_exist", "72", products, dateFormat, timeFormat, "0", startTime, endTime, "");
                } else if(mode.equals("edit")){
                    // Uses productId when services were picked again, otherwise the reservation's
                    // ids. If those end in a space, all spaces are removed and the last character
                    // dropped, so "12, 15, " becomes "12,15".
                    rhId = respResvThisMonth.getRhId();
                    if(productId != null) {
                        products = productId.toString().substring(0, productId.toString().length() - 1);
                    } else {
                        if(respResvThisMonth.getProductId().endsWith(" ")){
                            products = respResvThisMonth.getProductId().replace(" ","").trim();
                            products = products.substring(0, products.length() - 1);
                        } else {
                            products = respResvThisMonth.getProductId();
                        }
                    }

                    Date nDate = null;
                    String first = "";
                    try {
                        nDate = getBaseActivity().getSDFDate().parse(appointmentDate.getText().toString());
                        Date date1;
                        // The start time is the picked slot if there is one, else the stored time.
                        // first is sent as an empty string, or as null when parsing fails.
                        if(timeClick != null){
                            date1 = getBaseActivity().getDateToTime().parse(timeClick);
                        } else {
                            date1 = getBaseActivity().getDateToTime().parse(respResvThisMonth.getNormalTime());
                        }

                        LogHelper.log("time", "time parse  >>> " + date1);
                        dateFormat = getBaseActivity().getDateFormatter(nDate);
                        timeFormat = getBaseActivity().getDateToTimeWithSeconds().format(date1);

                        LogHelper.log("zxc", "timeFormat >>> " + timeFormat);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        first = null;
                    }

                    apiServiceHelper.updateAppointmentReservation("check_if_appointment_exist_two", "72", products, dateFormat, timeFormat, first, rhId, "0", startTime, endTime);

                } else if(mode.equals("push_notif")){
                    // For push reservations the reservation's id is the record to update, and
                    // product ids fall back to its service names when no services were picked.
                    rhId = reservationPerId.getId();
                    if(productId != null) {
                        products = productId.toString().substring(0, productId.toString().length() - 1);
                    } else {
                        products = reservationPerId.getServices();
                    }

                    Date nDate = null;
                    String first = "";
                    try {
                        nDate = getBaseActivity().getSDFDate().parse(appointmentDate.getText().toString());
                        Date date1;
                        if(timeClick != null){
                            date1 = getBaseActivity().getDateToTime().parse(timeClick);
                        } else {
                            // Here the stored push time is parsed with the seconds format, while
                            // edit mode parses its stored time with getDateToTime.
                            date1 = getBaseActivity().getDateToTimeWithSeconds().parse(reservationPerId.getReservationTime());
                        }

                        LogHelper.log("time", "time parse  >>> " + date1);
                        dateFormat = getBaseActivity().getDateFormatter(nDate);
                        timeFormat = getBaseActivity().getDateToTimeWithSeconds().format(date1);

                        LogHelper.log("zxc", "timeFormat >>> " + timeFormat);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        first = null;
                    }

                    apiServiceHelper.updateAppointmentReservation("check_if_appointment_exist_two", "72", products, dateFormat, timeFormat, first, rhId, "0", startTime, endTime);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else if(requestName.equals("check_if_appointment_exist")){
            ResMessage resMessage = (ResMessage) response;
            String msg = (String) resMessage.getMessage();
            String date = "";

            // On success, a reschedule passes the displayed date text and the products value set
            // by the time-per-day step. Other bookings convert the date to the full format and
            // drop productId's trailing comma. Both open the customer screen as "Create
            // Reservation", with the reschedule flag as the boolean argument.
            if (resMessage.getSuccess()) {
                onLoadInfo();
                if(reSched) {
                    LogHelper.log("ab", "productId.toString()" + productId.toString());
                    reservationCustomerInformation = ReservationCustomerInformation.newInstance(appointmentDate.getText().toString(), timeFormat, products, startTime, endTime, salesPersonId, "Create Reservation", null, null, productName, true, timeRanged, salesPersonName);
                    getBaseActivity().navigateToFragment(reservationCustomerInformation, "Customer Info", R.id.fl_reservation, "Customer Info");
                } else {
                    String particularDate = appointmentDate.getText().toString();
                    try {
                        Date dtDate = getBaseActivity().getSDFDate().parse(particularDate);
                        date = getBaseActivity().getSDFDateFull().format(dtDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    reservationCustomerInformation = ReservationCustomerInformation.newInstance(date, timeFormat, productId.toString().substring(0, productId.toString().length() - 1), startTime, endTime, salesPersonId, "Create Reservation", null, null, productName, false, timeRanged, salesPersonName);
                    getBaseActivity().navigateToFragment(reservationCustomerInformation, "Customer Info", R.id.fl_reservation, "Customer Info");
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                getBaseActivity().showToast(msg);
            }
        } else if(requestName.equals("check_if_appointment_exist_two")){
            ResMessage resMessage = (ResMessage) response;
            String msg = (String) resMessage.getMessage();
            String products = "";
            String notes = "";
            String date = "";

            if (resMessage.getSuccess()) {

                // Recomputes products the same way as the time-per-day step and reads the
                // reservation's notes. The customer screen is then opened as "Update Reservation"
                // with the reservation id.
                if(mode.equals("edit")){
                    if(productId != null) {
                        products = productId.toString().substring(0, productId.toString().length() - 1);
                    } else {
                        if(respResvThisMonth.getProductId().endsWith(" ")){
                            products = respResvThisMonth.getProductId().replace(" ","").trim();
                            products = products.substring(0, products.length() - 1);
                        } else {
                            products = respResvThisMonth.getProductId();
                        }
                    }
                    notes = respResvThisMonth.getNotes();
                } else if(mode.equals("push_notif")){
                    if(productId != null) {
                        products = productId.toString().substring(0, productId.toString().length() - 1);
                    } else {
                        products = reservationPerId.getServices();
                    }
                    notes = reservationPerId.getNotes();
                }

                onLoadInfo();
                if(reSched) {
                    LogHelper.log("ab", "productId.toString() " + products);
                    reservationCustomerInformation = ReservationCustomerInformation.newInstance(appointmentDate.getText().toString(), timeFormat, products, startTime, endTime, salesPersonId, "Update Reservation", rhId, notes, productName, true, timeRanged, salesPersonName);
                    getBaseActivity().navigateToFragment(reservationCustomerInformation, "Customer Info", R.id.fl_reservation, "Customer Info");
                } else {
                    String particularDate = appointmentDate.getText().toString();
                    try {
                        Date dtDate = getBaseActivity().getSDFDate().parse(particularDate);

                        date = getBaseActivity().getSDFDateFull().format(dtDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    reservationCustomerInformation = ReservationCustomerInformation.newInstance(date, timeFormat, products, startTime, endTime, salesPersonId, "Update Reservation", rhId, notes, productName, false, timeRanged, salesPersonName);
                    getBaseActivity().navigateToFragment(reservationCustomerInformation, "Customer Info", R.id.fl_reservation, "Customer Info");
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                getBaseActivity().showToast(msg);
            }
        } else if(requestName.equals("get_specialist_availability_")) {
            UniversalModel universalModel = (UniversalModel) response;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                ArrayList<RespSpecialistAvailability> respSpecialistAvail = new ArrayList<>();

                respSpecialistAvail.clear();
                respSpecialistAvail.addAll(getBaseActivity().arrGetSpecialistAvailibilty(universalModel));

                swipeRefreshLayout.setRefreshing(false);

                LogHelper.log("bool", "dev >>> " + reSched);

                // New bookings, and screens with no listed services, hide and clear the shown
                // range, so a slot must be picked again after availability changes.
                if (mode.equals("new") || tvServicesListed.getText().toString().isEmpty()){
                    tvServicesTime.setText("");
                    tvServicesTime.setVisibility(View.GONE);
                }

                // deleteAll followed by saveAll replaces every stored availability row with this
                // reply; the time button later reads those rows.
                SpecialistAvailabilityService specialistAvailabilityService = new SpecialistAvailabilityService();
                specialistAvailabilityService.deleteAll();
                specialistAvailabilityService.saveAll(getBaseActivity().arrGetSpecialistAvailibilty(universalModel));

                // When the time dialog asked for this refresh, its spinner is stopped and the
                // slots are reloaded from storage into arrTime, the list the shown dialog lists,
                // which onNotify then redraws.
                if (swipeRefreshLayoutTime != null) {
                    try {
                        if (swipeRefreshLayoutTime.isRefreshing()) {
                            swipeRefreshLayoutTime.setRefreshing(false);

                            arrTime.clear();
                            arrTime.addAll(specialistAvailabilityService.findAllIsAvailable("0"));

                            LogHelper.log("arr", "arrtime size >>" + arrTime.size());

                            // A new dialog is built only when none is on screen.
                            if (timeSelectDialog == null || !timeSelectDialog.isAdded()) {
                                String timeString = tvApproxTime.getText().toString().split(" ")[0];

                                if (respResvThisMonth != null) {
                                    if (tvServicesTime.getVisibility() == View.GONE) {
                                        timeSelectDialog = TimeSelectDialog.newInstance(arrTime, timeString, null, timeApprox);
                                    } else {
                                        timeApprox = approxTime;
                                        timeSelectDialog = TimeSelectDialog.newInstance(arrTime, timeString, respResvThisMonth, timeApprox);
                                    }
                                } else {
                                    timeSelectDialog = TimeSelectDialog.newInstance(arrTime, timeString, null, timeApprox);
                                }
                            }

                            timeSelectDialog.onNotify();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Switches the shared Retrofit instance to a different base URL once availability
                // is handled. The requests in this class that can follow switch it back before
                // sending.
                retrofitSingleton.changeBaseUrl("https://rewards.example/");

            } else if (universalModel.getRespcode().equals("911")) {
                String respMsg = (String) universalModel.getRespmsg();
                swipeRefreshLayout.setRefreshing(false);
                getBaseActivity().showToast(respMsg);
            }
        } else if(requestName.equals("pos_api.php")) {
            // The service categories the services dialog lists.
            UniversalModel universalModel = (UniversalModel) response;
            swipeRefreshLayout.setRefreshing(false);
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                Gson gson = new Gson();
                resvPerMerchantCategoryService.saveAll(new ArrayList<>(Arrays.asList(gson.fromJson(gson.toJson(universalModel.getRespmsg()), RespService[].class))));
            }
        } else if(requestName.equals("advance_time_availablity_checker")) {
            ResMessage message = (ResMessage) response;
            LogHelper.log("abc", "time message " + message.getMessage());
            LogHelper.log("abc", "time object " + message.getSuccess());

            String msg = (String) message.getMessage();

            swipeRefreshLayout.setRefreshing(false);

            // Both branches pass the success flag to the time dialog's onClickable. Only a reply
            // that is not both successful and "Available" also shows the server's message.
            if (message.getSuccess() && msg.equals("Available")) {
                timeSelectDialog.onClickable(message.getSuccess());
            } else {
                timeSelectDialog.onClickable(message.getSuccess());
                getBaseActivity().showToast(msg);
            }
        }
    }

    /**
     * Opens the date dialog only for reschedules, edits and push reservations; in "new" mode the
     * tap does nothing. It uses the transaction that onClick opened. onApiCallDialogListener must
     * be set through setOnApiCallDialogListener before the dialog reports back, since onApiCall is
     * forwarded to it without a null check.
     */
    public void clickDate() {
        try{
            try {
                LogHelper.log("aaa", "nDate >>> " + getSDFDate.parse(appointmentDate.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            LogHelper.log("aaa", "reSched >>> " + reSched);

            if (reSched || mode.equals("edit") || mode.equals("push_notif")) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setRefreshing(false);

                ReservationDialog reservationDialog = ReservationDialog.newInstance();
                reservationDialog.setOnApiCallListener(new ReservationDialog.OnApiCallListener() {
                    @Override
                    public void onApiCall(boolean onFinish, String sDate) {
                        isDialogCalled = onFinish;
                        LogHelper.log("devlog", "isDialogOpen >> " + onFinish);
                        onApiCallDialogListener.onApiCall(isDialogCalled, sDate);
                    }

                    @Override
                    public void onClickUpdate(boolean onClickUpdate, String dateTime) {
                        // removeChar at index 9 is applied to the dialog's dateTime before
                        // tryParse. The result is shown with the display format and stored as
                        // this.date and dateReserved in the full format.
                        Date date = getBaseActivity().tryParse(getBaseActivity().removeChar(dateTime, 9));
                        ReservationAppointmentFragment.this.date = getBaseActivity().getSDFDateFull().format(date);
                        dateReserved = ReservationAppointmentFragment.this.date;

                        appointmentDate.setText(getBaseActivity().getSDFDate().format(date));

                        reservationDialog.dismiss();
                    }
                });
                reservationDialog.show(ft, "reservationDialog");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the shown text and the stored date separately. Later code parses the shown text with
     * the display format and this.date with the full format, so each argument must already be in
     * its matching form.
     */
    public void changeAppointmentDate(String date, String stringDate) {
        appointmentDate.setText(date);
        this.date = stringDate;
    }

    public void setOnApiCallDialogListener(OnApiCallDialogListener onApiCallDialogListener){
        this.onApiCallDialogListener = onApiCallDialogListener;
    }

    /**
     * Receives the date dialog's onApiCall events: whether the dialog finished, and the date
     * string it reported.
     */
    public interface OnApiCallDialogListener{
        void onApiCall(boolean  isDialogOpen, String date);
    }
}
