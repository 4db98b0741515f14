/*
 * Shows one transaction's details and requests a QR code for it. onCreateView reads the "tab"
 * argument. For "Claim It" it loads the stored transaction from MyTransactionService and shows the
 * toolbar. For "Transaction Details" it takes every value from the arguments and hides the
 * toolbar. Both branches fill the same fields, which showValues then renders before sending the QR
 * encrypt request when a network is available. Responses reach this fragment's listener callbacks,
 * which draw the image or show fallback text. onClickCheckStatus copies the same fields into a new
 * Bundle for TransactionDetailsStatusFragment, so it relies on onCreateView having filled them
 * first.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.QrCode;
import jallatro.oishikusushi.models.RespTransaction;
import jallatro.oishikusushi.models.UniversalModelWithCount;
import jallatro.oishikusushi.models.realm.MyTransactionService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnApiRequestListener so the ApiServiceHelper created in onCreateView, which is given
 * this fragment, reports request results back here.
 */
public class TransactionDetailsFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {


    /**
     * The view fields are package-visible so TransactionDetailsFragment_ViewBinding can assign
     * them during ButterKnife.bind and null them again in unbind.
     */
    ImageView ivImgResult;
    View toolbarLayout;

    TextView tvQrCodeVisible;
    TextView tvTransactionId;
    TextView tvTransactionDate;
    TextView tvTransactionProcess;
    TextView tvTransactionPoints;
    TextView tvTransactionAmount;
    TextView tvTransactionTitle;
    TextView tvTransactionDescription;

    Button btnCheckStatus;
    ProgressBar progressBarLoader;
    /**
     * Both strings are loaded from resources by the binding class, not by this class, so they are
     * set only after ButterKnife.bind.
     */
    String notAvailable;
    String yourTransaction;
    private UserInfoService userInfoService;

    /**
     * Stored transaction dates must match this pattern. If parsing fails, showValues leaves the
     * date view without text.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display values for one transaction. They are filled once in onCreateView from either the
     * stored transaction or the arguments, then read by showValues and onClickCheckStatus.
     */
    private String date, type, title, description, points;
    private String amount, reason, tab, tabName, status, id;
    /**
     * The points showValues displays: the stored transaction's points in the "Claim It" branch,
     * the "points" argument in the "Transaction Details" branch.
     */
    private double pts;
    private Bundle bundle;
    private RespTransaction respTransaction;
    private MyTransactionService myTransactionService;
    private RetrofitSingleton mRetrofitSingleton;

    private ApiServiceHelper apiServiceHelper;
    private String freebieId;
    /**
     * Created on each onCreateView; every check-status click replaces this same instance's
     * arguments before navigating to it.
     */
    private TransactionDetailsStatusFragment transactionDetailsStatusFragment;
    /**
     * Read with bundle.getInt, which yields 0 when the "color" argument is absent. It tints the
     * button, colours the no-connection dialog and is passed on to the status fragment.
     */
    private int color;
    /**
     * Holds the transaction's status comment; onClickCheckStatus navigates only when it equals
     * "CLAIMED".
     */
    private String transactionStatus;

    public TransactionDetailsFragment() {
    }

    public static TransactionDetailsFragment newInstance() {
        return new TransactionDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.fragment_transaction_details, container, false);
        // Binding has to come before the branches below, because toolbarLayout, btnCheckStatus and
        // the text views stay null until it runs.
        ButterKnife.bind(this, view);
        bundle = this.getArguments();
        mRetrofitSingleton = RetrofitSingleton.getInstance();
        transactionDetailsStatusFragment = TransactionDetailsStatusFragment.newInstance();
        apiServiceHelper = new ApiServiceHelper(this);
        userInfoService = new UserInfoService();
        myTransactionService = new MyTransactionService();

