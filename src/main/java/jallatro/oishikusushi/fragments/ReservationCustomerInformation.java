/*
 * Shows the last step of booking or changing an appointment. The customer's name, email and phone
 * are prefilled from the stored user profile, and the user can add a note. Pressing reserve opens
 * a details dialog that sums up the date, time, product and salesperson. Confirming there, and
 * again in a yes/no prompt, sends a create or an update request through ApiServiceHelper; the mode
 * string given to newInstance decides which. The fragment is its own OnApiRequestListener, so the
 * helper reports start, failure and success back here by request code, where progress dialogs are
 * shown and hidden, the refresh flag is set and the back stack is popped. The shared Retrofit
 * instance gets a new base URL before each request and is switched back after a successful one.
 */
package jallatro.oishikusushi.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.dialogs.reservation.AppointmentDetailsDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.interfaces.OnConfirmDialogListener;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.models.reservation.Message;
import jallatro.oishikusushi.models.reservation.RespResMessage;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.ParseException;
import java.util.Date;

/**
 * Takes its booking data from newInstance, which writes the fields directly. Services, helpers and
 * bound views are created in onCreateView, so they are null until the view exists.
 */
public class ReservationCustomerInformation extends BaseFragment<MainActivity> implements OnApiRequestListener{

    private MerchantInfoService merchantInfoService;
    /**
     * Supplies the stored profile values that prefill the form, and the mobile used to spot the
     * guest account at confirm time.
     */
    UserInfoService userInfoService;
    /**
     * A single shared instance, so a base URL change made here stays in effect for any other code
     * using it until it is switched back.
     */
    RetrofitSingleton retrofitSingleton;
    /**
     * Built with this fragment as listener, so the callbacks for its requests arrive in the
     * onApiRequest methods below.
     */
    ApiServiceHelper apiServiceHelper;

