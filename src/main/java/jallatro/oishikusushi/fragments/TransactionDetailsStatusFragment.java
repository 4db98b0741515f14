/*
 * Shows a claimed transaction's status, built entirely from the arguments that
 * TransactionDetailsFragment.onClickCheckStatus puts in its Bundle. onCreateView binds the views
 * and reads each value. It sets up the action bar for "Claim It" or hides the toolbar for
 * "Transaction Details", then fills the text views and colours the status text with the passed
 * colour. The transaction date is parsed with df and shown twice: in getSDFDate's format, and as a
 * day-only claimed date through sdf.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.LogHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransactionDetailsStatusFragment extends BaseFragment<MainActivity> {

    TextView tvTransactionId;
    View toolBarLayout;
    TextView tvTransactionDate;
    TextView tvTransactionProcess;
    TextView tvTransactionPoints;
    TextView tvTransactionAmount;
    TextView tvTransactionTitle;
    TextView tvTransactionDescription;
    TextView tvTransactionStatus;
    TextView tvTransactionDateClaimed;

    String notAvailable;
    String yourTransaction;

    /**
     * df has to match the incoming date string; sdf drops the time, so the claimed date shows only
     * year, month and day.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public TransactionDetailsStatusFragment() { }

    public static TransactionDetailsStatusFragment newInstance() {
        return new TransactionDetailsStatusFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.content_transaction_details, container, false);
        ButterKnife.bind(this, view);
        // Arguments are required; without them the getString calls below throw a
        // NullPointerException.
        Bundle bundle = this.getArguments();

        String title = bundle.getString("title");
        String description = bundle.getString("description");
        String points = bundle.getString("points");
        String amount = bundle.getString("amount");
        String type = bundle.getString("type");
        String date = bundle.getString("date");
        String id = bundle.getString("id");
        String reason = bundle.getString("reason");
        String status = bundle.getString("status");
        // Yields 0 when absent. It colours both the action bar and the status text.
        int color = bundle.getInt("color");

        // Only the action-bar setup is guarded, so a missing "tab" is printed and leaves the
        // toolbar as laid out.
        try {
            String tab = bundle.getString("tab");
            LogHelper.log("debug_tab", "tab " + tab);
            if (tab.equals("Claim It")) {

                // Unlike the details fragment, which uses getColorApp, this action bar takes the
                // colour passed in the arguments.
                getBaseActivity().initCustomActionBar(toolBarLayout,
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
                                centerView.setTextColor(
                                        ContextCompat.getColor(getContext(), R.color.white));
                            }

                            @Override
                            public void rightViewDone(View rightView, TextView rightTextView) {
                            }
                        }, color);
            } else if (tab.equals("Transaction Details")) {
                toolBarLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String transactionStatus = bundle.getString("transactionStatus");
        // Points must be a numeric string; nothing here catches a parse failure.
        double pts = Double.parseDouble(points);

        tvTransactionId.setText(id);

        // Uses the same title and description rules as the details fragment's showValues; other
        // statuses leave both as laid out.
        if (status.equals("Completed")) {
            tvTransactionTitle.setText(title.isEmpty() ? notAvailable : title);
            tvTransactionDescription.setText(description.isEmpty() ? notAvailable : description);
        } else if (status.equals("VOID")) {
            tvTransactionTitle.setText(title.isEmpty() ? notAvailable : title + "(VOIDED)");
            tvTransactionDescription.setText(
                    description.isEmpty() ? notAvailable : "Reason: " + reason);
        }

        Date transactionDate = null;
        tvTransactionProcess.setText(type);

        tvTransactionPoints.setText(String.valueOf(getBaseActivity().getRoundOffValue(
                String.valueOf(pts).isEmpty() ? Double.valueOf("0.00") : pts)));
        // The amount is always locale-formatted here, whatever the transaction type, and an empty
        // amount is read as "0.00".
        tvTransactionAmount.setText(getBaseActivity().localeFormat(Double.parseDouble(
                (!amount.isEmpty() ? amount : "0.00"))));

        tvTransactionStatus.setTextColor(color);
        tvTransactionStatus.setText(transactionStatus);

        try {
            // Both views use the same date string. If parsing fails, neither date is set.
            transactionDate = df.parse(date);
            Date dateClaimed = df.parse(date);
            String claimedDate = sdf.format(dateClaimed);
            tvTransactionDateClaimed.setText(claimedDate);
            tvTransactionDate.setText(getBaseActivity().getSDFDate().format(transactionDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return view;
    }
}
