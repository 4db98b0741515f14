/*
 * Shows the stored transactions for the merchant name looked up with "1261" in a paged list, then
 * keeps that list and the local store in step with the "my_transactions_per_merchant" request.
 * Requests go out through ApiServiceHelper and their replies come back to onApiRequestSuccess,
 * which passes the rows to setTransactions. That method reads isPaginate, set by the scroll
 * listener, and the swipe indicator to decide whether rows are saved as a page or replace the
 * stored set. A reply whose message equals the invalid-session string starts a login with the
 * stored mobile number, and a successful login requests the first page again. Tapping a row copies
 * its fields into a Bundle and opens TransactionDetailsFragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.EndlessRecylerviewListener;
import jallatro.oishikusushi.adapter.TransactionAdapter;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespTransaction;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UniversalModelWithCount;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.MyTransactionService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.util.ArrayList;

public class TransactionFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {
  /**
   * Set by newInstance; onCreateView overwrites it with the activity's getColorApp value when that
   * call succeeds. The result goes to the action bar, the no-connection dialog and the details
   * fragment.
   */
  private int color = 0;
  @BindView(R.id.rv_transaction) RecyclerView rvTransaction;
  @BindView(R.id.rl_empty_view_transaction) RelativeLayout rlEmptyView;
  @BindView(R.id.swipe_refresh_layout_transaction) SwipeRefreshLayout swipe_refresh_layout_transaction;
  @BindView(R.id.tv_empty_transaction) TextView tvEmptyTitle;
  @BindView(R.id.toolbar_layout) View toolBarLayout;
  @BindView(R.id.tv_empty_subtitle_transaction)TextView tvEmptySubtitle;
  /**
   * Filled from string resources by TransactionFragment_ViewBinding during ButterKnife.bind, so
   * they are null until onCreateView has bound the view.
   */
  String yourTransaction, emptyTransactionTitle, emptyTransactionSub, processing, warnSession, notAvailable;
  private ApiServiceHelper apiServiceHelper;
  private MyTransactionService myTransactionService;
  private MerchantInfoService merchantInfoService;
  private UserInfoService userInfoService;
  private RetrofitSingleton retrofitSingleton;
  /**
   * Rows shown by the adapter; changes made here are followed by notifyDataSetChanged calls so the
   * RecyclerView redraws.
   */
  private ArrayList<RespTransaction> arrayList = new ArrayList<>();
  private LinearLayoutManager mLinearLayoutManager;
  private TransactionAdapter transactionAdapter;
  private Bundle bundle;
  private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
  private String tabName, freebieId;
  /**
   * Set by onLoadMore and cleared by the next setTransactions call, which then saves the received
   * rows to the store.
   */
  private boolean isPaginate = false;

  /**
   * Keeps the color on the instance rather than in the arguments Bundle; onCreateView may replace
   * it with the activity's color.
   */
  public static TransactionFragment newInstance(int color) {

    TransactionFragment fragment = new TransactionFragment();

    fragment.color = color;

    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    myTransactionService = new MyTransactionService();
    merchantInfoService = new MerchantInfoService();
    userInfoService = new UserInfoService();
    retrofitSingleton = RetrofitSingleton.getInstance();

    getBaseActivity().loadLocale();

    View rootView = inflater.inflate(R.layout.fragment_transaction, null, false);

    // Must run before any bound view or string field below is used, since it fills them through
    // TransactionFragment_ViewBinding.
    ButterKnife.bind(this, rootView);

    // Passing this as the listener routes the start, failure and success of every request to the
    // onApiRequest callbacks below.
    apiServiceHelper = new ApiServiceHelper(this);

    LogHelper.log("de", "merchant name >> " + getBaseActivity().getMerchantName());
    LogHelper.log("size", "size >> " + arrayList.size());
    // arrayList is an instance field, so a recreated view would otherwise keep the previous view's
    // rows. It is reseeded from the store, filtered by the merchant name looked up with "1261".
    arrayList.clear();
    arrayList.addAll(myTransactionService.findAllMerchantName(merchantInfoService.getMerchantName("1261")));

    transactionAdapter = new TransactionAdapter(getContext(), arrayList);

    rvTransaction.setHasFixedSize(true);

    mLinearLayoutManager = new LinearLayoutManager(getActivity());
    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    rvTransaction.setLayoutManager(mLinearLayoutManager);
    rvTransaction.setAdapter(transactionAdapter);

    // Errors in action bar setup are printed and swallowed so the rest of the view is still built.
    // If getColorApp throws, color keeps its earlier value.
    try {
      color = getBaseActivity().getColorApp();

      getBaseActivity().initCustomActionBar(toolBarLayout, getString(R.string.your_transaction), true, false, new BaseActivity.OnActionBarListener() {
        @Override
        public void leftViewDone(boolean showBackIcon, ImageView ivLeftIcon) {
          ivLeftIcon.setOnClickListener(v -> {
            if (showBackIcon) {
              getBaseActivity().onBackPressed();
            }
          });
        }

        @Override
        public void centerViewDone(TextView tvTitle) {
          tvTitle.setText(yourTransaction);
          tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        @Override
        public void rightViewDone(View rightView, TextView tvRight) {

        }
      }, color);

    }catch (Exception e){
      e.printStackTrace();
    }

    // The listener's current_page becomes a server offset of ten rows per page. For example, page
    // 2 asks for offset "20" with limit "10". No request is sent while the list holds exactly
    // AppConstant.PAGE_COUNT rows.
    rvTransaction.addOnScrollListener(new EndlessRecylerviewListener(mLinearLayoutManager) {
      @Override
      public void onLoadMore(int current_page) {
        LogHelper.log("ke", "curr page tranmsaction " + current_page);

        // Set before the size check, so even when no request is sent, the next reply of any kind
        // is treated as a page.
        isPaginate = true;

        int offset = current_page * 10;

        if (arrayList.size() != AppConstant.PAGE_COUNT) {

          LogHelper.log("page", "page count " + offset);
          LogHelper.log("page", "page size " + arrayList.size());

          apiServiceHelper.getMyTransaction("my_transactions_per_merchant", getBaseActivity().getSessionApp(), String.valueOf(offset), "10", "1261");
          LogHelper.log("page", "page " + current_page);
        }
      }
    });

    // With a network, the first page (offset "0") is requested and the listener is reset.
    // setTransactions then finds the indicator still spinning and replaces the stored rows.
    // Without a network, the indicator is stopped here because no reply will arrive to stop it.
    swipe_refresh_layout_transaction.setOnRefreshListener(() ->{

      if (getBaseActivity().isNetworkAvailable()){

        // Switches the singleton's base URL before the request is built.
        retrofitSingleton.changeBaseUrl("https://loyalty.example/");
        apiServiceHelper.getMyTransaction("my_transactions_per_merchant", getBaseActivity().getSessionApp(), "0", "10", "1261");
        EndlessRecylerviewListener.reset();

      } else {
        getBaseActivity().noConnectionDialog("", color);
        swipe_refresh_layout_transaction.setRefreshing(false);
      }

    });

    // Opens the details screen for the tapped row in the fl_transaction container. Empty points or
    // amount become "0.00". A null points value throws, so both keys are left out; a null amount
    // leaves out only the amount key.
    transactionAdapter.setLoadListener(itemPosition -> {

      TransactionDetailsFragment fragment = new TransactionDetailsFragment();

      Bundle mBundle = new Bundle();

      mBundle.putString("title", transactionAdapter.getTransactionAt(itemPosition).getTitle());
      mBundle.putString("description", transactionAdapter.getTransactionAt(itemPosition).getDescription());
      try{
        mBundle.putString("points", transactionAdapter.getTransactionAt(itemPosition).getPointsEarned().isEmpty() ? "0.00" : transactionAdapter.getTransactionAt(itemPosition).getPointsEarned());
        mBundle.putString("amount", !transactionAdapter.getTransactionAt(itemPosition).getAmount().isEmpty() ? transactionAdapter.getTransactionAt(itemPosition).getAmount() : "0.00");

      }catch (Exception e){
        e.printStackTrace();
      }
      mBundle.putString("type", transactionAdapter.getTransactionAt(itemPosition).getTransactionType());
      mBundle.putString("date", transactionAdapter.getTransactionAt(itemPosition).getTransactionDate());
      mBundle.putString("id", transactionAdapter.getTransactionAt(itemPosition).getTransactionId());
      mBundle.putString("reason", transactionAdapter.getTransactionAt(itemPosition).getReason());
      mBundle.putString("status", transactionAdapter.getTransactionAt(itemPosition).getStatus());
      mBundle.putString("transactionStatus", transactionAdapter.getTransactionAt(itemPosition).getStatusComment());

      mBundle.putString("tab", "Transaction Details");
      mBundle.putInt("color", color);

      fragment.setArguments(mBundle);
      getBaseActivity().navigateToFragment(fragment, "TRANSACTION DETAILS WITH QR", R.id.fl_transaction, "");
    });

    // Redraws with the rows seeded from the store above.
    rvTransaction.getAdapter().notifyDataSetChanged();

    initEmptyViews();

    return rootView;
  }

  /**
   * Sets the empty-state texts, then shows or hides the empty view through checkHistory.
   */
  private void initEmptyViews(){

    tvEmptyTitle.setText(emptyTransactionTitle);
    tvEmptySubtitle.setText(emptyTransactionSub);
    checkHistory();
  }

  /**
   * Visibility depends on the stored rows for the merchant, not on arrayList. After refresh(),
   * whose reply is not saved, the empty view therefore follows what the store holds.
   */
  private void checkHistory(){
    if(myTransactionService.findAllMerchantName(merchantInfoService.getMerchantName("1261")).size() > 0){
      rlEmptyView.setVisibility(View.GONE);
      rvTransaction.getAdapter().notifyDataSetChanged();

    }else{
      rlEmptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fetches the first page without the swipe indicator; the list is emptied first, so
   * setTransactions fills it with the reply without saving it.
   */
  public void refresh(){
    LogHelper.log("debug_claim", "refreshing transactions 2");
    arrayList.clear();
    rvTransaction.getAdapter().notifyDataSetChanged();
    apiServiceHelper.getMyTransaction("my_transactions_per_merchant", getBaseActivity().getSessionApp(), "0", "10", "1261");
    EndlessRecylerviewListener.reset();
  }
  /**
   * While the swipe indicator spins, it stops the indicator and redraws. Otherwise it scrolls back
   * to the top before redrawing.
   */
  public void refreshList(){
    if(swipe_refresh_layout_transaction.isRefreshing()){
      swipe_refresh_layout_transaction.setRefreshing(false);
      rvTransaction.getAdapter().notifyDataSetChanged();
    }else{
      rvTransaction.smoothScrollToPosition(0);
      rvTransaction.getAdapter().notifyDataSetChanged();
    }
  }

  /**
   * A null layout manager means onCreateView has not run yet, so there is no list to redraw.
   */
  public void paginate(){
    if(mLinearLayoutManager != null){
      rvTransaction.getAdapter().notifyDataSetChanged();
    }
  }

  /**
   * A page reply (isPaginate) is saved to the store. A swipe-refresh reply clears the list,
   * deletes every stored row, saves itself and stops the indicator. In every case the rows are
   * then appended to arrayList. For example, a refresh returning 10 rows leaves 10 in the list,
   * and a following page of 10 takes it to 20.
   */
  public void setTransactions(ArrayList<RespTransaction> transactions){

    LogHelper.log("size", "isPaginate fragment >> " + isPaginate);
    if(isPaginate){
      isPaginate = false;
      myTransactionService.saveAll(transactions);

      paginate();
    }

    // When isPaginate was also true, the page saved just above is deleted along with the rest and
    // then saved again.
    if(swipe_refresh_layout_transaction.isRefreshing()){
      arrayList.clear();
      myTransactionService.deleteAll();
      myTransactionService.saveAll(transactions);
      refreshList();
      swipe_refresh_layout_transaction.setRefreshing(false);
    }

    arrayList.addAll(transactions);
    LogHelper.log("size", "array list size >> " + arrayList.size());
    LogHelper.log("size", "array list size 1>> " + myTransactionService.findAll().size());

    initEmptyViews();
  }

  /**
   * Only the transaction request shows a progress dialog; the login request runs without one.
   */
  @Override
  public void onApiRequestStart(String api) {

    if (api.equals("my_transactions_per_merchant"))
      getBaseActivity().showProgressDialog("", processing);

  }

  /**
   * Dismisses the dialog for any request and shows the error's message as a toast.
   */
  @Override
  public void onApiRequestFailed(String api, Throwable err) {

    getBaseActivity().dismissProgressDialog();
    LogHelper.log("err", "error >> " + err.toString());
    getBaseActivity().showToast(err.getMessage().toString());

  }

  /**
   * Routes the reply by request name. For transactions, a success code passes the rows converted
   * by the activity's transactionJson to setTransactions. The "911" code shows its message and
   * logs in again with the stored mobile number only when that message equals warnSession. For the
   * login request, success applies the session through loginSession and refetches the first page.
   */
  @Override
  public void onApiRequestSuccess(String api, Object object) {

    getBaseActivity().dismissProgressDialog();

    if (api.equals("my_transactions_per_merchant")) {

      // The cast assumes the helper returns a UniversalModelWithCount for this request name; any
      // other type throws ClassCastException here.
      UniversalModelWithCount response = (UniversalModelWithCount)object;

      //Transaction cases
      if(response.getRespcode().equals(AppConstant.API_SUCCESS)){

        LogHelper.log("response", "result trans fragment>> " + response.getRespmsg());
        setTransactions(getBaseActivity().transactionJson(response));

        //Invalid session / Request cases
      } else if (response.getRespcode().equals("911")){
        String respmsg = (String) response.getRespmsg();;

        getBaseActivity().showToast(respmsg);

        if (respmsg.equals(warnSession))
          apiServiceHelper.getLoginCustomIntegration("login_custom_integration", userInfoService.getMobile(), "1261");

      }
    }else if(api.equals("login_custom_integration")){

      UniversalModel response = (UniversalModel)object;

      if(response.getRespcode().equals(AppConstant.API_SUCCESS)){

        getBaseActivity().loginSession(response, "GalleryFragment");
        // Requests the first page again, reading the session after loginSession has applied the
        // login reply; the list is emptied first and paging counts from the first page again.
        arrayList.clear();
        rvTransaction.getAdapter().notifyDataSetChanged();
        apiServiceHelper.getMyTransaction("my_transactions_per_merchant", getBaseActivity().getSessionApp(), "0", "10", "1261");
        EndlessRecylerviewListener.reset();

      } else if (response.getRespcode().equals("911")){

        String respmsg = (String) response.getRespmsg();

        getBaseActivity().dismissProgressDialog();
        getBaseActivity().showToast(respmsg);

      }
    }
  }
}