    /**
     * ButterKnife binds these in onCreateView; each stays null until bind runs.
     */
    @BindView(R.id.et_fname) EditText etFname;
    @BindView(R.id.et_lname) EditText etLname;
    @BindView(R.id.et_contact_number) EditText etContactNumber;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_reserve_note) EditText etReserveNote;
    @BindView(R.id.btn_reserve) Button btnReserve;
    @BindView(R.id.btn_back) Button btnBack;
    @BindView(R.id.til_lname) TextInputLayout tilLname;
    @BindView(R.id.til_fname) TextInputLayout tilFname;
    @BindView(R.id.til_email) TextInputLayout tilEmail;
    @BindView(R.id.til_contact_number) TextInputLayout tilContactNumber;
    @BindView(R.id.tv_appointment_title) TextView tvAppointmentTitle;

    /**
     * Created once per view. Each reserve click gives it a fresh done listener before showing it,
     * and the success handlers dismiss it.
     */
    private AppointmentDetailsDialog appointmentDetailsDialog;
    private String notes;

    private MerchantDetailService merchantDetailService;
    /**
     * The raw time from the caller. When it is non-null the dialog shows timeRanged instead, and
     * it is sent unchanged as the request time.
     */
    String time;
    String bizStart;
    String bizEnd;
    String productId;
    private String productName;
    String salesPersonId;
    private String salesPersonName;
    /**
     * Only the exact value "Update Reservation" selects the update path, both in loadCustomerInfo
     * and in the dialog; any other value creates a reservation.
     */
    private String mode;
    String rhId;
    /**
     * Its pattern depends on reSched: with reSched true it is parsed with getSDFDate, otherwise
     * with getSDFDateFull, so callers must give the pattern that matches the flag.
     */
    String date;
    boolean reSched;
    /**
     * Time text used only for display, shown in the dialog whenever time is non-null; it is never
     * part of a request.
     */
    private String timeRanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The framework needs a public no-argument constructor to recreate fragments; booking data is
     * supplied through newInstance.
     */
    public ReservationCustomerInformation() {
        // Required empty public constructor
    }

    /**
     * Copies each argument into its matching field and sets nothing else, so all view setup waits
     * for onCreateView.
     */
    public static ReservationCustomerInformation newInstance(final String date, final String time, final String productId, final String bizStart, final String bizEnd,
                                                             final String salesPersonId, final String mode, final String rhId, String notes, String productName,
                                                             boolean resched, String timeRanged, String salesPersonName) {
        ReservationCustomerInformation reservationCustomerInformation = new ReservationCustomerInformation();

        reservationCustomerInformation.date = date;
        reservationCustomerInformation.time = time;
        reservationCustomerInformation.productId = productId;
        reservationCustomerInformation.bizStart = bizStart;
        reservationCustomerInformation.bizEnd = bizEnd;
        reservationCustomerInformation.salesPersonId = salesPersonId;
        reservationCustomerInformation.mode = mode;
        reservationCustomerInformation.rhId = rhId;
        reservationCustomerInformation.notes = notes;
        reservationCustomerInformation.productName = productName;
        reservationCustomerInformation.reSched = resched;
        reservationCustomerInformation.timeRanged = timeRanged;
        reservationCustomerInformation.salesPersonName = salesPersonName;

        return reservationCustomerInformation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen is entered.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        getBaseActivity().loadLocale();

        // Inflated without a parent and not attached; the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.content_customer_information, null, false);
        // Binding must come before any use of the bound fields, including the hint changes and
        // loadCustomerInfo below.
        ButterKnife.bind(this, view);

        merchantDetailService = new MerchantDetailService();
        appointmentDetailsDialog = AppointmentDetailsDialog.newInstance();
        // Passing this makes the fragment receive the start, failure and success callbacks for
        // each request the helper sends.
        apiServiceHelper = new ApiServiceHelper(this);

        // The asterisk marks last name, first name and email as required in their floating hints.
        // Each view is freshly inflated, so a recreated view starts from the layout's hint and the
        // marks do not stack.
        tilLname.setHint(tilLname.getHint() + " *");
        tilFname.setHint(tilFname.getHint() + " *");
        tilEmail.setHint(tilEmail.getHint() + " *");
        // The contact field is read-only: it only shows the profile mobile that loadCustomerInfo
        // writes, and that text is what gets sent as contact.
        tilContactNumber.getEditText().setEnabled(false);

        // Cleared each time the view is built and set true only after a successful create or
        // update, so it records whether this screen changed a reservation.
        AppConstant.REFRESH_RESERVATION = false;

        // Theming errors are logged and swallowed, so the form still appears with its default
        // colours.
        try {
            btnReserve.setBackgroundColor(getBaseActivity().getColorApp());
            btnBack.setBackgroundColor(getBaseActivity().getColorApp());
            getBaseActivity().customTextColor(tvAppointmentTitle, getBaseActivity().getColorApp());

          getBaseActivity().customEditColor(etFname, getBaseActivity().getColorApp());
          getBaseActivity().customTextInputLayoutColor(tilLname, getBaseActivity().getColorApp());
          getBaseActivity().customEditColor(etLname, getBaseActivity().getColorApp());
          getBaseActivity().customEditColor(etContactNumber, getBaseActivity().getColorApp());
          getBaseActivity().customTextInputLayoutColor(tilEmail, getBaseActivity().getColorApp());
          getBaseActivity().customEditColor(etEmail, getBaseActivity().getColorApp());
          getBaseActivity().customEditColor(etReserveNote, getBaseActivity().getColorApp());
        }catch (Exception e){
            e.printStackTrace();
        }


        // Runs after binding and theming because it writes into the bound fields.
        loadCustomerInfo();

        return view;
    }

    /**
     * Prefills the names and email from the profile, restores the passed-in note only in update
     * mode, and formats the stored mobile for display.
     */
    private void loadCustomerInfo() {

        tilLname.getEditText().setText(userInfoService.getLname().isEmpty() ? "" : userInfoService.getLname());
        tilFname.getEditText().setText(userInfoService.getFname().isEmpty() ? "" : userInfoService.getFname());
        tilEmail.getEditText().setText(userInfoService.getEmail().isEmpty() ? "" : userInfoService.getEmail());
        // mode is dereferenced here, so it must be supplied through newInstance.
        if (mode.equals("Update Reservation")) {
            etReserveNote.setText(notes);
        }
        String mobile = userInfoService.getMobile().isEmpty() ? "" :  userInfoService.getMobile();
        // The formatNumber overload that takes a country code exists from API 21, so it formats in
        // US style there; older devices use the deprecated one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tilContactNumber.getEditText().setText(PhoneNumberUtils.formatNumber(mobile, "US"));
        } else {
            tilContactNumber.getEditText().setText(PhoneNumberUtils.formatNumber(mobile));
        }
    }

    /**
     * Texts and colour for the confirm and no-connection dialogs; colorTheme is read again from
     * getColorApp on each reserve click.
     */
    int colorTheme;
    String updateConfirmText, confirmText, hintOk, cancel, cancelText;
    String confirmReservation;
    String guestRestriction;
    String confirmDetails;
    /**
     * Reserve snapshots the form and opens the details dialog; back pops this screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reserve:
                // The form values are read once here and the lambdas below capture these locals,
                // so edits made while the dialog is open are not sent.
                String fname = etFname.getText().toString().isEmpty() ? "" : etFname.getText().toString();
                String lname = etLname.getText().toString().isEmpty() ? "" : etLname.getText().toString();
                String contact = tilContactNumber.getEditText().getText().toString().isEmpty() ? "" : tilContactNumber.getEditText().getText().toString();
                String email = etEmail.getText().toString().isEmpty() ? "" : etEmail.getText().toString();
                // This local hides the notes field that carried the earlier note in; the dialog
                // and the request both use the newly typed text.
                final String notes = (!etReserveNote.getText().toString().isEmpty()) ? etReserveNote.getText().toString() : "";
                FragmentManager fm = getBaseActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // If reading the app colour throws, colorTheme keeps its earlier value, which is
                // zero on first use.
                try{
                    colorTheme = getBaseActivity().getColorApp();
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {

                    // The dialog hands its views to this callback. Both branches fill in the
                    // notes, salesperson, product, time and date, then wire the done, cancel and
                    // confirm actions.
                    appointmentDetailsDialog.setSetDoneListener((dateTxt, timeTxt, salesPersonTxt, productTxt,
                                                                 notesTxt, doneButton, tvClose,
                                                                 tvProgressTitle, tvDetailsTitle,
                                                                 llDetailsContainer, llProgressContainer,
                                                                 tvConfirmAppointment, tvCancelAppointment, llReserveNotesContainer, tvDone) -> {

                        LogHelper.log("bool", "resched >>. " + reSched);
                        // Today's date joined to the raw time by a space. It is parsed only to
                        // derive timeText, which is shown only when time is null.
                        String dateTime = getBaseActivity().getCurrentDate() + " " + time;

                        // The same mode test as loadCustomerInfo: update sends
                        // update_reservation3, any other mode sends create_reservation.
                        if (mode.equals("Update Reservation")) {

                            //METHOD FOR UPDATE RESERVATION

                            if (!notes.isEmpty()) {
                                // An empty note hides the whole notes block instead of showing a
                                // blank row.
                                llReserveNotesContainer.setVisibility(View.VISIBLE);
                                notesTxt.setVisibility(View.VISIBLE);
                                notesTxt.setText(notes);
                            } else {
                                llReserveNotesContainer.setVisibility(View.GONE);
                                notesTxt.setVisibility(View.GONE);
                            }

                            // Done only closes the dialog and sends nothing.
                            tvDone.setOnClickListener(view -> {
                                appointmentDetailsDialog.dismiss();
                            });

                            salesPersonTxt.setText(salesPersonName);
                            tvDetailsTitle.setTextColor(getBaseActivity().getColorApp());
                            tvDetailsTitle.setText(confirmDetails);
                            llProgressContainer.setVisibility(View.GONE);
                            llDetailsContainer.setVisibility(View.VISIBLE);
                            tvCancelAppointment.setTextColor(getBaseActivity().getColorApp());
                            tvConfirmAppointment.setTextColor(getBaseActivity().getColorApp());

                            String timeText = null;
                            try {
                                // getSDFDates parses the joined date and time, and getDateToTime
                                // keeps only the time for display; a parse failure leaves timeText
                                // null.
                                Date parsedDateTime = getBaseActivity().getSDFDates().parse(dateTime);
                                timeText = getBaseActivity().getDateToTime().format(parsedDateTime);
                                LogHelper.log("zxcv", "time >>> " + timeText);
                            } catch (ParseException e) {
                                LogHelper.log("err", "error parsing time " + e.toString());
                                e.printStackTrace();
                            }
                            try {
                                // A non-null time means timeRanged is shown, which takes
                                // precedence over the parsed timeText.
                                if (time != null) {
                                    LogHelper.log("bool", "time <<< " + time);
                                    LogHelper.log("bool", "time 2 <<< " + timeRanged);
                                    timeTxt.setText(timeRanged);
                                } else {
                                    timeTxt.setText(timeText);

                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            productTxt.setText(productName);

                            // reSched sets the input pattern of date: getSDFDate when
                            // rescheduling, getSDFDateFull otherwise. Both branches display it in
                            // the getSDFDate form.
                            if (reSched) {
                                try {
                                    Date reservationDate = getBaseActivity().getSDFDate().parse(date);
                                    dateTxt.setText(getBaseActivity().getSDFDate().format(reservationDate));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else {

                                LogHelper.log("bool", "date >>. " + this.date);

                                try {
                                    Date reservationDate = getBaseActivity().getSDFDateFull().parse(this.date);
                                    dateTxt.setText(getBaseActivity().getSDFDate().format(reservationDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            tvCancelAppointment.setOnClickListener(view -> {
                                appointmentDetailsDialog.dismiss();
                            });

                            tvConfirmAppointment.setOnClickListener(view -> {
                                // A second prompt. Only its confirm button leads to a request, and
                                // cancelling does nothing, leaving the details dialog open.
                                getBaseActivity().showConfirmDialog(confirmReservation, confirmReservation, updateConfirmText, hintOk, cancel, new OnConfirmDialogListener() {
                                    @Override
                                    public void onConfirmed(String action) {
                                        LogHelper.log("mobile", "action onClick >> " + action);
                                        // The guest account may not make reservations
                                        if(userInfoService.getMobile().equals("15555550100")){
                                            getBaseActivity().showToast(guestRestriction);
                                        } else {
                                            // Without a network the no-connection dialog appears
                                            // and nothing is sent.
                                            if (getBaseActivity().isNetworkAvailable()) {
                                                if (reSched) {
                                                    // The base URL is switched before each request and
                                                    // restored only in the success handlers.
                                                    retrofitSingleton.changeBaseUrl("https://booking.example/admin/");

                                                    try {
                                                        LogHelper.log("abcd", "date >> " + date);
                                                        // Converts date from the getSDFDate pattern used
                                                        // when rescheduling into the getSDFDateFull pattern
                                                        // the request takes. A ParseException skips the
                                                        // request and only prints a stack trace.
                                                        String ndate = getBaseActivity().getSDFDateFull().format(getBaseActivity().getSDFDateFull().parse(getBaseActivity().getSDFDateFull().format(getBaseActivity().getSDFDate().parse(date))));
                                                        LogHelper.log("abcd", "N date >> " + ndate);
                                                        LogHelper.log("abcd", "time >> " + time);
                                                        LogHelper.log("abcd", "fname >> " + fname);
                                                        LogHelper.log("abcd", "lname >> " + lname);
                                                        LogHelper.log("abcd", "productId >> " + productId);
                                                        LogHelper.log("abcd", "salesPersonId >> " + salesPersonId);
                                                        LogHelper.log("abcd", "rhId >> " + rhId);
                                                        // "update_reservation3" and "create_reservation"
                                                        // must match the strings checked in
                                                        // onApiRequestStart and onApiRequestSuccess, or no
                                                        // progress dialog appears and the reply is ignored.
                                                        // contact is passed for two consecutive
                                                        // parameters.
                                                        apiServiceHelper.updateReservation("update_reservation3", ndate, "72", bizStart, bizEnd, productId,
                                                                "72", "0", time, fname, lname,
                                                                contact, contact, email, notes, "rewards", salesPersonId, rhId);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                                    // Without reSched, date is already in the
                                                    // getSDFDateFull pattern and is sent unchanged.
                                                    apiServiceHelper.updateReservation("update_reservation3", date, "72", bizStart, bizEnd, productId,
                                                            "72", "0", time, fname, lname,
                                                            contact, contact, email, notes, "rewards", salesPersonId, rhId);
                                                }
                                            } else {
                                                getBaseActivity().noConnectionDialog("", colorTheme);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(String action) {

                                    }
                                },colorTheme);

                            });

                        } else {
                            //METHOD FOR CREATE RESERVATION



                            if (!notes.isEmpty()) {
                                llReserveNotesContainer.setVisibility(View.VISIBLE);
                                notesTxt.setVisibility(View.VISIBLE);
                                notesTxt.setText(notes);
                            } else {
                                llReserveNotesContainer.setVisibility(View.GONE);
                                notesTxt.setVisibility(View.GONE);
                            }

                            tvDone.setOnClickListener(view -> {
                                appointmentDetailsDialog.dismiss();
                            });
                            // Mirrors the update branch, except that date is always parsed with
                            // getSDFDateFull and no rescheduling conversion is done.
                            salesPersonTxt.setText(salesPersonName);
                            tvDetailsTitle.setTextColor(getBaseActivity().getColorApp());
                            tvDetailsTitle.setText(confirmDetails);
                            llProgressContainer.setVisibility(View.GONE);
                            llDetailsContainer.setVisibility(View.VISIBLE);
                            tvCancelAppointment.setTextColor(getBaseActivity().getColorApp());
                            tvConfirmAppointment.setTextColor(getBaseActivity().getColorApp());



                            String timeText = null;
                            try {
                                Date parsedDateTime = getBaseActivity().getSDFDates().parse(dateTime);
                                timeText = getBaseActivity().getDateToTime().format(parsedDateTime);
                                LogHelper.log("zxcv", "time >>> " + timeText);
                            } catch (ParseException e) {
                                LogHelper.log("err", "error parsing time " + e.toString());
                                e.printStackTrace();
                            }
                            if (time != null) {
                                timeTxt.setText(timeRanged);
                            } else {
                                timeTxt.setText(timeText);

                            }

                            productTxt.setText(productName);
                            Date reservationDate = null;
                            try {
                                // date must be in the getSDFDateFull pattern here, because the
                                // create path has no reSched handling.
                                reservationDate = getBaseActivity().getSDFDateFull().parse(this.date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            dateTxt.setText(getBaseActivity().getSDFDate().format(reservationDate));
                            try{
                                colorTheme = getBaseActivity().getColorApp();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            tvCancelAppointment.setTextColor(getBaseActivity().getColorApp());
                            tvConfirmAppointment.setTextColor(getBaseActivity().getColorApp());

                            tvCancelAppointment.setOnClickListener(view -> {
                                appointmentDetailsDialog.dismiss();
                            });

                            tvConfirmAppointment.setOnClickListener(view -> {

                                // Uses confirmText where the update path uses updateConfirmText;
                                // otherwise the prompt is the same.
                                getBaseActivity().showConfirmDialog(confirmReservation, confirmReservation, confirmText, hintOk, cancel, new OnConfirmDialogListener() {
                                    @Override
                                    public void onConfirmed(String action) {
                                        LogHelper.log("mobile", "action onClick >> " + action);
                                        // The guest account may not make reservations
                                        if(userInfoService.getMobile().equals("15555550100")){
                                            getBaseActivity().showToast(guestRestriction);
                                        } else {
                                            if (getBaseActivity().isNetworkAvailable()) {
                                                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                                                // Takes the same arguments as the update call but
                                                // without rhId.
                                                apiServiceHelper.createReservation("create_reservation", date, "72", bizStart, bizEnd, productId,
                                                        "72", "0", time, fname, lname,
                                                        contact, contact, email, notes, "rewards", salesPersonId);
                                            } else {
                                                getBaseActivity().noConnectionDialog("", colorTheme);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(String action) {

                                    }
                                },colorTheme);
                            });
                        }
                    });

                    // show commits the transaction, and the tag names the dialog in the fragment
                    // manager.
                    appointmentDetailsDialog.show(ft, "Reserve Details");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_back:
                // Pops back to and including the entry named "Customer Info", which removes this
                // screen if it was added under that name.
                getBaseActivity().getSupportFragmentManager().popBackStack("Customer Info", getBaseActivity().getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                break;
        }
    }
/**
 * Titles and messages for the progress dialog shown while a request runs, chosen by request code
 * in onApiRequestStart.
 */
