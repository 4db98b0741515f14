/*
 * Shows the stored punch cards for the "1261" key in a vertical list and reloads them from the
 * server on a pull to refresh. onCreateView loads the local copy into arrayList, wires the
 * adapter, and registers the item and refresh listeners. A pull calls apiPunchCard; its response
 * reaches onApiRequestSuccess, which replaces the stored cards, reads them back and hands them to
 * setPromo. setPromo refills arrayList, sets the empty view through initEmptyViews and checkPromo,
 * then either stops the spinner or scrolls to the top in refreshList. Tapping a card packs its
 * fields into a Bundle and opens a PunchCardHolesFragment in fl_punch_card_main.
 */
package jallatro.oishikusushi.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.EndlessRecylerviewListener;
import jallatro.oishikusushi.adapter.PunchCardAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.Freebies;
import jallatro.oishikusushi.models.RespPunchCard;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.PunchCardService;
import jallatro.oishikusushi.models.realm.UserInfoService;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own API calls, since apiServiceHelper is built with this fragment as its
 * listener.
 */
public class PunchCardFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    @BindView(R.id.rv_punch_card) RecyclerView rvPunchCard;

    @BindView(R.id.rl_empty_view_punch_card) RelativeLayout rlEmptyView;

    @BindView(R.id.swipe_refresh_layout_punch_card) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_empty_punch_card) TextView tvEmptyTitle;

    @BindView(R.id.tv_empty_subtitle_punch_card) TextView tvEmptySubtitle;

    private PunchCardAdapter punchCardAdapter;

    /**
     * Cleared and refilled in place and never reassigned, so the list object given to
     * PunchCardAdapter is the one that gets updated.
     */
    private ArrayList<RespPunchCard> arrayList = new ArrayList<>();

    /**
     * Shared by every tap and cleared before each copy, so it holds only the freebies of the card
     * tapped last when it goes into the Bundle.
     */
    private ArrayList<Freebies> arrayListFreebies = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created once per view creation and reused for every tap; each tap replaces its arguments
     * with setArguments before navigating.
     */
    private PunchCardHolesFragment punchCardHolesFragment;

    private  MerchantInfoService merchantInfoService;

    private int color;

    private ApiServiceHelper apiServiceHelper;

    private PunchCardService punchCardService;

    private UserInfoService userInfoService;

    /**
     * Set from string resources while ButterKnife.bind runs, so they are null until the view is
     * bound.
     */
    String emptyPunchCardTitle, emptyPunchCardSub, guestRestriction;

    public static PunchCardFragment newInstance(){return new PunchCardFragment();}

    @Override
    public void onCreate(Bundle savedInstanceState){super.onCreate(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        punchCardService = new PunchCardService();
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        getBaseActivity().loadLocale();

        // Theme color read once; it tints the row texts, star icons and progress bars in onLoad
        // and is passed to the no connection dialog.
        color = getBaseActivity().getColorApp();
        View view = inflater.inflate(R.layout.fragment_punch_card, null, false);
        ButterKnife.bind(this, view);

        punchCardHolesFragment = PunchCardHolesFragment.newInstance();
        apiServiceHelper = new ApiServiceHelper(this);

        // The list starts from the stored cards, so it shows without a network call; the server
        // copy replaces them only after a pull to refresh.
        arrayList.clear();
        arrayList.addAll(punchCardService.findAllMerchantId("1261"));

        punchCardAdapter = new PunchCardAdapter(getContext(), arrayList);

        rvPunchCard.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPunchCard.setLayoutManager(mLinearLayoutManager);
        rvPunchCard.setAdapter(punchCardAdapter);

        swipeRefreshLayout.setEnabled(true);

        punchCardAdapter.setActionItemListener(new PunchCardAdapter.ActionItemListener() {
            @Override
            public void onItemClick(int pos) {
                // pos is the adapter position that getPunchCardAt uses below for every field
                // copied into the Bundle.
                LogHelper.log("punch_card", "pos >> " + pos);

                // Guest account may not open punch cards
                if (userInfoService.getMobile().equals("15555550100")) getBaseActivity().showToast(guestRestriction);

                else {
                    punchCardAdapter.notifyDataSetChanged();
                    // The cards are read again from storage before the tapped card's fields are
                    // copied into the Bundle.
                    arrayList.clear();
                    arrayList.addAll(punchCardService.findAllMerchantId("1261"));

                    Bundle args = new Bundle();
                    args.putString("punch_id", punchCardAdapter.getPunchCardAt(pos).getId());
                    args.putString("title", punchCardAdapter.getPunchCardAt(pos).getTitle());
                    args.putString("description", punchCardAdapter.getPunchCardAt(pos).getDescription());
                    args.putString("endDate", punchCardAdapter.getPunchCardAt(pos).getEndDate());
                    args.putInt("position", pos);

                    // Any exception in this block is printed and skips the navigation at its end.
                    // For example, a number of punch of "10" parses to 10, while an empty string
                    // throws NumberFormatException and no screen opens.
                    try {
                        arrayListFreebies.clear();
                        arrayListFreebies.addAll(punchCardAdapter.getPunchCardAt(pos).getFreebies());
                        args.putParcelableArrayList("array", arrayListFreebies);
                        args.putInt("number_of_punch", Integer.parseInt(punchCardAdapter.getPunchCardAt(pos).getNumberOfPunch()));

                        // Every pass writes the same "holes" key, so the Bundle keeps only the
                        // last freebie's hole number; with hole numbers "3" then "6" it holds 6,
                        // and with no freebies the key is absent and reads back as 0.
                        for (int i=0; i< arrayListFreebies.size(); i++) {
                            args.putInt("holes", Integer.parseInt(punchCardAdapter.getPunchCardAt(pos).getFreebies().get(i).getHoleNo()));
                        }

                        args.putInt("accumulated_holes", Integer.parseInt(punchCardAdapter.getPunchCardAt(pos).getAccumulatedHole()));

                        punchCardHolesFragment.setArguments(args);
                        getBaseActivity().navigateToFragment(punchCardHolesFragment, "PUNCH CARD", R.id.fl_punch_card_main, "PUNCH CARD");
                    } catch (Exception e) {e.printStackTrace();}
                }
            }

            // Called by the adapter with one row's views so they can be tinted with the app color;
            // an exception stops the tinting at the failing step and is only logged.
            @Override
            public void onLoad(TextView title, TextView location, TextView pcInclude, TextView pcName, ProgressBar progressBar) {

                try {
                    getBaseActivity().customTextColor(title, color);
                    getBaseActivity().customTextColor(location, color);
                    Drawable d = getBaseActivity().changeDrawableColor(getBaseActivity(),
                            R.drawable.custom_star, color);
                    pcInclude.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

                    Drawable d2 = getBaseActivity().changeDrawableColor(getBaseActivity(),
                            R.drawable.custom_star, color);
                    pcName.setCompoundDrawablesWithIntrinsicBounds(d2, null, null, null);

                    getBaseActivity().customProgressDialogColor(progressBar, color);

                } catch (Exception e) {
                    LogHelper.log("err", "error >> " + e.toString());
                    e.printStackTrace();
                }

            }
        });

        // Without network no request is made, so the spinner is stopped here; with network,
        // setPromo stops it when the response arrives, and onApiRequestFailed when none does.
        swipeRefreshLayout.setOnRefreshListener(() -> {

            if (getBaseActivity().isNetworkAvailable()) {
                apiPunchCard();
            } else {
                getBaseActivity().noConnectionDialog("", color);
                swipeRefreshLayout.setRefreshing(false);
            }

            // Reset listener
            EndlessRecylerviewListener.reset();
        });

        initEmptyViews();
        punchCardAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Puts the resource texts into the empty view and then decides whether it shows; runs at
     * creation and after every server response.
     */
    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyPunchCardTitle);
        tvEmptySubtitle.setText(emptyPunchCardSub);
        checkPromo();

    }

    /**
     * The empty view shows when arrayList holds no cards, as after a response whose respmsg is not
     * a list, and hides otherwise.
     */
    private void checkPromo() {
        boolean hasCards = arrayList.size() > 0;
        if (hasCards) {
            rlEmptyView.setVisibility(View.GONE);
            rvPunchCard.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When a pull started the refresh, the spinner is stopped; otherwise the list is scrolled back
     * to its first row. The adapter is notified in both cases.
     */
    public void refreshList() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            rvPunchCard.getAdapter().notifyDataSetChanged();
        } else {
            rvPunchCard.smoothScrollToPosition(0);
            rvPunchCard.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole card list and updates the views, so it has to run on the main thread.
     */
    public void setPromo(List<RespPunchCard> promo) {
        arrayList.clear();
        arrayList.addAll(promo);

        LogHelper.log("response", "arrr >>> " + arrayList.size());

        initEmptyViews();
        refreshList();
    }

    @Override
    public void onApiRequestStart(String endpoint) {
    }

    @Override
    public void onApiRequestFailed(String endpoint, Throwable throwable) {
        // The spinner is stopped for every failure before the error message is checked.
        LogHelper.log("err", "error >> " + endpoint + " >>> " + throwable.toString());
        swipeRefreshLayout.setRefreshing(false);

        // Only an exact match of this host lookup message shows the no connection dialog; every
        // other failure is only logged after the refresh spinner stops.
        if (throwable.toString().contains("java.net.UnknownHostException: Unable to resolve host \"service.example\": No address associated with hostname")){
            getBaseActivity().noConnectionDialog("", color);
        }
    }

    @Override
    public void onApiRequestSuccess(String endpoint, Object object) {

        // Only the punch card endpoint is handled; any other endpoint name is ignored.
        if (endpoint.equals("get_merchant_punch_card")) {

            UniversalModel  universalModel = (UniversalModel) object;

            // All stored cards are deleted before saving, so a response with no list leaves both
            // storage and the screen empty instead of keeping the old cards.
            PunchCardService service = new PunchCardService();
            service.deleteAll();

            ArrayList<RespPunchCard> result = new ArrayList<>();

            // respmsg is an ArrayList when the server returns cards; otherwise it is cast to a
            // String message, logged, and an empty result is saved.
            if (universalModel.getRespmsg() instanceof ArrayList){
                result =  getBaseActivity().punchCard(universalModel);
            } else {
                LogHelper.log("response", "result 2>> " + (String)universalModel.getRespmsg());
                result.clear();
            }

            service.saveList(result);
            // The list shown is read back from storage by the same key rather than taken from
            // result directly.
            setPromo(service.findAllMerchantId("1261"));

        }
    }

    /**
     * Sends the fixed key, the activity's session and the user id; the first argument is the
     * endpoint name that onApiRequestSuccess compares against.
     */
    public void apiPunchCard(){
       apiServiceHelper.getPunchCard("get_merchant_punch_card", "1261", getBaseActivity().getSessionApp(), userInfoService.getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull to refresh is enabled here as well as in onCreateView and onResume.
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onPause(){
        super.onPause();

        // The field is null after the bindings are cleared, hence the check; stopping the spinner
        // here means a pause during a request leaves none running.
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }
}
