/*
 * Shows the reservations for one day in a list, using the "reserve" list and "dateClick" date it
 * receives as arguments, and shows an empty-state panel when the list has no rows. Tapping a row
 * opens a details dialog whose fields and buttons depend on the reservation's status and on
 * whether its date is before today. The buttons either open an edit screen or send cancel and
 * confirm requests through ApiServiceHelper. ApiServiceHelper reports each request back through
 * the OnApiRequestListener methods below, and each reply is told apart by its tag string. After a
 * cancel or confirm succeeds and the user taps OK, a reload runs through the same swipe-refresh
 * path, and the reloaded rows are copied into the existing reservations list in place.
 */
package jallatro.oishikusushi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.reservation.ReserveListingAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.dialogs.reservation.AppointmentDetailsDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.interfaces.OnConfirmDialogListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReservationListingFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    public static final int CHANGE_PRODUCT_REQUEST = 11;
    /**
     * App colour read from the activity in onCreateView; it tints the dialog's buttons and title
     * and is passed to every confirm and no-connection dialog.
     */
    int color;
    /**
     * Replaced by the arguments list in onCreateView; later refreshes clear and refill this same
     * instance rather than assigning a new list.
     */
    private ArrayList<RespResvThisMonth> reservations = new ArrayList<>();
    @BindView(R.id.rv_res_listing)
    RecyclerView rvResListing;
    @BindView(R.id.rl_empty_view_res_listing)
    RelativeLayout rlEmptyView;
    @BindView(R.id.swipe_refresh_layout_res_listing)
    SwipeRefreshLayout swipe_refresh_layout_res_listing;
    @BindView(R.id.tv_empty_res_listing)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_title_date)
    TextView tvTitleDate;
    @BindView(R.id.tv_empty_subtitle_res_listing)
    TextView tvEmptySubtitle;
    /**
     * The "dateClick" argument in the activity's full-date format; it is parsed again both for the
     * title and for each refresh request.
     */
    private String date;
    private ReserveListingAdapter reserveListingAdapter;
    private String emptyReservationsTitle;
    private String emptyReservationsSub;
    private String mobile;
    private LinearLayoutManager mLinearLayoutManager;
    private String processing;
    private String cancelReservation;
    private String cancel;
    private String hintOk;
    private String cancelText;
    private String confirmReservation;
    private String confirmText;
    RetrofitSingleton retrofitSingleton;
    private AppointmentDetailsDialog appointmentDetailsDialog;
    /**
     * Local yyyy-MM-dd formatter; a format-then-parse round trip with it cuts the current time
     * down to midnight so dates compare by day.
     */
    private SimpleDateFormat getSDFDateFull = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Rewritten every time the details dialog is filled, just before the status checks use it.
     */
    private Date currentDate;
    ApiServiceHelper apiServiceHelper;
    private ReservationAppointmentFragment reservationAppointmentFragment;
    /**
     * Set by the host through setOnApiCallDialogListener; edit callbacks call it without a null
     * check, so it must be set before any edit completes.
     */
    public OnApiCallDialogListener onApiCallDialogListener;
    /**
     * Kept so that the success dialogs can start the same reload in code that a swipe gesture
     * starts; it is assigned in refresh().
     */
    private SwipeRefreshLayout.OnRefreshListener swipRefreshListener;
    private MerchantInfoService merchantInfoService;
    private String dateSelectedEdit;
    private MerchantDetailService merchantDetailService;
    private UserInfoService userInfoService;

    /**
     * Sets no arguments, so the caller must supply a bundle with "reserve" and "dateClick" before
     * the view is created.
     */
    public static ReservationListingFragment newInstance() {
        return new ReservationListingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getBaseActivity().loadLocale();

        View v = inflater.inflate(R.layout.fragment_reserve_listing, container, false);
        // Fills the @BindView fields through the generated binder; every view field below is null
        // until this call runs.
        ButterKnife.bind(this, v);

        merchantInfoService  = new MerchantInfoService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        merchantDetailService = new MerchantDetailService();
        userInfoService = new UserInfoService();
        apiServiceHelper = new ApiServiceHelper(this);
        // One dialog instance serves every row tap; each tap replaces its fill-in callback before
        // showing it.
        appointmentDetailsDialog = AppointmentDetailsDialog.newInstance();
        // These strings are read once here and reused as titles and messages by the confirm
        // dialogs, progress dialog and toasts.
        emptyReservationsTitle = getBaseActivity().getBaseContext().getResources().getString(R.string.empty_title_content_res_listing);
        emptyReservationsSub = getBaseActivity().getBaseContext().getResources().getString(R.string.empty_subtitle_content_res_listing);
        processing = getBaseActivity().getBaseContext().getResources().getString(R.string.processing_data);
        cancelReservation = getBaseActivity().getBaseContext().getResources().getString(R.string.cancel_reservation);
        cancelText = getBaseActivity().getBaseContext().getResources().getString(R.string.cancel_text);
        confirmReservation = getBaseActivity().getBaseContext().getResources().getString(R.string.confirm_reservation);
        confirmText = getBaseActivity().getBaseContext().getResources().getString(R.string.confirm_text);
        hintOk = getBaseActivity().getBaseContext().getResources().getString(R.string.hint_ok);
        cancel = getBaseActivity().getBaseContext().getResources().getString(R.string.cancel);
        // Clears the shared flag that the back-stack listener registered further down checks.
        AppConstant.REFRESH_RESERVATION = false;

        // A missing bundle makes this throw; the exception is only printed, and reservations and
        // date keep their earlier values (the empty list and null).
        try {
            color = getBaseActivity().getColorApp();
            Bundle bundle = this.getArguments();
            reservations = bundle.getParcelableArrayList("reserve");
            date = bundle.getString("dateClick");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Date resvDate = null;
        try {
            resvDate = getBaseActivity().getSDFDateFull().parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The title shows the same day converted from the full-date format into the activity's
        // display format.
        tvTitleDate.setText(getBaseActivity().getSDFDate().format(resvDate));
        LogHelper.log("res","size reservation listing >> "+reservations.size());
        reserveListingAdapter = new ReserveListingAdapter(getContext(),reservations);
        rvResListing.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvResListing.setLayoutManager(mLinearLayoutManager);
        rvResListing.setAdapter(reserveListingAdapter);
        LogHelper.log("ke","size review adapter count >> "+rvResListing.getAdapter().getItemCount());

        // Each tap installs a new callback that captures the tapped reservation and then shows the
        // dialog; the callback fills the views once the dialog has created them.
        reserveListingAdapter.setOnClickistener(reservation -> {
            LogHelper.log("mobile","onClick >> "+reservation.getReservationDate());

            // show details reservation dialog
            FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
            appointmentDetailsDialog.setSetDoneListener((tvDate, tvTime, tvSpecialist, tvProducts, tvNotes, btnEditAppointment, btnCancel, btnConfirm, tvTitle, layoutActions, layoutStatus, btnEdit, btnCancelReservation, detailsView, btnClose) -> {
                // The whole fill-in is inside one try block, so any failure, such as a non-numeric
                // duration in parseInt, is only printed and leaves the rest of the dialog
                // unfilled.
                try {
                    String resvProduct = null;
                    // When the products text ends with a space, its last two characters are cut:
                    // "Salmon, " (8 chars) becomes substring(0, 6), "Salmon".
                    if (reservation.getProducts().endsWith(" ")) {
                        resvProduct = reservation.getProducts().substring(0, reservation.getProducts().length() - 2);
                    } else {
                        resvProduct = reservation.getProducts();
                    }
                    tvSpecialist.setText(reservation.getSalesPerson().isEmpty() == true ? "Any Specialist" : reservation.getSalesPerson());
                    // The end time comes from today's date plus the start time, which is passed
                    // with the duration in minutes to the activity's getMinutesDifference; the
                    // label then reads "start - end".
                    String dateTimeNow = getBaseActivity().getCurrentDate() + " " + reservation.getNormalTime();
                    LogHelper.log("log", "date time " + dateTimeNow);
                    String newTime = getBaseActivity().getMinutesDifference(dateTimeNow, Integer.parseInt(reservation.getDuration()));
                    LogHelper.log("log", "new time " + newTime);
                    tvTime.setText(reservation.getNormalTime() + " - " + newTime);
                    tvProducts.setText(resvProduct);
                    tvNotes.setText(reservation.getNotes());
                    Date resDate = null;
                    try {
                        resDate = getBaseActivity().getSDFDateFull().parse(reservation.getReservationDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvDate.setText(getBaseActivity().getSDFDate().format(resDate));
                    // set color app
                    btnCancel.setTextColor(color);
                    btnConfirm.setTextColor(color);
                    btnEditAppointment.setTextColor(color);
                    btnCancelReservation.setTextColor(color);
                    btnEdit.setTextColor(color);
                    tvTitle.setTextColor(color);

                    detailsView.setVisibility(View.VISIBLE);
                    btnClose.setOnClickListener(view -> {
                        appointmentDetailsDialog.dismiss();
                    });

                    // Today's date for the comparison below: the time zone is set on the calendar,
                    // then the time is cut to midnight through getSDFDateFull.
                    TimeZone tz = TimeZone.getTimeZone(merchantDetailService.getTimezoneGmt("72"));
                    Calendar calendarCurDate = Calendar.getInstance();
                    calendarCurDate.setTimeZone(tz);
                    try {
                        currentDate = getSDFDateFull.parse(getSDFDateFull.format(calendarCurDate.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The checks run in order. DONE hides both layouts. CANCELLED also hides the
                    // three pending buttons. CONFIRMED shows the action layout with cancel and
                    // "EDIT". Any other status dated before today gets "Reschedule". Anything else
                    // (today or later) shows cancel, confirm and edit-appointment. Example: a
                    // non-final, unconfirmed reservation dated yesterday reaches the "Reschedule"
                    // branch, and the same one dated today reaches the last branch.
                    if (reservation.getStatus().equals("DONE")) {
                        layoutStatus.setVisibility(View.GONE);
                        layoutActions.setVisibility(View.GONE);
                    } else if (reservation.getStatus().equals("CANCELLED")) {
                        layoutStatus.setVisibility(View.GONE);
                        layoutActions.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.GONE);
                        btnEditAppointment.setVisibility(View.GONE);
                    } else if (reservation.getStatus().equals("CONFIRMED")) {
                        layoutStatus.setVisibility(View.GONE);
                        layoutActions.setVisibility(View.VISIBLE);
                        btnCancelReservation.setVisibility(View.VISIBLE);
                        btnCancelReservation.setText("CANCEL RESERVATION");
                        btnEdit.setText("EDIT");
                    } else if (resDate.compareTo(currentDate) <= 0 && resDate.compareTo(currentDate) != 0) {
                        btnEdit.setText("Reschedule");
                        layoutActions.setVisibility(View.VISIBLE);
                        layoutStatus.setVisibility(View.GONE);
                    } else {
                        btnCancel.setVisibility(View.VISIBLE);
                        btnConfirm.setVisibility(View.VISIBLE);
                        btnEditAppointment.setVisibility(View.VISIBLE);
                    }

                    // edit / reschedule action
                    btnEdit.setOnClickListener(view -> {
                        // The handler branches on the label text set above, so the strings must
                        // match "EDIT" and "Reschedule" exactly; any other label does nothing.
                        String btnTitle = btnEdit.getText().toString();
                        if (btnTitle.equals("EDIT")) {
                            // The two branches differ only in the final flag passed to
                            // newInstance; both forward the edit result to the host.
                            reservationAppointmentFragment = ReservationAppointmentFragment.newInstance("edit", reservation, null, false);
                            reservationAppointmentFragment.setOnApiCallDialogListener((refresh, dateSelectedEdit) -> {
                                // Keeps the date reported by the edit screen before handing it to
                                // the host listener.
                                this.dateSelectedEdit = dateSelectedEdit;
                                onApiCallDialogListener.onApiCall(refresh, dateSelectedEdit);
                            });
                            // The dialog is dismissed before navigating, so it does not stay over
                            // the edit screen.
                            appointmentDetailsDialog.dismiss();
                            getBaseActivity().navigateToFragment(reservationAppointmentFragment, "Edit Appointment cancelled", R.id.fl_reservation, "Edit Appointment");
                        } else if (btnTitle.equals("Reschedule")) {
                            reservationAppointmentFragment = ReservationAppointmentFragment.newInstance("edit", reservation, null, true);
                            reservationAppointmentFragment.setOnApiCallDialogListener((refresh, dateSelectedEdit) -> {
                                this.dateSelectedEdit = dateSelectedEdit;
                                onApiCallDialogListener.onApiCall(refresh, dateSelectedEdit);
                            });
                            appointmentDetailsDialog.dismiss();
                            getBaseActivity().navigateToFragment(reservationAppointmentFragment, "Edit Appointment cancelled", R.id.fl_reservation, "Edit Appointment");
                        }
                    });

                    // Cancels a confirmed reservation by sending status CANCELLED with the current
                    // time in two formats. The reply arrives in onApiRequestSuccess under the
                    // "cancel_reservation_mobile" tag.
                    btnCancelReservation.setOnClickListener(view -> {
                        if (getBaseActivity().isNetworkAvailable()) {
                            Date resvDateCancelled = Calendar.getInstance().getTime();
                            String fullDate = getBaseActivity().getDateFormatterByTime(resvDateCancelled);
                            String dateOnly = getBaseActivity().getDateFormatter(resvDateCancelled);
                            // The shared Retrofit singleton's base URL is set before every request
                            // this class makes.
                            retrofitSingleton.changeBaseUrl("https://booking-api.example/admin/");
                            apiServiceHelper.cancelledReservation("cancel_reservation_mobile", reservation.getId(), "CANCELLED", fullDate, dateOnly);
                        } else {
                            getBaseActivity().noConnectionDialog("", color);
                        }
                    });

                    btnCancel.setOnClickListener(view -> {
                        // A pending reservation is cancelled only after the user confirms. It uses
                        // the same tag as the other cancel request, so both share the progress and
                        // success handling.
                        getBaseActivity().showConfirmDialog(cancelReservation, cancelReservation, cancelText, hintOk, cancel, new OnConfirmDialogListener() {
                            @Override
                            public void onConfirmed(String tag) {
                                if (getBaseActivity().isNetworkAvailable()) {
                                    retrofitSingleton.changeBaseUrl("https://booking-api.example/admin/");
                                    // The tag decides which success dialog appears.
                                    apiServiceHelper.cancReservation("cancel_reservation_mobile", userInfoService.getMobile().substring(1), reservation.getId());
                                } else {
                                    getBaseActivity().noConnectionDialog("", color);
                                }
                            }

                            @Override
                            public void onCancelled(String tag) {

                            }
                        }, color);
                    });

                    // Confirms after a confirmation prompt; the reply is handled under
                    // "confirm_reservation_mobile".
                    btnConfirm.setOnClickListener(view -> {
                        getBaseActivity().showConfirmDialog(confirmReservation, confirmReservation, confirmText, hintOk, cancel, new OnConfirmDialogListener() {
                            @Override
                            public void onConfirmed(String tag) {
                                if (getBaseActivity().isNetworkAvailable()) {
                                    retrofitSingleton.changeBaseUrl("https://booking-api.example/admin/");
                                    apiServiceHelper.confirmReservation("confirm_reservation_mobile", true, reservation.getId());
                                } else {
                                    getBaseActivity().noConnectionDialog("", color);
                                }
                            }

                            @Override
                            public void onCancelled(String tag) {

                            }
                        }, color);
                    });

                    // Opens the edit screen the same way the "EDIT" branch does, with a different
                    // back-stack name.
                    btnEditAppointment.setOnClickListener(view -> {
                        appointmentDetailsDialog.dismiss();
                        // edit reservation
                        reservationAppointmentFragment = ReservationAppointmentFragment.newInstance("edit", reservation, null, false);
                        reservationAppointmentFragment.setOnApiCallDialogListener((refresh, dateSelectedEdit) -> {
                            this.dateSelectedEdit = dateSelectedEdit;
                            onApiCallDialogListener.onApiCall(refresh, dateSelectedEdit);
                        });
                        getBaseActivity().navigateToFragment(reservationAppointmentFragment, "Edit Appointment", R.id.fl_reservation, "Edit Appointment");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            appointmentDetailsDialog.show(ft, "Reserve Details");
        });

        // Only wires the swipe listener; no reload happens until a swipe or a success
        // acknowledgement.
        refresh();
        rvResListing.getAdapter().notifyDataSetChanged();

        // Whenever the back stack changes while REFRESH_RESERVATION is set, everything up to and
        // including the entry named "reservation" is popped.
        getBaseActivity().getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (AppConstant.REFRESH_RESERVATION) {
                getBaseActivity().getSupportFragmentManager().popBackStackImmediate("reservation", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // Runs after the adapter is attached, because checkReservationListing notifies the
        // adapter.
        initEmptyViews();

        return v;
    }

    /*
     * Initializing View Empty - Textview
     * */
    private void initEmptyViews() {
        // Sets the empty-state texts, then decides whether the list or the empty panel is visible.
        tvEmptyTitle.setText(emptyReservationsTitle);
        tvEmptySubtitle.setText(emptyReservationsSub);
        checkReservationListing();
    }

    /*
     * Show the empty view when there are no reservations
     * */
    private void checkReservationListing() {
        // Any size above zero hides the empty panel; zero shows it over the list.
        if (reservations.size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            rvResListing.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void refresh() {
        // The stored listener and the one given to the layout both end in onRefreshed.
        swipRefreshListener = () -> onRefreshed();
        swipe_refresh_layout_res_listing.setOnRefreshListener(() -> onRefreshed());
    }

    /**
     * When offline, shows the no-connection dialog and stops the spinner. When online, reparses
     * the day and requests that day's reservations under "get_refresh_events_app"; the spinner
     * stops in the success or failure callback.
     */
    public void onRefreshed() {
        if (getBaseActivity().isNetworkAvailable()) {
            // The request uses the stored mobile number without its first character.
            mobile = userInfoService.getMobile().substring(1);
            Date resvDate = null;
            try {
                resvDate = getBaseActivity().getSDFDateFull().parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateSelected = getBaseActivity().getDateFormatter(resvDate);
            retrofitSingleton.changeBaseUrl("https://booking-api.example/admin/");
            apiServiceHelper.getReservationByDate("get_refresh_events_app", dateSelected, mobile, "72");
        } else {
            getBaseActivity().noConnectionDialog("", color);
            swipe_refresh_layout_res_listing.setRefreshing(false);
        }
    }

    @Override
    public void onApiRequestStart(String tag) {
        // Only the tapped cancel button's request ("cancel_reservation_mobile") gets the progress
        // dialog; every other tag, confirm included, shows the swipe spinner instead.
        if (tag.equals("cancel_reservation_mobile")) {
            getBaseActivity().showProgressDialog(cancelReservation, processing);
        } else {
            swipe_refresh_layout_res_listing.setRefreshing(true);
        }
    }

    @Override
    public void onApiRequestFailed(String tag, Throwable t) {
        t.printStackTrace();
        // Only cancel failures show a toast. The progress dialog and spinner are both cleared for
        // any tag, whichever of them was showing.
        if (tag.equals("cancel_reservation_mobile")) {
            getBaseActivity().showToast("Error on " + cancelReservation + " . Please try again.");
        }
        getBaseActivity().dismissProgressDialog();
        swipe_refresh_layout_res_listing.setRefreshing(false);
        LogHelper.log("err", "error in reservation cancel >> " + t.toString());
    }

    @Override
    public void onApiRequestSuccess(String tag, Object response) {
        // On API_SUCCESS the reply message is shown in an acknowledgement dialog; tapping OK
        // closes the details dialog and starts a reload. Any other response code shows the message
        // as a toast.
        if (tag.equals("cancel_reservation_mobile") || tag.equals("confirm_reservation_mobile")) {
            UniversalModel universalModel = (UniversalModel) response;
            String message = (String) universalModel.getRespmsg();
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();
                if (tag.equals("cancel_reservation_mobile")) {
                    getBaseActivity().showConfirmDialog(cancelReservation, cancelReservation, message, hintOk, "", new OnConfirmDialogListener() {
                        @Override
                        public void onConfirmed(String tag) {
                            appointmentDetailsDialog.dismiss();
                            // Posting to the layout's queue runs the spinner and the reload after
                            // the current UI work; swipRefreshListener is already set because
                            // refresh() ran in onCreateView.
                            swipe_refresh_layout_res_listing.post((() -> {
                                swipe_refresh_layout_res_listing.setRefreshing(true);
                                swipRefreshListener.onRefresh();
                            }));
                        }

                        @Override
                        public void onCancelled(String tag) {

                        }
                    }, color);
                } else if (tag.equals("confirm_reservation_mobile")) {
                    getBaseActivity().showConfirmDialog(confirmReservation, confirmReservation, message, hintOk, "", new OnConfirmDialogListener() {
                        @Override
                        public void onConfirmed(String tag) {
                            appointmentDetailsDialog.dismiss();
                            swipe_refresh_layout_res_listing.post((() -> {
                                swipe_refresh_layout_res_listing.setRefreshing(true);
                                swipRefreshListener.onRefresh();
                            }));
                        }

                        @Override
                        public void onCancelled(String tag) {

                        }
                    }, color);
                }
            } else {
                getBaseActivity().dismissProgressDialog();
                swipe_refresh_layout_res_listing.setRefreshing(false);
                getBaseActivity().showToast(message);
            }
        } else if (tag.equals("get_refresh_events_app")) {
            UniversalModel universalModel = (UniversalModel)response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                ArrayList<RespResvThisMonth> newRows = new ArrayList<>();
                newRows.addAll(getBaseActivity().arrResvByDate(universalModel));
                swipe_refresh_layout_res_listing.setRefreshing(false);
                this.reservations.clear();
                this.reservations.addAll(newRows);
                rvResListing.getAdapter().notifyDataSetChanged();
                initEmptyViews();
            } else {
                swipe_refresh_layout_res_listing.setRefreshing(false);
                getBaseActivity().showToast((String) universalModel.getRespmsg());
            }
        }
    }

    /**
     * Lets the host learn when an edit screen reports back, along with the date it chose.
     */
    public interface OnApiCallDialogListener {
        void onApiCall(boolean refresh, String dateSelectedEdit);
    }

    public void setOnApiCallDialogListener(OnApiCallDialogListener apiCallDialogListener) {
        this.onApiCallDialogListener = apiCallDialogListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
