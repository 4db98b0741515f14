/*
 * Shows the opening hours of the branch in AppConstant.BRANCH_ID as a vertical list inside a
 * dialog. onCreateDialog inflates the layout and binds its views and strings through ButterKnife.
 * It then loads the TimeInTimeOut rows from BranchesService into realmList and hands that list to
 * BusinessHoursAdapter, and checkBusinessHours shows either the list or an empty view.
 * onCreateView only adjusts the window of the dialog built in onCreateDialog.
 */
package jallatro.oishikusushi.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.adapter.BusinessHoursAdapter;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.models.TimeInTimeOut;
import jallatro.oishikusushi.models.realm.BranchesService;

import io.realm.RealmList;

public class BusinessHoursDialog extends DialogFragment {

    RecyclerView rvBusinessHours;
    RelativeLayout rlEmptyView;
    TextView tvEmptyTitle;
    TextView tvEmptySubtitle;

    private BranchesService branchesService;
    /**
     * An unmanaged RealmList used as a plain in-memory list and handed to the adapter; it is
     * cleared and refilled on each onCreateDialog, so rows do not pile up when the dialog is built
     * again.
     */
    private RealmList<TimeInTimeOut> realmList = new RealmList<>();
    private Dialog mDialog;
    private LinearLayoutManager mLinearLayoutManager;
    private BusinessHoursAdapter businessHoursAdapter;

    /**
     * Filled from string resources by the view binding during ButterKnife.bind, before
     * initEmptyViews reads them.
     */
    String emptyBusinessHoursTitle;
    String emptyBusinessHoursSub;

    public static BusinessHoursDialog newInstance() {
        return new BusinessHoursDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already set here because DialogFragment builds the dialog through
        // onCreateDialog before asking for a view; super returns null, so the dialog keeps the
        // content set in onCreateDialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        getDialog().getWindow().setGravity(Gravity.CENTER);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view;
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_business_hours, null);

        // Must come before any use of the view fields and the two empty-view strings, which stay
        // null until bound.
        ButterKnife.bind(this, view);

        branchesService = new BranchesService();
        realmList.clear();
        realmList.addAll(branchesService.getTimeInTimeOut(AppConstant.BRANCH_ID));

        // An entry without any opening or closing time empties the whole list
        for (int i = 0; i < realmList.size(); i++) {
            // For example, a Monday row of 09:00 to 17:00 plus a Tuesday row with empty in and out
            // leaves no rows at all; the loop then stops because size() is 0, and the empty view
            // shows.
            if (realmList.get(i).getIn().isEmpty() && realmList.get(i).getOut().isEmpty()) {
                realmList.clear();
            }
        }

        businessHoursAdapter = new BusinessHoursAdapter(getContext(), realmList);
        rvBusinessHours.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBusinessHours.setLayoutManager(mLinearLayoutManager);
        rvBusinessHours.setAdapter(businessHoursAdapter);

        // Runs after setAdapter, since checkBusinessHours calls notifyDataSetChanged through
        // rvBusinessHours.getAdapter().
        initEmptyViews();
        rvBusinessHours.getAdapter().notifyDataSetChanged();

        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // Tapping outside closes the dialog; the window spans the screen width and its height
        // follows the content.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        return mDialog;
    }

    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyBusinessHoursTitle);
        tvEmptySubtitle.setText(emptyBusinessHoursSub);

        checkBusinessHours();
    }

    /**
     * Chooses by realmList's size: any row hides the empty view and refreshes the adapter, no rows
     * shows it.
     */
    private void checkBusinessHours() {
        if (realmList.size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            rvBusinessHours.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
