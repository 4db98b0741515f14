/*
 * Shows the merchant's promotions as a list and opens one promotion's offer screen on tap. On view
 * creation the promotions are loaded from the local promotion store into arrayList, the list is
 * handed to a PromotionsAdapter, and an empty view is shown when it has no items. Pull-to-refresh
 * asks ApiServiceHelper for the merchant deals; the reply returns through onApiRequestSuccess,
 * which rewrites the store and passes the reloaded rows to setPromo, which then updates the empty
 * view and stops the spinner through refreshList. Tapping an item copies its fields into a Bundle
 * and navigates to a PromotionsOfferFragment.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.EndlessRecylerviewListener;
import jallatro.oishikusushi.adapter.PromotionsAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespPromo;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.PromotionService;
import jallatro.oishikusushi.models.realm.UserInfoService;

import java.util.ArrayList;
import java.util.List;

public class PromotionTabFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    private PromotionService promotionService;
    private PromotionsOfferFragment promotionsOfferFragment;
    private MerchantInfoService merchantInfoService;
    private PromotionsAdapter promotionsAdapter;
    /**
     * The same list instance is given to the adapter at creation; every reload clears and refills
     * it in place and never assigns a new list.
     */
    private ArrayList<RespPromo> arrayList = new ArrayList<>();
    /**
     * App color read once per view creation; it tints the calendar icon and is passed to every
     * noConnectionDialog call here.
     */
    private int color;
    private UserInfoService userInfoService;
    private ApiServiceHelper apiServiceHelper;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * These view fields are assigned by PromotionTabFragment_ViewBinding during ButterKnife.bind
     * and are null before binding and after unbind.
     */
    RecyclerView rvPromotions;
    RelativeLayout rlEmptyView;
    SwipeRefreshLayout swipe_refresh_layout_promo;
    TextView tvEmptyTitle;
    TextView tvEmptySubtitle;

    /**
     * Set by the binding class from a string resource; shown as a toast when the guest account
     * taps a promotion.
     */
    String guestRestriction;

    public static PromotionTabFragment newInstance()
    {
        return new PromotionTabFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        promotionService = new PromotionService();
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();

        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.fragment_promotions, container, false);
        // Binding must happen before any bound view is used below; until then rvPromotions, the
        // swipe layout and the empty-view fields are null.
        ButterKnife.bind(this, view);

        color = getBaseActivity().getColorApp();

        // One offer fragment is created per view creation and reused for every tap; each tap
        // replaces its arguments before navigating.
        promotionsOfferFragment = PromotionsOfferFragment.newInstance();
        apiServiceHelper = new ApiServiceHelper(this);

        // The list is a field that outlives the view, so it is cleared first; without this a
        // recreated view would show every promotion twice.
        arrayList.clear();
        arrayList.addAll(promotionService.findAllBYMerchantId("1261"));
        promotionsAdapter = new PromotionsAdapter(getContext(), arrayList);
        promotionsAdapter.setActionItemListener(new PromotionsAdapter.ActionItemListener() {
            @Override
            public void onItemClick(final int position) {

                // guest account is not allowed to open promotions
                if (userInfoService.getMobile().equals("15550000000")){
                    getBaseActivity().showToast(guestRestriction);
                }else {
                    promotionsAdapter.notifyDataSetChanged();

                    arrayList.clear();
                    arrayList.addAll(promotionService.findAllBYMerchantId("1261"));

                    Bundle args = new Bundle();
                    // Of these keys PromotionsOfferFragment reads title, description, start_date,
                    // date and deal_code; the end date travels under the key "date".
                    args.putInt("position", position);
                    args.putString("deal_code", promotionsAdapter.getPromoAt(position).getDealCode());
                    args.putString("title", promotionsAdapter.getPromoAt(position).getTitle());
                    args.putString("description", promotionsAdapter.getPromoAt(position).getDescription());
                    // An empty required value is sent as "0.00"; for example "" becomes "0.00"
                    // while "150" is passed unchanged.
                    args.putString("points", !promotionsAdapter.getPromoAt(position).getRequiredPoints().isEmpty() ? promotionsAdapter.getPromoAt(position).getRequiredPoints() : "0.00");
                    args.putString("amount", !promotionsAdapter.getPromoAt(position).getRequiredAmount().isEmpty() ? promotionsAdapter.getPromoAt(position).getRequiredAmount() : "0.00");
                    args.putString("start_date", promotionsAdapter.getPromoAt(position).getStartDate());
                    args.putString("date", promotionsAdapter.getPromoAt(position).getEndDate());

                    promotionsOfferFragment.setArguments(args);
                    // Shows the offer screen in the fl_promotion_main container, with "PROMOTIONS"
                    // given as both of the string arguments.
                    getBaseActivity().navigateToFragment(promotionsOfferFragment, "PROMOTIONS", R.id.fl_promotion_main, "PROMOTIONS");
                }
            }

            @Override
            public void onLoad(final TextView textView) {
                // Puts the calendar icon, recolored with the app color, in the left drawable slot
                // of the row's text view, with no top, right or bottom drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(getBaseActivity()
                        .changeDrawableColor(getBaseActivity(), R.drawable.ic_action_calendar_month, color), null, null, null);
            }
        });

        rvPromotions.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPromotions.setLayoutManager(mLinearLayoutManager);
        rvPromotions.setAdapter(promotionsAdapter);

        // Must run after setAdapter, because checkPromo calls rvPromotions.getAdapter() and that
        // is null before an adapter is set.
        initEmptyViews();

        // When offline the spinner is stopped here. Otherwise it stays on until setPromo calls
        // refreshList after a successful response, or a "911" response or a failure stops it.
        swipe_refresh_layout_promo.setOnRefreshListener(() -> {
            if (getBaseActivity().isNetworkAvailable()) {
                apiServiceHelper.getMerchantPromo("get_merchant_deals", "1261", getBaseActivity().getSessionApp());
            } else {
                getBaseActivity().noConnectionDialog("", color);
                swipe_refresh_layout_promo.setRefreshing(false);
            }

            // Runs on every pull, whether or not a request was sent.
            EndlessRecylerviewListener.reset();
        });

        promotionsAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Sets the empty-state texts from resources and then decides visibility; runs both at view
     * creation and after each setPromo.
     */
    private void initEmptyViews() {
        tvEmptyTitle.setText(getBaseActivity().getBaseContext().getResources().getString(R.string.empty_title_promotions));
        tvEmptySubtitle.setText(getBaseActivity().getBaseContext().getResources().getString(R.string.empty_subtitle_promotions));

        checkPromo();
    }

    /**
     * The empty view is visible exactly when arrayList has no items, e.g. 0 items gives VISIBLE
     * and 3 items gives GONE with the adapter notified.
     */
    private void checkPromo() {
        if (arrayList.size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            rvPromotions.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a pull the spinner is still running, so it is stopped; on any other call the list
     * scrolls to the top instead. The adapter is notified in both cases.
     */
    public void refreshList() {
        if (swipe_refresh_layout_promo.isRefreshing()) {
            swipe_refresh_layout_promo.setRefreshing(false);
            rvPromotions.getAdapter().notifyDataSetChanged();
        } else {
            rvPromotions.smoothScrollToPosition(0);
            rvPromotions.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list contents without replacing the list, so the adapter still sees the new
     * rows, then updates the empty view before refreshList.
     */
    public void setPromo(List<RespPromo> promo) {
        arrayList.clear();
        arrayList.addAll(promo);
        initEmptyViews();
        refreshList();
    }

    @Override
    public void onApiRequestStart(String api) {

    }

    @Override
    public void onApiRequestFailed(String api, Throwable t) {

        // Both the progress dialog and the refresh spinner are stopped for every failure, before
        // the message is checked.
        getBaseActivity().dismissProgressDialog();
        swipe_refresh_layout_promo.setRefreshing(false);
        LogHelper.log("err", "error >> " + api + " >>> " + t.toString());
        // Only this exact unresolved-host message opens the no-connection dialog. Other failures
        // are just logged after the progress dialog and the refresh spinner stop.
        if (t.toString().contains("java.net.UnknownHostException: Unable to resolve host \"rewards-app.example\": No address associated with hostname")) {
            getBaseActivity().noConnectionDialog("", color);
        }
    }

    @Override
    public void onApiRequestSuccess(String api, Object object) {

        // Only the merchant-deals call is handled; a success for any other api name is ignored.
        if (api.equals("get_merchant_deals")) {
            UniversalModel universalModel = (UniversalModel) object;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // The store is emptied before saving, so after the reload it holds only the
                // promotions from this reply.
                promotionService.deleteAll();
                promotionService.saveList(getBaseActivity().merchantDeals(universalModel));
                setPromo(promotionService.findAllBYMerchantId("1261"));
            } else if (universalModel.getRespcode().equals("911")) {
                // The message is cast to String before it is shown.
                String respmsg = (String) universalModel.getRespmsg();
                swipe_refresh_layout_promo.setRefreshing(false);
                getBaseActivity().showToast(respmsg);
            }
        }
    }
}
