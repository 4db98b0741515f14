/*
 * Shows the reviews for merchant id "1261" in a RecyclerView. It starts from rows stored locally,
 * then refreshes them through ApiServiceHelper, whose callbacks come back to this fragment as
 * OnApiRequestListener. Pull-to-refresh, scrolling and the write-review dialog start requests.
 * onApiRequestSuccess routes each response by request name, and setReviews merges fetched pages
 * into arrayList and into the local store. The flags isSuccess and isPaginate, set before a
 * request, decide whether setReviews replaces or appends, and type records which request to repeat
 * after a login response.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.EndlessRecylerviewListener;
import jallatro.oishikusushi.adapter.ReviewAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.dialogs.PostReviewDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespMsgMerchantBal;
import jallatro.oishikusushi.models.RespReviews;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UniversalModelWithCount;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.ReviewsService;
import jallatro.oishikusushi.models.realm.UserInfoService;

import java.util.ArrayList;
import java.util.List;

public class ReviewsFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    /**
     * ButterKnife.bind in onCreateView fills these view fields through
     * ReviewsFragment_ViewBinding, so they are null before that call and after unbind.
     */
    RecyclerView rvReviews;
    RelativeLayout rlEmptyView;
    SwipeRefreshLayout swipe_refresh_layout_reviewss;
    TextView tvEmptyTitle;
    TextView tvEmptySubtitle;

    private ReviewAdapter reviewsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private MerchantInfoService merchantInfoService;
    private MerchantBalanceService merchantBalanceService;
    private UserInfoService userInfoService;
    private ApiServiceHelper apiServiceHelper;
    /**
     * Never reassigned: every load clears and refills this same list, which is the one handed to
     * each ReviewAdapter created here.
     */
    private ArrayList<RespReviews> arrayList = new ArrayList<>();
    private ReviewsService reviewsService;
    /**
     * Holds the last parsed get_feedbacks page. setReviews copies its elements into arrayList, so
     * clearing it for the next response leaves the shown rows in place.
     */
    private ArrayList<RespReviews> respArray = new ArrayList<>();
    private ArrayList<RespMsgMerchantBal> arrayListMerch = new ArrayList<>();

    /**
     * Bound to both the write-review row and the button. It opens PostReviewDialog and validates
     * the dialog's input before posting it.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_write_review:
            case R.id.btn_write_review:
                // Type 1 tells the login_custom_integration handler to resend the post rather than
                // refetch reviews.
                type = 1;
                arrayListMerch.clear();
                arrayListMerch.addAll(merchantBalanceService.findAllMerchantId("1261"));
                FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
                postReviewDialog = PostReviewDialog.newInstance();
                postReviewDialog.setSetDoneListener(new PostReviewDialog.SetDoneListener() {
                    @Override
                    public void onClickDone(String message, TextView warnComments, Float rating, RatingBar ratingBar) {
                        // The checks run in this order: the fixed mobile number gets only the
                        // guestRestriction toast; a missing network closes the dialog; an empty
                        // message marks warnComments; a zero rating shows a toast. Only input that
                        // passes all four is posted.
                        if (userInfoService.getMobile().equals("15555550100")) {
                            getBaseActivity().showToast(guestRestriction);
                        } else {
                            if (getBaseActivity().isNetworkAvailable()) {
                                if (message.isEmpty()) {
                                    getBaseActivity().setError(warnComments, warnRequired);
                                } else if (rating == 0) {
                                    LogHelper.log("eee", "userInfoService.getId() " + userInfoService.getId());
                                    getBaseActivity().showToast(warnRatingRequired);
                                } else {
                                    getBaseActivity().removeSetError(warnComments);
                                    // Kept in fields so the login_custom_integration branch can
                                    // post the same review without reopening the dialog.
                                    comments = message;
                                    rates = rating;
                                    /*hit postReviews*/
                                    apiServiceHelper.postReviews("create_feedbacks", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), message, String.valueOf(rating));
                                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                }
                            } else {
                                getBaseActivity().noConnectionDialog("", color);
                                postReviewDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onLoad(TextView tvTitle, EditText etNotes, Button btnOk, Button btnCancel) {
                        // If getColorApp or any styling call throws, all four views are styled
                        // again with R.color.colorAccent.
                        try {
                            int colorApp = getBaseActivity().getColorApp();
                            getBaseActivity().customTextColor(tvTitle, colorApp);
                            getBaseActivity().customEditColor(etNotes, colorApp);
                            getBaseActivity().customButtonTextColor(btnOk, colorApp);
                            getBaseActivity().customButtonTextColor(btnCancel, colorApp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            int colorApp = ContextCompat.getColor(getContext(), R.color.colorAccent);
                            getBaseActivity().customTextColor(tvTitle, colorApp);
                            getBaseActivity().customEditColor(etNotes, colorApp);
                            getBaseActivity().customButtonTextColor(btnOk, colorApp);
                            getBaseActivity().customButtonTextColor(btnCancel, colorApp);
                        }
                    }
                });
                // This fragment dismisses the dialog on a successful create_feedbacks response, or
                // when no network is found on Done.
                postReviewDialog.show(ft, "REVIEWS");
                break;
        }
    }

    /**
     * Filled from string resources by ReviewsFragment_ViewBinding.
     */
    String emptyReviewsTitle, emptyReviewsSub, lorem, warnRequired, guestRestriction, warnRatingRequired;
    private float rates;
    private String comments;
    private PostReviewDialog postReviewDialog;
    /**
     * Records the last user action: 0 after a pull-to-refresh, 1 after opening the review dialog.
     * The login_custom_integration handler uses it to choose which request to send.
     */
    private int type;
    /**
     * Set to the app color each time the adapter's onLoad succeeds. Until then it stays 0, and 0
     * is what noConnectionDialog receives.
     */
    private int color;
    /**
     * A successful create_feedbacks response sets this, so the following get_feedbacks result
     * replaces arrayList instead of being appended to it.
     */
    private boolean isSuccess = false;
    /**
     * The scroll listener sets this when it requests another page, so setReviews appends that
     * page.
     */
    private boolean isPaginate = false;
    String processing;

    public static ReviewsFragment newInstance() {
        return new ReviewsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reviewsService = new ReviewsService();
        getBaseActivity().loadLocale();
        View rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
        // This must run before any use of rvReviews, the swipe layout, the empty-view fields or
        // the message strings, because the binding assigns all of them.
        ButterKnife.bind(this, rootView);

        merchantBalanceService = new MerchantBalanceService();
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();

        apiServiceHelper = new ApiServiceHelper(this);

        /*Load data db*/
        arrayList.clear();
        // Rows come from the local store, matched by the merchant name looked up for id "1261", so
        // the list shows without a network call.
        arrayList.addAll(reviewsService.findAllByMerchantName(merchantInfoService.getMerchantName("1261")));
        LogHelper.log("ke", "size review fragment >> " + arrayList.size());
        reviewsAdapter = new ReviewAdapter(getContext(), arrayList);

        rvReviews.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReviews.setLayoutManager(mLinearLayoutManager);
        rvReviews.setAdapter(reviewsAdapter);
        LogHelper.log("ke", "size review adapter count >> " + rvReviews.getAdapter().getItemCount());
        // Each row's rounded image gets the app color as its border, falling back to
        // R.color.colorAccent if getColorApp throws. A success also stores that color in the color
        // field.
        reviewsAdapter.setCustomViewListener(new ReviewAdapter.SetCustomViewListener() {
            @Override
            public void onLoad(RoundedImageView imageView) {
                try {
                    color = getBaseActivity().getColorApp();
                    getBaseActivity().customRoundedImageBorderColor(imageView, color);
                } catch (Exception e) {
                    e.printStackTrace();
                    int colorApp = ContextCompat.getColor(getContext(), R.color.colorAccent);
                    getBaseActivity().customRoundedImageBorderColor(imageView, colorApp);
                }
            }
        });

        // Pull-to-refresh asks for the first page (offset "0", count "10") and resets the pager.
        // The spinner stays on until setReviews, a "911" reply or a failure turns it off. Offline,
        // it is turned off at once.
        swipe_refresh_layout_reviewss.setOnRefreshListener(() -> {
            if (getBaseActivity().isNetworkAvailable()) {
                apiServiceHelper.getReviews("get_feedbacks", getBaseActivity().getSessionApp(), "1261", "0", "10");
                EndlessRecylerviewListener.reset();
                type = 0;
            } else {
                getBaseActivity().noConnectionDialog("", color);
                swipe_refresh_layout_reviewss.setRefreshing(false);
            }
        });

        LogHelper.log("ke", "AppConstant.IS_REVIEW_CLICK >> " + AppConstant.IS_REVIEW_CLICK);

        // Registers the scroll listener that requests further pages.
        pagination();

        rvReviews.getAdapter().notifyDataSetChanged();

        // Sets the empty-view texts and shows the empty view when arrayList is empty.
        initEmptyViews();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When savedInstanceState is null, this repeats the setup from onCreateView. It reloads
        // arrayList from the store, installs a new adapter and layout manager, and calls
        // pagination again, which adds another scroll listener to rvReviews.
        if (savedInstanceState == null) {
            /*Load data db*/
            arrayList.clear();
            arrayList.addAll(reviewsService.findAllByMerchantName(merchantInfoService.getMerchantName("1261")));
            LogHelper.log("ke", "size review fragment >> " + arrayList.size());
            reviewsAdapter = new ReviewAdapter(getContext(), arrayList);

            rvReviews.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvReviews.setLayoutManager(mLinearLayoutManager);
            rvReviews.setAdapter(reviewsAdapter);
            LogHelper.log("ke", "size review adapter count >> " + rvReviews.getAdapter().getItemCount());
            reviewsAdapter.setCustomViewListener(new ReviewAdapter.SetCustomViewListener() {
                @Override
                public void onLoad(RoundedImageView imageView) {
                    try {
                        color = getBaseActivity().getColorApp();
                        getBaseActivity().customRoundedImageBorderColor(imageView, color);
                    } catch (Exception e) {
                        e.printStackTrace();
                        int colorApp = ContextCompat.getColor(getContext(), R.color.colorAccent);
                        getBaseActivity().customRoundedImageBorderColor(imageView, colorApp);
                    }
                }
            });

            swipe_refresh_layout_reviewss.setOnRefreshListener(() -> {
                if (getBaseActivity().isNetworkAvailable()) {
                    apiServiceHelper.getReviews("get_feedbacks", getBaseActivity().getSessionApp(), "1261", "0", "10");
                    EndlessRecylerviewListener.reset();
                    type = 0;
                } else {
                    getBaseActivity().noConnectionDialog("", color);
                    swipe_refresh_layout_reviewss.setRefreshing(false);
                }
            });

            LogHelper.log("ke", "AppConstant.IS_REVIEW_CLICK >> " + AppConstant.IS_REVIEW_CLICK);

            pagination();

            rvReviews.getAdapter().notifyDataSetChanged();

            initEmptyViews();
        }
    }

    /**
     * Pages are requested by offset: onLoadMore(3) asks for offset "30" with count "10". Page 0
     * requests nothing, and no request is sent while arrayList.size() equals
     * AppConstant.PAGE_COUNT_REVIEWS.
     */
    public void pagination() {
        rvReviews.addOnScrollListener(new EndlessRecylerviewListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                LogHelper.log("ke", "current page >> " + current_page);
                if (current_page != 0) {
                    int currPageNow = current_page * 10;
                    LogHelper.log("ke", "curr page now >> " + currPageNow);
                    LogHelper.log("page", "page count total " + AppConstant.PAGE_COUNT_REVIEWS);
                    if (arrayList.size() != AppConstant.PAGE_COUNT_REVIEWS) {
                        isPaginate = true;
                        AppConstant.IS_REVIEW_CLICK = false;
                        LogHelper.log("ke", "dumaan>> ");
                        apiServiceHelper.getReviews("get_feedbacks", getBaseActivity().getSessionApp(), "1261", String.valueOf(currPageNow), "10");
                    }
                }
            }
        });
    }

    /**
     * Uses the strings set by the binding, so this must run after ButterKnife.bind.
     */
    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyReviewsTitle);
        tvEmptySubtitle.setText(emptyReviewsSub);

        checkReviews();
    }

    private void checkReviews() {
        if (arrayList.size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            rvReviews.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the shown reviews with these (MainActivity's data load stores them after this list
     * is built); the paging starts over from them.
     */
    public void setReviewList(List<RespReviews> reviews) {
        arrayList.clear();
        arrayList.addAll(reviews);
        // The static reset makes paging count from the start again for the new list.
        EndlessRecylerviewListener.reset();
        initEmptyViews();
        refreshList();
    }

    /**
     * mLinearLayoutManager is null until onCreateView runs; the check skips the notify in that
     * case.
     */
    public void paginate() {
        LogHelper.log("ke", "paginate >> + " + mLinearLayoutManager);
        if (mLinearLayoutManager != null) {
            rvReviews.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * After a pull-to-refresh, only the spinner stops. Otherwise the list first scrolls smoothly
     * back to the top.
     */
    public void refreshList() {
        if (swipe_refresh_layout_reviewss.isRefreshing()) {
            swipe_refresh_layout_reviewss.setRefreshing(false);
            rvReviews.getAdapter().notifyDataSetChanged();
        } else {
            rvReviews.smoothScrollToPosition(0);
            rvReviews.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Merges a fetched page. With isSuccess the page replaces arrayList; with isPaginate it is
     * appended. Either way it is saved to the store, and the flag that applied is cleared
     * (isSuccess wins if both are set). If the swipe layout is refreshing, the store is emptied,
     * refilled with this page and re-read into arrayList, so a refresh shows only the first page.
     * With neither flag set and no refresh, arrayList stays as it was and only the empty view is
     * rechecked.
     */
    public void setReviews(ArrayList<RespReviews> array) {
        ReviewsService feedbackService = new ReviewsService();
        LogHelper.log("size", "isPaginate fragment Review >> " + isPaginate);
        if (isPaginate || isSuccess) {
            if (isSuccess) {
                isSuccess = false;
                arrayList.clear();
            } else if (isPaginate) {
                isPaginate = false;
            }
            arrayList.addAll(array);
            feedbackService.saveAll(array);
            paginate();
        }
        if (swipe_refresh_layout_reviewss.isRefreshing()) {
            LogHelper.log("size", "refresh");
            feedbackService.deleteAll();
            feedbackService.saveAll(array);
            arrayList.clear();
            // The re-read finds the merchant name through
            // merchantBalanceService.getMerchantNameDb, while the initial load uses
            // merchantInfoService.getMerchantName.
            arrayList.addAll(feedbackService.findAllByMerchantName(merchantBalanceService.getMerchantNameDb("1261")));
            refreshList();
            swipe_refresh_layout_reviewss.setRefreshing(false);
        }
        LogHelper.log("size", "array list size >> " + arrayList.size());
        LogHelper.log("size", "array list size 1>> " + feedbackService.findAll().size());
        initEmptyViews();
    }

    @Override
    public void onApiRequestStart(String requestName) {
        // Every request shows the progress dialog. The branches below dismiss it on success or
        // "911", except a successful create_feedbacks, where the follow-up get_feedbacks response
        // does.
        getBaseActivity().showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String requestName, Throwable throwable) {
        getBaseActivity().dismissProgressDialog();
        swipe_refresh_layout_reviewss.setRefreshing(false);
        LogHelper.log("err", "error >> " + requestName + " >> " + throwable.toString());
        // Only an unresolvable-host error opens the no-connection dialog; this match depends on
        // the exact exception text. Any other failure is just logged after the progress dialog
        // and the refresh spinner stop.
        if (throwable.toString().contains("java.net.UnknownHostException: Unable to resolve host \"api.example\": No address associated with hostname")) {
            getBaseActivity().noConnectionDialog("", color);
        }
    }

    @Override
    public void onApiRequestSuccess(String requestName, Object data) {
        if (requestName.equals("create_feedbacks")) {
            UniversalModel universal = (UniversalModel) data;
            if (universal.getRespcode().equals(AppConstant.API_SUCCESS)) {
                String message = (String) universal.getRespmsg();
                // Makes the next setReviews replace the list, and the reset restarts paging for
                // that fresh first page.
                isSuccess = true;
                postReviewDialog.dismiss();
                apiServiceHelper.getReviews("get_feedbacks", getBaseActivity().getSessionApp(), "1261", "0", "10");
                EndlessRecylerviewListener.reset();
                getBaseActivity().showToast(message);
            } else if (universal.getRespcode().equals("911")) {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast((String) universal.getRespmsg());
            }
        } else if (requestName.equals("get_feedbacks")) {
            UniversalModelWithCount uniWithCount = (UniversalModelWithCount) data;
            if (uniWithCount.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();
                respArray.clear();
                // reviewJson builds the review list from the response; respArray is refilled in
                // place and handed to setReviews.
                respArray.addAll(getBaseActivity().reviewJson(uniWithCount));
                LogHelper.log("ke", "array >. " + respArray.size());
                setReviews(respArray);
            } else if (uniWithCount.getRespcode().equals("911")) {
                String message = (String) uniWithCount.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                swipe_refresh_layout_reviewss.setRefreshing(false);
                getBaseActivity().showToast(message);
            }
        } else if (requestName.equals("api_get_merchant_customer_balance")) {
            UniversalModel universal = (UniversalModel) data;
            if (universal.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().merchantBalanceJson(universal, "UniversalModelWithCount");
                getBaseActivity().refreshTotalPointsRewards();
                getBaseActivity().dismissProgressDialog();
            } else if (universal.getRespcode().equals("911")) {
                String message = (String) universal.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(message);
            }
        } else if (requestName.equals("login_custom_integration")) {
            UniversalModel universal = (UniversalModel) data;
            if (universal.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();
                // Once the session is stored, the request the user last started is sent again
                // under it. Type 0 repeats the first-page fetch; otherwise the stored comments and
                // rates are posted.
                getBaseActivity().loginSession(universal, "");
                if (type == 0) {
                    apiServiceHelper.getReviews("get_feedbacks", getBaseActivity().getSessionApp(), "1261", "0", "10");
                } else {
                    /*hit postReviews*/
                    apiServiceHelper.postReviews("create_feedbacks", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), comments, String.valueOf(rates));
                }
            } else if (universal.getRespcode().equals("911")) {
                String message = (String) universal.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(message);
            }
        }
    }
}