String createReservationDialog, createReservationProcess, updateReservationDialog, updateReservationProcess;
    /**
     * Request codes other than the two booking codes show no progress dialog.
     */
    @Override
    public void onApiRequestStart(String requestCode) {
        if(requestCode.equals("create_reservation")){
            getBaseActivity().showProgressDialog(createReservationDialog, createReservationProcess);
        } else if(requestCode.equals("update_reservation3")){
            getBaseActivity().showProgressDialog(updateReservationDialog, updateReservationProcess);
        }
    }
    /**
     * Dismisses the progress dialog and logs the error. The details dialog and its confirm
     * listener stay in place and the user sees no message, so confirming again resends the
     * request.
     */
    @Override
    public void onApiRequestFailed(String requestCode, Throwable t) {
        getBaseActivity().dismissProgressDialog();
        LogHelper.log("err", "error >>>> " + t.toString());
    }

    /**
     * Both branches cast the response to RespResMessage and dismiss both dialogs. On success they
     * show the reply and leave the flow; on failure they show the server's message.
     */
    @Override
    public void onApiRequestSuccess(String requestCode, Object response) {
        if(requestCode.equals("create_reservation")){
            LogHelper.log("zxc", "success reserve result " + response);
            RespResMessage respResMessage = (RespResMessage) response;
            LogHelper.log("zxc", "respResMessage.getSuccess() " + respResMessage.getSuccess());
            LogHelper.log("zxc", "success reserve result2 " + response);
            LogHelper.log("zxc", "success reserve " + respResMessage.getMessage());
            LogHelper.log("zxc", "success reserve reply " + respResMessage.getReply());
            // getMessage is untyped here. Writing it back to JSON and reading it as Message turns
            // whatever it holds into a typed object with a response code and text.
            Gson gson = new Gson();
            String json = gson.toJson(respResMessage.getMessage());
            Message message = gson.fromJson(json, Message.class);
            LogHelper.log("zxc", "success reserve reply code " + message.getResponseCode());

            appointmentDetailsDialog.dismiss();

            // getSuccess yields a Boolean, and only a value equal to true takes this branch.
            if(respResMessage.getSuccess().equals(true)) {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respResMessage.getReply());

                AppConstant.REFRESH_RESERVATION = true;
                // popBackStackImmediate removes every entry down to and including "MAKE AN
                // APPOINTMENT" at once, which closes the booking screens before the base URL is
                // switched back.
                getBaseActivity().getSupportFragmentManager().popBackStackImmediate("MAKE AN APPOINTMENT", getBaseActivity().getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                retrofitSingleton.changeBaseUrl("https://loyalty.example/");
            } else {

                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(message.getResponseMessage());

                // Only this exact server text marks the email field with an error; any other
                // failure shows just the toast.
                if(message.getResponseMessage().equals("The entered email address is already registered.")){
                    getBaseActivity().setError(etEmail, message.getResponseMessage());
                }
            }
        } else if(requestCode.equals("update_reservation3")){
            LogHelper.log("zxc", "success reserve result " + response);
            RespResMessage respResMessage = (RespResMessage) response;
            LogHelper.log("zxc", "respResMessage.getSuccess() " + respResMessage.getSuccess());
            LogHelper.log("zxc", "success reserve result2 " + response);
            LogHelper.log("zxc", "success reserve " + respResMessage.getMessage());
            LogHelper.log("zxc", "success reserve reply " + respResMessage.getReply());

            appointmentDetailsDialog.dismiss();

            // Unlike the create reply, the update reply carries its message as a plain string, so
            // it is cast directly and shown on failure.
            String message = (String) respResMessage.getMessage();

            if (respResMessage.getSuccess()) {
                getBaseActivity().dismissProgressDialog();
                AppConstant.REFRESH_RESERVATION = true;
                getBaseActivity().showToast(respResMessage.getReply());
                // Pops through the "Edit Appointment" entry inclusive, so the edit screens close
                // together with this one.
                getBaseActivity().getSupportFragmentManager().popBackStackImmediate("Edit Appointment", getBaseActivity().getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                retrofitSingleton.changeBaseUrl("https://loyalty.example/");
            } else {

                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(message);
            }
        }

    }
}
