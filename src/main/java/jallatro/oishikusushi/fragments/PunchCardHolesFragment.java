/*
 * Shows the holes of one punch card in a four column grid, together with a QR code and the card's
 * title and description. Everything it needs comes from the arguments Bundle written by
 * PunchCardFragment: counts, texts, card id, list position and freebies. onCreateView reads these,
 * asks for the QR code and the server time when a network is available, and builds a
 * PunchCardHolesAdapter. Tapping a hole that matches a freebie opens a PunchCardOfferFragment with
 * that freebie's description. The progress bar shows when a request starts and hides when the
 * encrypt request succeeds or any request fails.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.PunchCardHolesAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.Freebies;
import jallatro.oishikusushi.models.QrCode;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.util.ArrayList;

public class PunchCardHolesFragment extends BaseFragment<MainActivity> implements OnApiRequestListener{

    @BindView(R.id.rv_punch_card_punch) RecyclerView rvPunchCard;

    @BindView(R.id.iv_imgResult) ImageView imgResult;

    @BindView(R.id.progress_loader) ProgressBar progressBarQRCode;

    @BindView(R.id.tv_title_punch) TextView tvTitlePunch;

    @BindView(R.id.tv_desc_punch) TextView tvDescPunch;

    @BindView(R.id.tv_qr_code_visible) TextView tvQrCodeVisible;

    @BindView(R.id.rl_empty_view_punch_card_punch) RelativeLayout rlEmptyView;

    @BindView(R.id.tv_empty_punch_card_punch) TextView tvEmptyTitle;

    @BindView(R.id.tv_empty_subtitle_punch_card_punch) TextView tvEmptySubtitle;

    private PunchCardOfferFragment punchCardOfferFragment;

    /**
     * These stay 0 when the Bundle lacks their key, since Bundle.getInt returns 0 for an absent
     * key.
     */
    private int holes = 0, acc_holes = 0, num_punch = 0;

    private PunchCardHolesAdapter punchCardHolesAdapter;
    private GridLayoutManager gridLayoutManager;

    private  MerchantInfoService merchantInfoService;

    private UserInfoService userInfoService;

    private  ApiServiceHelper apiServiceHelper;

    private  RetrofitSingleton retrofitSingleton;

    private String title, desc, endDate, punch_id;

    String emptyPunchCardTitle, emptyPunchCardSub, processing, punchIn;

    /**
     * Replaced by the list from the Bundle in onCreateView, so the adapter and the click handler
     * share the list PunchCardFragment put there.
     */
    private ArrayList<Freebies> arrayListFreebies = new ArrayList<>();

    public static PunchCardHolesFragment newInstance(){return new PunchCardHolesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){super.onCreate(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.fragment_punch_card_recyclerview, container, false);

        ButterKnife.bind(this, view);

        // Any exception, such as one from a null arguments Bundle, is printed and skips the rest
        // of the block, leaving punchCardHolesAdapter unset; with a null Bundle num_punch stays 0,
        // so the empty view shows.
        try {

            Bundle bundle = getArguments();
            holes = bundle.getInt("holes");
            num_punch = bundle.getInt("number_of_punch");
            acc_holes = bundle.getInt("accumulated_holes");

            title = bundle.getString("title");
            desc = bundle.getString("description");
            endDate = bundle.getString("endDate");
            punch_id = bundle.getString("punch_id");

            arrayListFreebies = bundle.getParcelableArrayList("array");

            // A local rather than a field; the onLoad callback below captures it.
            int color = getBaseActivity().getColorApp();

            tvTitlePunch.setTextColor(color);
            getBaseActivity().customProgressDialogColor(progressBarQRCode, color);
            tvTitlePunch.setText(title);
            tvDescPunch.setText(desc);

            apiServiceHelper = new ApiServiceHelper(this);

            // Requests go out only with a network; otherwise no callback will hide the QR spinner,
            // so it is hidden here.
            if (getBaseActivity().isNetworkAvailable()) {
                // The base URL points at the api host for the encrypt request and at the main host
                // again before the datetime request; onApiRequestSuccess resets it to the main
                // host once more after the QR code arrives.
                retrofitSingleton.changeBaseUrl("https://api.service.example/");
                LogHelper.log("deal", "punch >> " + punch_id);
                apiServiceHelper.getQrCodeEncryptPunch("1261", userInfoService.getId(), "PUNCHCARD", punch_id);
                retrofitSingleton.changeBaseUrl("https://service.example/");
                apiServiceHelper.getDateTimeUnix("get_datetime_unix", getBaseActivity().getSessionApp());
            } else {
                getBaseActivity().noConnectionDialog("", color);
                progressBarQRCode.setVisibility(View.GONE);
            }

            // The position is the index of the tapped row in PunchCardFragment's list.
            punchCardHolesAdapter = new PunchCardHolesAdapter(getContext(), holes, acc_holes, arrayListFreebies,
                          num_punch, getArguments().getInt("position"));

            punchCardHolesAdapter.setOnClickItemListener(new PunchCardHolesAdapter.OnClickItemListener() {
                @Override
                public void onClick(int pos) {
                    // Hole numbers are 1-based
                    pos++;
                    LogHelper.log("cv", "click");
                    LogHelper.log("cv", "pos >> " + pos);
                    LogHelper.log("cv", "pos s>> " + arrayListFreebies.size());

                    // Example: tapping the third cell gives pos 3, and a freebie whose hole number
                    // parses to 3 opens an offer screen; a cell with no matching freebie opens
                    // nothing, and each match opens its own screen.
                    for (int i=0; i<arrayListFreebies.size(); i++){
                       if (pos == Integer.parseInt(punchCardHolesAdapter.getFreebiesAt(i).getHoleNo())){

                           Bundle args = new Bundle();
                           LogHelper.log("cv", "title" + title);
                           LogHelper.log("cv", "title d" + endDate);

                           args.putString("title", title);
                           args.putString("desc", desc);
                           args.putString("date", endDate);
                           args.putBoolean("refresh", false);
                           LogHelper.log("cv", "title dd" + punchCardHolesAdapter.getFreebiesAt(i).getDescription());

                           args.putString("description", punchCardHolesAdapter.getFreebiesAt(i).getDescription());

                           punchCardOfferFragment = PunchCardOfferFragment.newInstance();
                           punchCardOfferFragment.setArguments(args);
                           getBaseActivity().navigateToFragment(punchCardOfferFragment, "holes", R.id.fl_punch_card_main, "holes");
                       }
                    }
                }

                @Override
                public void onLoad(ImageView img, ProgressBar progressBar, TextView circle) {
                    getBaseActivity().customImageViewTint(img, color);
                    getBaseActivity().customProgressDialogColor(progressBar, color);
                }

            });
        }

        catch (Exception e) {e.printStackTrace();}

        // Four columns, so the cell at index 5 sits in the second row, second column.
        gridLayoutManager = new GridLayoutManager(getBaseActivity(), 4);
        rvPunchCard.setHasFixedSize(true);
        rvPunchCard.setLayoutManager(gridLayoutManager);
        rvPunchCard.setAdapter(punchCardHolesAdapter);

        initEmptyViews();

        return view;
    }

    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyPunchCardTitle);
        tvEmptySubtitle.setText(emptyPunchCardSub);
        checkFreebies();

    }

    /**
     * The empty view shows when number_of_punch is 0 or was missing from the Bundle, whatever the
     * freebies list holds.
     */
    private void checkFreebies() {
        boolean hasPunches = num_punch > 0;
        if (hasPunches) {
            rlEmptyView.setVisibility(View.GONE);
            rvPunchCard.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApiRequestStart(String endpoint) {
        // Shown at the start of every request, the datetime one included; only the encrypt success
        // case or a failure hides it again.
        progressBarQRCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiRequestFailed(String endpoint, Throwable throwable) {
        progressBarQRCode.setVisibility(View.GONE);
        throwable.printStackTrace();
        LogHelper.log("err", "encrypt " +throwable.toString());

    }

    @Override
    public void onApiRequestSuccess(String endpoint, Object object) {
            // Only "api/encryptCode" is handled; the get_datetime_unix response and any other
            // endpoint pass through with no effect.
            switch (endpoint) {

                case "api/encryptCode":
                    QrCode qrCode = (QrCode) object;
                    // The activity turns the QR text into an image in imgResult; the bar is hidden
                    // on the next line either way.
                    getBaseActivity().generateImage(qrCode.getQrCode(), imgResult, progressBarQRCode);

                    progressBarQRCode.setVisibility(View.GONE);
                    retrofitSingleton.changeBaseUrl("https://service.example/");
                    break;
            }
    }
}
