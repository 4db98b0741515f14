/*
 * Shows the member's reward benefits in a swipe-to-refresh list, first from the local store and
 * then from an API call on each swipe. onCreateView binds the views, loads merchant data for one
 * literal id, sets up the action bar and builds the adapter over the shared benefits list. A swipe
 * sends the request through apiServiceHelper, and this fragment receives the results as its
 * listener. A successful response refills the list in place, rewrites the store and shows or hides
 * the empty view.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.BenefitsAdapter;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespMerchantInfo;
import jallatro.oishikusushi.models.RespMsgMerchantBal;
import jallatro.oishikusushi.models.RespRewardBenefits;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.BenefitsService;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;

import java.util.ArrayList;
import java.util.List;

/**
 * ApiServiceHelper is built with this fragment, so every request reports back through the three
 * onApiRequest callbacks below.
 */
public class MemberBenefitsFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    /**
     * Package-private fields are assigned by MemberBenefitsFragment_ViewBinding during
     * ButterKnife.bind. The views are null before bind and after unbind, while the three strings
     * hold resource texts.
     */
    RecyclerView rvBenefits;
    RelativeLayout rlEmptyView;
    String emptyBenefitsTitle;
    TextView tvEmptyTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    String emptyBenefitsSub;
    TextView tvEmptySubtitle;
    View toolBarLayout;
    String memberBenefits;
    private LinearLayoutManager mLinearLayoutManager;
    private BenefitsAdapter benefitsAdapter;
    private BenefitsService benefitsService;
    private MerchantBalanceService merchantBalanceService;
    private MerchantInfoService merchantInfoService;
    private UserInfoService userInfoService;
    private ApiServiceHelper apiServiceHelper;
    /**
     * Filled from the store in onCreateView and replaced by the parsed response on a successful
     * refresh. It is always cleared first, so entries never pile up.
     */
    private ArrayList<RespRewardBenefits> benefits = new ArrayList<>();
    private ArrayList<RespMerchantInfo> arrMerchInfo = new ArrayList<>();
    private String merchantName, rewardType;
    private List<RespMsgMerchantBal> respMsgMerchantBalList= new ArrayList<>();
    private String tabName;

    /**
     * Takes no arguments; all state is built later in onCreateView.
     */
    public static MemberBenefitsFragment newInstance() {
        return new MemberBenefitsFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The services are created anew each time the view is created, before anything reads from
        // them.
        benefitsService = new BenefitsService();
        merchantBalanceService = new MerchantBalanceService();
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        getBaseActivity().loadLocale();
        View rootView = inflater.inflate(R.layout.fragment_member_beneifts, container, false);
        // Must run before any use of the bound views or the memberBenefits string, which stay null
        // until then.
        ButterKnife.bind(this, rootView);
        apiServiceHelper = new ApiServiceHelper(this);
        // Each list is cleared before being refilled, so a view recreated on the same fragment
        // instance does not duplicate entries.
        respMsgMerchantBalList.clear();
        respMsgMerchantBalList.addAll(merchantBalanceService.findAllMerchantId("1261"));
        arrMerchInfo.clear();
        arrMerchInfo.addAll(merchantInfoService.findAllMerchantId("1261"));
        tabName = AppConstant.TAB_NAME;
        // merchantName and rewardType are read once here and passed only to the adapter
        // constructor.
        merchantName = merchantBalanceService.getMerchantNameDb("1261");
        rewardType = merchantBalanceService.getRewardsName("1261");

        LogHelper.log("uu", "tab name "+tabName);
        // A null tabName throws inside equals and is caught. Both matching values show the
        // toolbar, and any other value leaves the visibility from the layout.
        try {
            if (tabName.equals("Main")) {
                toolBarLayout.setVisibility(View.VISIBLE);
            }else if(tabName.equals("Me")){
                toolBarLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Use the app color for the action bar, falling back to the accent color
        try{
            int color = getBaseActivity().getColorApp();
            getBaseActivity().initCustomActionBar(toolBarLayout, getString(R.string.members_benefits), true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isVisible, ImageView imageView) {
                    // The back action runs only when leftViewDone reports the left view as
                    // visible.
                    imageView.setOnClickListener(v -> { if (isVisible) getBaseActivity().onBackPressed();  });
                }
                @Override
                public void centerViewDone(TextView textView) {
                    // The title is replaced by the bound memberBenefits string and drawn in white.
                    textView.setText(memberBenefits);
                    textView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }
                @Override
                public void rightViewDone(View view, TextView textView) {
                }
            }, color);

        }catch (Exception e){
            // Any exception thrown inside the first initCustomActionBar call also lands here, and
            // then the whole setup runs a second time.
            e.printStackTrace();
            int colorDefault = ContextCompat.getColor(getBaseActivity(), R.color.colorAccent);
            getBaseActivity().initCustomActionBar(toolBarLayout, getString(R.string.members_benefits), true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isVisible, ImageView imageView) {
                    imageView.setOnClickListener(v -> { if (isVisible) getBaseActivity().onBackPressed(); });
                }
                @Override
                public void centerViewDone(TextView textView) {
                    textView.setText(memberBenefits);
                    textView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }
                @Override
                public void rightViewDone(View view, TextView textView) {
                }
            }, colorDefault);
        }

        // The adapter shows benefits, which a refresh refills before notifyDataSetChanged.
        benefits.clear();
        benefits.addAll(benefitsService.findAll());
        benefitsAdapter = new BenefitsAdapter(getBaseActivity(), benefits, merchantName, rewardType, arrMerchInfo);
        // Lets the RecyclerView skip re-measuring itself when the adapter content changes.
        rvBenefits.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(mLinearLayoutManager.VERTICAL);
        rvBenefits.setLayoutManager(mLinearLayoutManager);
        rvBenefits.setAdapter(benefitsAdapter);
        // onApiRequestStart turns the spinner on. A failure, a "0000" or a "911" response turns it
        // off again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The API name passed here is the same string that onApiRequestSuccess compares
            // against. The user id and session are read at swipe time, not when the view is
            // created.
            apiServiceHelper.getMerchantRewardsBenefits("get_merchant_rewards_with_benefits_customers", "1261", userInfoService.getId(), getBaseActivity().getSessionApp());
        });
        benefitsAdapter.setOnItemListener(new BenefitsAdapter.OnItemListener() {
            @Override
            public void onLoad(TextView textView, TextView textView2, TextView textView3) {
                try {

                    int color = getBaseActivity().getColorApp();

                    getBaseActivity().customTextColor(textView, color);
                    getBaseActivity().customTextColor(textView2, color);
                    getBaseActivity().customTextColor(textView3, color);


                } catch (Exception e) {
                    e.printStackTrace();
                    int defaultColor = ContextCompat.getColor(getBaseActivity(), R.color.colorAccent);
                    getBaseActivity().customTextColor(textView, defaultColor);
                    getBaseActivity().customTextColor(textView2, defaultColor);
                    getBaseActivity().customTextColor(textView3, defaultColor);
                }
            }


            @Override
            public void onLoadImageView(ImageView imageView) {
                try {

                    int color = getBaseActivity().getColorApp();

                    getBaseActivity().customImageViewTint(imageView, color);

                } catch (Exception e) {

                    e.printStackTrace();
                    int defaultColor = ContextCompat.getColor(getBaseActivity(), R.color.colorAccent);
                    getBaseActivity().customImageViewTint(imageView, defaultColor);
                }
            }

            @Override
            public void onLoadBackground(String id, LinearLayout linearLayout) {}
        });

        // This must come after setAdapter, because checkBenefits calls
        // getAdapter().notifyDataSetChanged().
        initEmptyViews();
        // Notifies whether or not checkBenefits found stored benefits.
        rvBenefits.getAdapter().notifyDataSetChanged();
        return rootView;
    }


    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyBenefitsTitle);
        tvEmptySubtitle.setText(emptyBenefitsSub);
        checkBenefits();
    }

    /**
     * Visibility depends on how many benefits are stored at call time; a refresh re-evaluates it.
     */
    private void checkBenefits() {
        // Counts what is in the store, not the in-memory list. After a successful refresh both
        // match, because the store was just rewritten from that list.
        if (benefitsService.findAll().size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            rvBenefits.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApiRequestStart(String apiName) {
        // Runs for any API name, so every request started through apiServiceHelper shows the
        // spinner.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onApiRequestFailed(String apiName, Throwable error) {
        // The list and the store are left unchanged on failure.
        error.printStackTrace();
        LogHelper.log("err", "error >> " + apiName + " >> " + error.toString());
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onApiRequestSuccess(String apiName, Object response) {
        // Responses for any other API name are ignored.
        if (apiName.equals("get_merchant_rewards_with_benefits_customers")){
            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)){
                benefits.clear();
                benefits.addAll(getBaseActivity().benefitsJson(universalModel));
                BenefitsService benefitsService = new BenefitsService();
                // deleteAll runs before saveList so that the store holds exactly the new list,
                // with no leftover entries. checkBenefits below depends on this.
                benefitsService.deleteAll();
                benefitsService.saveList(benefits);
                swipeRefreshLayout.setRefreshing(false);
                rvBenefits.getAdapter().notifyDataSetChanged();
                checkBenefits();
            }else if (universalModel.getRespcode().equals("911")){
                String respmsg = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                getBaseActivity().showToast(apiName+" "+respmsg);
            }
        }
    }
}