        // Without arguments no field is filled and showValues never runs, so the QR request is
        // never sent.
        if (bundle != null) {
            tab = bundle.getString("tab");

            LogHelper.log("debug_transact", "1");

            // The tab value picks the data source; any other value leaves every field null and
            // shows nothing.
            if (tab.equals("Claim It")) {
                toolbarLayout.setVisibility(View.VISIBLE);
                freebieId = bundle.getString("freebie_id");

                ArrayList<RespTransaction> transList = new ArrayList<>();
                transList.clear();
                transList.addAll(myTransactionService.findAll());

                // Any exception while reading the stored transaction is only printed. showValues
                // still runs with whichever fields were set before the failure.
                try {
                    respTransaction = myTransactionService.getTransactionByRewardId();
                    title = respTransaction.getTitle();
                    description = respTransaction.getDescription();

                    LogHelper.log("code", ">>>> " + respTransaction.getPointsEarned());
                    // An empty points string becomes "0.00" before parsing, so "" gives 0.0 while
                    // "12.5" gives 12.5; a non-numeric value throws into the catch below.
                    points = respTransaction.getPointsEarned().isEmpty() ? "0.00"
                            : respTransaction.getPointsEarned();
                    pts = Double.parseDouble(points);
                    // The same "0.00" default applies to amount, but it stays a string here;
                    // showValues parses it.
                    amount = !respTransaction.getAmount().isEmpty() ? respTransaction.getAmount()
                            : "0.00";
                    type = respTransaction.getTransactionType();
                    date = respTransaction.getTransactionDate();
                    id = respTransaction.getTransactionId();
                    reason = respTransaction.getReason();
                    status = respTransaction.getStatus();
                    transactionStatus = respTransaction.getStatusComment();
                    // Because the colour and button tint are set inside the try, a failure on an
                    // earlier line leaves color at 0 and the button untinted.
                    color = bundle.getInt("color");
                    getBaseActivity().customButtonColor(btnCheckStatus, color);
                    tvTransactionId.setText(id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The custom action bar is set up only in this branch, since only here is
                // toolbarLayout made visible.
                showValues();
                toolbar();

            } else if (tab.equals("Transaction Details")) {
                LogHelper.log("debug_transact", "2");
                toolbarLayout.setVisibility(View.GONE);
                title = bundle.getString("title");
                description = bundle.getString("description");
                points = bundle.getString("points");
                amount = bundle.getString("amount");
                type = bundle.getString("type");
                date = bundle.getString("date");
                id = bundle.getString("id");
                reason = bundle.getString("reason");
                status = bundle.getString("status");
                transactionStatus = bundle.getString("transactionStatus");
                // Here points must already be a numeric string. There is no empty default and no
                // catch, so a missing or empty "points" argument throws out of onCreateView.
                pts = Double.parseDouble(points);
                color = bundle.getInt("color");
                getBaseActivity().customButtonColor(btnCheckStatus, color);
                tvTransactionId.setText(id);

                showValues();
            }
        }
        return view;
    }

    /**
     * The check-status button's click listener in the binding class calls this. The local bundle
     * shadows the field, so the fragment's own arguments are untouched. Any status other than
     * "CLAIMED" does nothing. The branches differ only in the container they navigate into:
     * R.id.frm_me for "Claim It" and R.id.fl_transaction for "Transaction Details".
     */
    public void onClickCheckStatus() {
        Bundle bundle = new Bundle();

        if (tab.equals("Claim It")) {
            if (transactionStatus.equals("CLAIMED")) {
                bundle.putString("title", title);
                bundle.putString("description", description);
                bundle.putString("points", points);
                bundle.putString("amount", amount);
                bundle.putString("type", type);
                bundle.putString("date", date);
                bundle.putString("id", id);
                bundle.putString("reason", reason);
                bundle.putString("status", status);
                bundle.putInt("color", color);
                // The tab is passed on because the status fragment uses it to decide between
                // showing its action bar and hiding the toolbar.
                bundle.putString("tab", "Claim It");
                bundle.putString("transactionStatus", transactionStatus);
                transactionDetailsStatusFragment.setArguments(bundle);
                getBaseActivity().navigateToFragment(transactionDetailsStatusFragment,
                        "TRANSACTION DETAILS", R.id.frm_me, "");
            }
        } else if (tab.equals("Transaction Details")) {
            if (transactionStatus.equals("CLAIMED")) {
                bundle.putString("title", title);
                bundle.putString("description", description);
                bundle.putString("points", points);
                bundle.putString("amount", amount);
                bundle.putString("type", type);
                bundle.putString("date", date);
                bundle.putString("id", id);
                bundle.putString("tab", "Transaction Details");
                bundle.putString("reason", reason);
                bundle.putString("status", status);
                bundle.putInt("color", color);
                bundle.putString("transactionStatus", transactionStatus);
                transactionDetailsStatusFragment.setArguments(bundle);
                getBaseActivity().navigateToFragment(transactionDetailsStatusFragment,
                        "TRANSACTION DETAILS", R.id.fl_transaction, "");
            }
        }
    }

    /**
     * Configures the custom action bar on toolbarLayout, coloured with getColorApp rather than the
     * color argument. The left view goes back only when showBack is set, and true is passed here.
     * The centre shows yourTransaction in white, and the right view is left as it is. Any
     * exception is printed, so a failed setup does not stop the fragment from showing.
     */
    private void toolbar() {
        try {
            getBaseActivity().initCustomActionBar(toolbarLayout,
                    getString(R.string.your_transaction), true, false,
                    new BaseActivity.OnActionBarListener() {
                        @Override
                        public void leftViewDone(final boolean showBack, ImageView leftView) {
                            leftView.setOnClickListener(v -> {
                                if (showBack) {
                                    getBaseActivity().onBackPressed();
                                }
                            });
                        }

                        @Override
                        public void centerViewDone(TextView centerView) {
                            centerView.setText(yourTransaction);
                            centerView
                                    .setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        }

                        @Override
                        public void rightViewDone(View rightView, TextView rightTextView) {
                        }
                    }, getBaseActivity().getColorApp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiRequestStart(String requestName) {

    }

    @Override
    public void onApiRequestFailed(String requestName, Throwable throwable) {
        throwable.printStackTrace();
        // Only the QR request's failure changes the screen; failures of other requests are just
        // printed.
        if (requestName.equals("api/encryptCode")) {
            progressBarLoader.setVisibility(View.GONE);
            LogHelper.log("err", "error on encrypt qr code >>> " + throwable.toString());

            tvQrCodeVisible.setVisibility(View.VISIBLE);
            tvQrCodeVisible.setText("QR code is not yet available.");
        }
    }

    @Override
    public void onApiRequestSuccess(String requestName, Object object) {
        // The result object is cast to QrCode, and generateImage renders its code into ivImgResult
        // using progressBarLoader.
        if (requestName.equals("api/encryptCode")) {
            QrCode qrCode = (QrCode) object;
            LogHelper.log("qr", "qrCode >> " + qrCode.getQrCode());
            getBaseActivity().generateImage(qrCode.getQrCode(), ivImgResult, progressBarLoader);

            tvQrCodeVisible.setVisibility(View.GONE);
            progressBarLoader.setVisibility(View.GONE);

        } else if (requestName.equals("my_transactions_per_merchant")) {
            UniversalModelWithCount transactionResult = (UniversalModelWithCount) object;
            if (transactionResult.getRespcode().equals(AppConstant.API_SUCCESS)) {
                LogHelper.log("response", "result trans fragment>> " + transactionResult.getRespmsg());
                myTransactionService.deleteAll();
                myTransactionService
                        .saveAll(getBaseActivity().transactionJson(transactionResult));
            } else if (transactionResult.getRespcode().equals("911")) {
                String message = (String) transactionResult.getRespmsg();
                getBaseActivity().showToast(message);
            }

        }
    }

    /**
     * Expects status, title and description to be non-null. Title and description are set only for
     * "Completed" and "VOID"; any other status leaves them as laid out. For "VOID", a title of
     * "Roll" shows as "Roll(VOIDED)", and a non-empty description is replaced by "Reason: "
     * followed by reason.
     */
    private void showValues() {
        if (status.equals("Completed")) {
            tvTransactionTitle.setText(title.isEmpty() ? notAvailable : title);
            tvTransactionDescription.setText(description.isEmpty() ? notAvailable : description);
        } else if (status.equals("VOID")) {
            tvTransactionTitle.setText(title.isEmpty() ? notAvailable : title + "(VOIDED)");
            tvTransactionDescription.setText(description.isEmpty() ? notAvailable : "Reason: " + reason);
        }


        Date transactionDate = null;

        try {
            tvTransactionProcess.setText(type);

            // Shows pts rounded by getRoundOffValue.
            tvTransactionPoints.setText(String.valueOf(getBaseActivity().getRoundOffValue(Double
                    .valueOf(String.valueOf(pts).isEmpty() ? "0.00" : String.valueOf(pts)))));
            // "ADD POINTS" amounts go through getRoundOffValue and every other type through
            // localeFormat, with an empty amount read as "0.00". A parse failure or a null type is
            // caught here, so the date and QR steps below still run.
            tvTransactionAmount.setText(type.equals("ADD POINTS") ? getBaseActivity()
                    .getRoundOffValue(Double.parseDouble((!amount.isEmpty() ? amount : "0.00")))
                    : getBaseActivity()
                            .localeFormat(Double.parseDouble((!amount.isEmpty() ? amount : "0.00"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The date string is parsed with df and shown in getSDFDate's format. Only
            // ParseException is caught.
            transactionDate = df.parse(date);
            tvTransactionDate.setText(getBaseActivity().getSDFDate().format(transactionDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (getBaseActivity().isNetworkAvailable()) {
            // The QR code request goes to a different host; the base URL is restored afterwards
            mRetrofitSingleton.changeBaseUrl("https://api.rewards.example/");
            apiServiceHelper.getQrCodeEncryptFreebie("1261", userInfoService.getId(), "USE REWARD", id);
            mRetrofitSingleton.changeBaseUrl("https://rewards.example/");
        } else {
            getBaseActivity().noConnectionDialog("", color);
            progressBarLoader.setVisibility(View.GONE);
        }
    }
}
