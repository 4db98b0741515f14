/*
 * Shows a specialist's time slots in a list inside a dialog and passes each slot choice and the
 * final submit to an OnTimeListener set by the host. newInstance puts the slot list, nTime, the
 * month data and timeApprox straight into fields, and onCreateDialog builds the view, the
 * TimeAdapter and the callbacks from them. Tapping a slot stores its raw start, end and position
 * and calls onApiCheckerTime. The host then calls onClickable to enable or disable the submit
 * button. Submit checks the stored position's availability and sends the accumulated selections
 * through onClick. setTimeListener must be called before any pull-to-refresh, slot tap or submit,
 * because each of those calls the listener directly.
 */
package jallatro.oishikusushi.dialogs.reservation;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.adapter.reservation.TimeAdapter;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;
import jallatro.oishikusushi.models.reservation.TimeSelected;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TimeSelectDialog extends DialogFragment {

    private View view;
    Button btnSubmitTime;
    /**
     * Passed unchanged to TimeAdapter.
     */
    private String nTime;

    TextView tvTitleHeader;

    RecyclerView recyclerView;

    RelativeLayout rlEmptyView;

    SwipeRefreshLayout swipeTime;

    TextView tvEmptyTitle;

    TextView tvEmptySubtitle;

    /**
     * Set by the view binding from string resources; shown in the empty view when the slot list
     * has no entries.
     */
    String emptyTitleTime, emptySubTitleTime;

    private MerchantInfoService merchantInfoService;
    private List<RespSpecialistAvailability> timeListing;
    private TimeAdapter timeAdapter;
    private BaseActivity baseActivity;
    private RespResvThisMonth respResvThisMonth;
    /**
     * pos indexes timeListing on submit and stays 0 until a slot is tapped; timeApprox is
     * forwarded unchanged to onApiCheckerTime.
     */
    private int pos, timeApprox;
    private OnTimeListener onTimeListener;
    /**
     * Raw start and end strings from the last tapped slot, kept unformatted for the TimeSelected
     * built on submit.
     */
    private String timeClick, timeRange;
    private TimeSelected timeSelected;
    /**
     * Grows by one entry on each accepted submit and is never cleared here, so a second submit
     * sends both selections.
     */
    private ArrayList<TimeSelected> arrChecked = new ArrayList<>();

    public TimeSelectDialog() {
    }

    /**
     * Fields are assigned directly on the new instance; respResvThisMonth may be null.
     */
    public static TimeSelectDialog newInstance(List<RespSpecialistAvailability> timeListing, String nTime, RespResvThisMonth respResvThisMonth, int timeApprox) {
        TimeSelectDialog timeSelectDialog = new TimeSelectDialog();
        timeSelectDialog.timeListing = timeListing;
        timeSelectDialog.nTime = nTime;
        timeSelectDialog.respResvThisMonth = respResvThisMonth;
        timeSelectDialog.timeApprox = timeApprox;
        return timeSelectDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment calls onCreateDialog before onCreateView, so getDialog() already exists
        // here; the content view comes from onCreateDialog's setContentView, so the super call
        // adds no layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is given because the view becomes the dialog's content through setContentView.
        view = inflater.inflate(R.layout.dialog_select_time, null);
        // Fills the widget fields and the two empty-state strings through
        // TimeSelectDialog_ViewBinding, so it must run before any of them is used.
        ButterKnife.bind(this, view);

        baseActivity = (BaseActivity) getActivity();
        merchantInfoService = new MerchantInfoService();
        // Submit starts disabled and gray until the host calls onClickable(true); a failure while
        // colouring is only printed.
        try {
            tvTitleHeader.setBackgroundColor(baseActivity.getColorApp());
            btnSubmitTime.setEnabled(false);
            btnSubmitTime.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.colorGray));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (respResvThisMonth != null) {
            timeAdapter = new TimeAdapter(baseActivity, timeListing, nTime, respResvThisMonth);
        } else {
            timeAdapter = new TimeAdapter(baseActivity, timeListing, nTime, null);
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(baseActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(timeAdapter);
        recyclerView.invalidate();

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Set after setContentView so the dialog spans the full width and wraps its height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The host receives the layout so it can stop the refresh spinner itself.
        swipeTime.setOnRefreshListener(() -> onTimeListener.onRefresh(swipeTime));

        timeAdapter.setOnSelectTimeListener(new TimeAdapter.OnSelectTimeListener() {
            @Override
            public void onLoad(RadioButton radioButton, RespSpecialistAvailability slot) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{-android.R.attr.state_enabled}, //disabled
                                    new int[]{android.R.attr.state_enabled} //enabled
                            },
                            new int[]{
                                    Color.GRAY //disabled
                                    , baseActivity.getColorApp() //enabled
                            }
                    );
                    //if timepast or isavailable = 1 it will be disabled
                    if (!slot.getIsAvailable().equals(1) && !slot.getTimePast().equals("1")) {
                        // Enabled only when isAvailable is not 1 and timePast is not "1"; for
                        // example 0 and "0" enables the slot, while 1 with "0" disables it.
                        radioButton.setTextColor(colorStateList);
                        radioButton.setButtonTintList(colorStateList);
                        radioButton.setEnabled(true);
                    } else {
                        radioButton.setTextColor(colorStateList);
                        radioButton.setButtonTintList(colorStateList);
                        radioButton.setEnabled(false);

                        // Because && binds tighter than ||, the toast shows when a checked slot
                        // has isAvailable 1, or whenever timePast is "1", checked or not.
                        if (radioButton.isChecked() && slot.getIsAvailable().equals(1) || slot.getTimePast().equals("1")) {
                            baseActivity.showToast("The Selected time on that day is not available, Kindly Change the Reservation Date. ");
                        }
                    }
                    radioButton.invalidate();
                }
            }

            @Override
            public void onClick(String endTime, int position, String timeClicked) {
                // Stored raw for submitSubCategories, which reads them later.
                timeRange = endTime;
                pos = position;
                timeClick = timeClicked;
                LogHelper.log("post", "time clicked original >>> " + timeClicked + " " + "time clicked new >>> " + timeClicked.substring(0, timeClicked.length() - 3) + ":00");
                LogHelper.log("post", "position >>> " + position);
                // Cutting the last three characters and appending ":00" zeroes the seconds, e.g.
                // "11:15:59" becomes "11:15:00"; a string shorter than three characters would
                // throw.
                LogHelper.log("post", "timeLength >>> " + endTime + " " + "time length new >>> " + endTime.substring(0, endTime.length() - 3) + ":00");
                LogHelper.log("post", "approxTime >>> " + timeApprox);

                // Only the reformatted times go to the listener, the start as 24-hour "HH:mm:ss".
                // timeRange and timeClick keep the raw values used on submit.
                onTimeListener.onApiCheckerTime(endTime.substring(0, endTime.length() - 3) + ":00", position, baseActivity.getDateToTimeWithSeconds().format(baseActivity.getDateToTime().parse(timeClicked, new ParsePosition(0))), timeApprox);
            }
        });

        // Fills the empty-state texts and then chooses between the list and the empty view.
        initEmptyViews();

        recyclerView.getAdapter().notifyDataSetChanged();

        return dialog;
    }

    /**
     * Must be called before the dialog is shown, because refresh, slot taps and submit call this
     * listener without a null check.
     */
    public void setTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyTitleTime);
        tvEmptySubtitle.setText(emptySubTitleTime);

        checkTimeList();
    }

    /**
     * Redraws every row from the adapter's current data, for the host to call after it changes the
     * slots.
     */
    public void onNotify() {
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * The only way the submit button becomes enabled again after onCreateDialog disables it; the
     * colour follows the state.
     */
    public void onClickable(boolean clickable) {
        if (clickable) {
            btnSubmitTime.setEnabled(clickable);
            btnSubmitTime.setBackgroundColor(baseActivity.getColorApp());
        } else {
            btnSubmitTime.setEnabled(clickable);
            btnSubmitTime.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.colorGray));
        }
    }

    private void checkTimeList() {
        // An empty list hides the RecyclerView and shows the empty view with the bound strings.
        if (timeListing.size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host: onClick receives the submitted selection, onApiCheckerTime a tapped
     * slot with reformatted times, and onRefresh a pull on the list.
     */
    public interface OnTimeListener {
        void onClick(String endTime, String timeClick, ArrayList<TimeSelected> arrChecked);

        void onApiCheckerTime(String endTime, int position, String timeClick, int timeApprox);

        void onRefresh(SwipeRefreshLayout swipeTime);
    }

    /**
     * Called by the bound submit button; the checks run in order: network, then button enabled,
     * then isAvailable of the slot at pos must equal 0. For example, pos 2 with isAvailable 0
     * appends a TimeSelected and calls onClick, while isAvailable 1 only shows a toast. Any
     * exception, such as pos outside a list that shrank after a refresh, is printed only.
     */
    public void submitSubCategories() {
        if (baseActivity.isNetworkAvailable()) {
            try {
                if (btnSubmitTime.isEnabled()) {

                    LogHelper.log("abc", "timeListing.get(pos).getTime() .. " + timeListing.get(pos).getTime());
                    LogHelper.log("abc", "timeListing.get(pos).getIsAvailable() .. " + timeListing.get(pos).getIsAvailable());

                    if (timeListing.get(pos).getIsAvailable().intValue() == 0) {
                        // Each entry gets a fresh random UUID string as its second value.
                        timeSelected = new TimeSelected(timeClick, UUID.randomUUID().toString(), timeRange);
                        arrChecked.add(timeSelected);

                        onTimeListener.onClick(timeRange, timeClick, arrChecked);

                    } else {
                        baseActivity.showToast("Please select another time specialist is not yet available.");
                    }

                } else {
                    baseActivity.showToast("Please select another time specialist is not yet available or it's scheduled is overlap");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            baseActivity.noConnectionDialog("", baseActivity.getColorApp());
        }
    }
}
