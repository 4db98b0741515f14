/*
 * Shows the member's rewards list under a header with the current level and points. Both are read
 * from local stores first and refreshed from the server on pull-to-refresh. onCreateView fills the
 * list from RewardsService and works out each row's progress from the stored balance through the
 * adapter's ProgressBarListener. Tapping a reward opens RewardsOfferFragment. ApiServiceHelper is
 * built with this fragment as its listener, and the OnApiRequestListener methods branch on the API
 * name: a reward refresh replaces the stored rewards through setRewards, then fetches the merchant
 * profile and the balance in turn. The store and API calls here all pass the same literal id
 * string.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.EndlessRecylerviewListener;
import jallatro.oishikusushi.adapter.RewardsAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespRewards;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UniversalModelWithCount;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.MyTransactionService;
import jallatro.oishikusushi.models.realm.RewardsService;
import jallatro.oishikusushi.models.realm.UserInfoService;

import java.util.ArrayList;

public class RewardsFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    /**
     * Built over arrayList in onCreateView. Its getRewardsAt supplies the reward that the progress
     * and click callbacks read.
     */
    private RewardsAdapter rewardsAdapter;
    RecyclerView rvRewards;
    private LinearLayoutManager mLinearLayoutManager;
    private UserInfoService userInfoService;
    RelativeLayout rlEmptyView;
    SwipeRefreshLayout swipe_refresh_layout_rewards;
    /**
     * The generated view binding fills these strings from resources during ButterKnife.bind, so
     * they are null until onCreateView has bound the view.
     */
    String emptyRewardsTitle, emptyRewardsSub, available, point, notAvailable, guestRestriction;
    TextView tvEmptyTitle;
    TextView tvEmptySubtitle;
    String processing;
    private RewardsService rewardsService;
    TextView tvLevel;
    TextView tvPoints;
    Button btnDetails;
    /**
     * Theme colour taken from the activity. It tints the details button, progress bars and
     * dialogs, and is passed on to the offer and transaction screens. On first creation it stays 0
     * if reading it throws.
     */
    private int color;

    private MerchantBalanceService merchantBalanceService;

    /**
     * Both are rewritten on every row's progress callback: points holds the truncated stored
     * balance and pointsNeeded holds that row's goal.
     */
    private double points;
    private double pointsNeeded;
    private MerchantInfoService merchantInfoService;
    /**
     * One offer fragment is made per view creation and reused for every tap; its arguments are
     * replaced before each navigation.
     */
    private RewardsOfferFragment rewardsOfferFragment;
    private ApiServiceHelper apiServiceHelper;

    public RewardsFragment() {
    }

    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Backing list handed to the adapter. It belongs to the fragment instance, so it outlives a
     * destroyed view and is cleared before each refill.
     */
    private ArrayList<RespRewards> arrayList = new ArrayList<>();
    private ArrayList<RespRewards> tempRewards = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The stores are created before the view is bound because refreshLevel, checkRewards and
        // the callbacks below all read them.
        rewardsService = new RewardsService();
        merchantBalanceService = new MerchantBalanceService();
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        getBaseActivity().loadLocale();

        View v = inflater.inflate(R.layout.fragment_rewards, container, false);
        // Binding must come before any use of the view fields or the resource strings. It also
        // connects btn_details to onClick.
        ButterKnife.bind(this, v);
        rewardsOfferFragment = RewardsOfferFragment.newInstance();
        apiServiceHelper = new ApiServiceHelper(this);
        LogHelper.log("rewards", "size >> " + arrayList.size());

        // Clearing first stops a recreated view from listing each stored reward twice.
        arrayList.clear();
        arrayList.addAll(rewardsService.findAll());

        rewardsAdapter = new RewardsAdapter(getContext(), arrayList, merchantInfoService);
        rvRewards.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRewards.setLayoutManager(mLinearLayoutManager);
        rvRewards.setAdapter(rewardsAdapter);

        // If the activity throws here, color keeps its earlier value and the tint calls after the
        // failing one are skipped.
        try {
            color = getBaseActivity().getColorApp();
            getBaseActivity().customButtonColor(btnDetails, ContextCompat.getColor(getContext(), R.color.white));
            getBaseActivity().customButtonTextColor(btnDetails, color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The header is drawn from the stored balance before any network response arrives.
        refreshLevel();



        rewardsAdapter.setProgressBarListener(new RewardsAdapter.ProgressBarListener() {
            @Override
            public void itemOnPosition(int position, ProgressBar progress, TextView progressCompleted) {
                try {
                    // An empty stored total counts as zero. intValue truncates, so "250.75"
                    // becomes 250 before it is stored back in the double field.
                    points = Double.valueOf(merchantBalanceService.getTotalPoints("1261").isEmpty()?"0.00":merchantBalanceService.getTotalPoints("1261")).intValue();
                    int currentPoints = (int)points;
                    getBaseActivity().customProgressDialogColor(progress, color);

                    pointsNeeded = Double.valueOf(!rewardsAdapter.getRewardsAt(position).getGoalPoints().isEmpty() ? rewardsAdapter.getRewardsAt(position).getGoalPoints() : "0.00");
                    progressCompleted.setTextColor(color);
                    int goalPoints = (int) pointsNeeded;
                    // Integer percentage: 250 points against a 500 goal gives 250*100/500 = 50. A
                    // balance above the goal gives more than 100, e.g. 600 gives 120. A goal of 0,
                    // which is also what an empty goal becomes, makes the division throw, and the
                    // bar keeps its previous value.
                    int progressInt = currentPoints * 100 / goalPoints;
                    LogHelper.log("ss", "progressInt >> " + progressInt);
                    progress.setProgress(progressInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void itemOnClick(int position) {
                LogHelper.log("ss", "click");
                // The guest account may not claim rewards
                if (userInfoService.getMobile().equals("15555550100"))
                    getBaseActivity().showToast(guestRestriction);
                else {
                    rewardsAdapter.notifyDataSetChanged();
                    arrayList.clear();
                    arrayList.addAll(rewardsService.findAll());

                    // These are the arguments the offer screen reads in its onCreateView. An empty
                    // goal is sent as "0.00", so that screen never receives an empty points string
                    // from here.
                    Bundle args = new Bundle();
                    args.putString("title", rewardsAdapter.getRewardsAt(position).getTitle());
                    args.putString("description", rewardsAdapter.getRewardsAt(position).getDescription());
                    args.putString("level", rewardsAdapter.getRewardsAt(position).getRewardName());
                    args.putString("points", rewardsAdapter.getRewardsAt(position).getGoalPoints().isEmpty() ? "0.00" : rewardsAdapter.getRewardsAt(position).getGoalPoints());
                    args.putString("freebie_id", rewardsAdapter.getRewardsAt(position).getMerchantRewardFreebiesId());
                    args.putInt("color", color);
                    rewardsOfferFragment.setArguments(args);

                    // Opens the offer screen in the rewards container. That screen requests the QR
                    // code and handles the claim.
                    getBaseActivity().navigateToFragment(rewardsOfferFragment, "REWARDS", R.id.fl_rewards_main, "REWARDS");
                }
            }
        });

        // Offline, the spinner is stopped at once. Online, it keeps spinning until setRewards
        // calls refreshList for a "0000" response, or a "911" response or a failure stops it. The
        // reset below runs in both branches.
        swipe_refresh_layout_rewards.setOnRefreshListener(() -> {
            if (getBaseActivity().isNetworkAvailable()) {
                rvRewards.getAdapter().notifyDataSetChanged();
                // The result is handled in onApiRequestSuccess under the same name.
                apiServiceHelper.getAvailableRewardsFreebiesV2("get_available_reward_freebies_v2", getBaseActivity().getSessionApp(), "1261", userInfoService.getId());
                tempRewards.clear();
            } else {
                getBaseActivity().noConnectionDialog("", color);
                swipe_refresh_layout_rewards.setRefreshing(false);
            }
            EndlessRecylerviewListener.reset();
        });

        initEmptyViews();

        // When CLAIM_REWARDS is raised, it is reset before the request. Later back-stack changes
        // then skip the fetch until the flag is raised again.
        getBaseActivity().getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (AppConstant.CLAIM_REWARDS) {
                AppConstant.CLAIM_REWARDS = false;
                LogHelper.log("debug_claim", "getBaseActivity().getSessionApp() >>> "  + getBaseActivity().getSessionApp());
                // This call shows the progress dialog in onApiRequestStart, and its success opens
                // the transaction details.
                if (getBaseActivity().isNetworkAvailable())
                    apiServiceHelper.getMyTransaction("my_transactions_per_merchant", getBaseActivity().getSessionApp(), "0", "10", "1261");
                else
                    getBaseActivity().noConnectionDialog("", color);
            }
        });

        return v;
    }

    /**
     * The level and points lines, from the stored balance. An empty level name shows notAvailable
     * (set at bind). An empty or non-numeric amount or points value makes parseDouble throw: the
     * level text set just before stays, and tvPoints keeps its text.
     */
    public void refreshLevel() {
        try {
            tvLevel.setText(merchantBalanceService.getRewardsName("1261").isEmpty() ? notAvailable : merchantBalanceService.getRewardsName("1261"));
            LogHelper.log("pts", "points >> "+merchantBalanceService.getRequiredAmount("1261"));
            double currentAmount = Double.parseDouble(merchantBalanceService.getRequiredAmount("1261"));
            double currentPoint = Double.parseDouble(merchantBalanceService.getRequiredPoints("1261"));
            tvPoints.setText("$" + getBaseActivity().getRoundOffValue(currentAmount) +" to " + getBaseActivity().getRoundOffValue(currentPoint) + " pt(s)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the empty-state texts, then chooses between the empty view and the list.
     */
    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyRewardsTitle);
        tvEmptySubtitle.setText(emptyRewardsSub);

        checkRewards();
    }

    /**
     * The choice rests on the store's count, not on arrayList. rvRewards must already have its
     * adapter, which is why onCreateView calls this only after setAdapter.
     */
    private void checkRewards() {
        if (rewardsService.findAll().size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            rvRewards.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a pull-to-refresh the spinner stops and the list stays where it is. Otherwise the list
     * scrolls back to the top. Both paths redraw every row.
     */
    public void refreshList() {
        if (swipe_refresh_layout_rewards.isRefreshing()) {
            swipe_refresh_layout_rewards.setRefreshing(false);
            rvRewards.getAdapter().notifyDataSetChanged();
        } else {
            rvRewards.smoothScrollToPosition(0);
            rvRewards.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Replaces the stored rewards wholesale. Deleting before saving keeps rewards the server no
     * longer returns from lingering. arrayList is reloaded from the store rather than from
     * entities, so it matches what was saved. An empty entities list leaves the store empty and
     * brings up the empty view.
     */
    public void setRewards(ArrayList<RespRewards> entities) {
        rewardsService.deleteAll();
        arrayList.clear();
        rewardsService.saveAll(entities);
        arrayList.addAll(rewardsService.findAll());

        initEmptyViews();
        refreshList();
    }

    /**
     * The generated binding calls this when btn_details is tapped. Both branches build the same
     * member-benefits screen; the app name only picks the container: frm_pay_new for one specific
     * name, frm_me for any other. The replace is added to the back stack, so Back returns here.
     */
    public void onClick() {
        if (!getBaseActivity().getAppName().equals("Sample Salon")) {

            Bundle details = new Bundle();
            MemberBenefitsFragment memberBenefitsFragment = new MemberBenefitsFragment();
            details.putString(AppConstant.TAB_NAME, "Main");
            details.putString("merchant_name", merchantInfoService.getMerchantName("1261"));
            memberBenefitsFragment.setArguments(details);

            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frm_me, memberBenefitsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            ((MainActivity) getActivity()).tabChange();
        } else {
            Bundle details = new Bundle();
            MemberBenefitsFragment memberBenefitsFragment = new MemberBenefitsFragment();
            details.putString(AppConstant.TAB_NAME, "Main");
            details.putString("merchant_name", merchantInfoService.getMerchantName("1261"));
            memberBenefitsFragment.setArguments(details);

            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frm_pay_new, memberBenefitsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            ((MainActivity) getActivity()).tabChange();

        }
    }

    @Override
    public void onApiRequestStart(String api) {
        // Only the transaction fetch opens the blocking dialog; the other calls show no dialog
        // here.
        if (api.equals("my_transactions_per_merchant"))
            getBaseActivity().showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String api, Throwable t) {
        getBaseActivity().dismissProgressDialog();
        swipe_refresh_layout_rewards.setRefreshing(false);
        LogHelper.log("err", "error rewards >> " + api + " >>> " + t.toString());
        // Only this exact host-resolution message shows the no-connection dialog; every other
        // failure is just logged after the progress dialog and the refresh spinner stop.
        if (t.toString().contains("java.net.UnknownHostException: Unable to resolve host \"loyalty.example\": No address associated with hostname"))
            getBaseActivity().noConnectionDialog("", color);
    }

    @Override
    public void onApiRequestSuccess(String api, Object result) {
        // A respcode other than "0000" or "911" gives no UI feedback in any branch. A successful
        // reward refresh chains a merchant profile fetch and then the member's balance, whose
        // success shows the new points in the header and the progress bars.
        if (api.equals("get_available_reward_freebies_v2")) {
            // The cast relies on the helper returning a UniversalModel for this API, which
            // freebiesJson then turns into the reward list.
            UniversalModel universal = (UniversalModel) result;
            LogHelper.log("rew", "result >> " + result);
            if (universal.getRespcode().equals(AppConstant.API_SUCCESS)) {
                setRewards(getBaseActivity().freebiesJson(universal));
                apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");
            } else if (universal.getRespcode().equals("911")) {
                String respMsg = (String) universal.getRespmsg();
                swipe_refresh_layout_rewards.setRefreshing(false);
                getBaseActivity().showToast(respMsg);
            }
        } else if (api.equals("get_profile_with_merchant_for_mobile")) {
            UniversalModel universalModel = (UniversalModel)result;
            if(universalModel.getRespcode().equals(AppConstant.API_SUCCESS))
            {
                // The profile goes through the activity before the header is refreshed. The
                // balance request follows, and the dialog is dismissed without waiting for it.
                getBaseActivity().merchantInfoJson(universalModel);
                getBaseActivity().refreshTotalPointsRewards();
                apiServiceHelper.getMerchantBalance("api_get_merchant_customer_balance", getBaseActivity().getSessionApp(), "1261");
                getBaseActivity().dismissProgressDialog();
            } else if(universalModel.getRespcode().equals("911"))
            {
                String responMsg = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(responMsg);
            }
        } else if (api.equals("api_get_merchant_customer_balance")) {
            UniversalModel universalModel = (UniversalModel) result;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // Once the balance is stored, the adapter redraw lets the rows recompute their
                // progress from it.
                getBaseActivity().merchantBalanceJson(universalModel, "RewardsFragment");
                getBaseActivity().refreshTotalPointsRewards();
                rvRewards.getAdapter().notifyDataSetChanged();
            }
        } else if (api.equals("my_transactions_per_merchant")) {
            UniversalModelWithCount universal = (UniversalModelWithCount) result;
            if (universal.getRespcode().equals(AppConstant.API_SUCCESS)) {
                LogHelper.log("response", "result trans fragment>> " + universal.getRespmsg());
                getBaseActivity().transactionJson(universal);
                // The stored transactions are replaced with the parsed list before the details
                // screen opens.
                MyTransactionService myTransactionService = new MyTransactionService();
                myTransactionService.deleteAll();
                myTransactionService.saveAll(getBaseActivity().transactionJson(universal));



                Bundle details = new Bundle();
                // The freebie id comes from the static AppConstant.FREEBIE_ID, not from this
                // screen's own state.
                details.putString("freebie_id", AppConstant.FREEBIE_ID);
                details.putInt("color", color);
                details.putString("tab", "Claim It");
                TransactionDetailsFragment transactionDetailsFragment = new TransactionDetailsFragment();
                transactionDetailsFragment.setArguments(details);
                FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
                // Details open in frm_me with a back-stack entry. The dialog opened in
                // onApiRequestStart closes only after the commit.
                transaction.replace(R.id.frm_me, transactionDetailsFragment);
                transaction.addToBackStack(null);
                transaction.commit();


                getBaseActivity().dismissProgressDialog();
                getBaseActivity().tabChangeClaim();
                ((MainActivity) getActivity()).tabChangeClaim();
            } else if (universal.getRespcode().equals("911")) {
                // A "911" reply closes the dialog and shows the server's message, cast to String,
                // as a toast.
                String respMsg = (String) universal.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respMsg);
            }
        }
    }
}
