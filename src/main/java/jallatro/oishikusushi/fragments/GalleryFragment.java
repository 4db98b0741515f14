/*
 * Shows a three-column grid of gallery items read from local storage, beneath a preview area that
 * holds either an auto-advancing slide pager or a cued YouTube video, depending on the stored
 * preview mode. A pull-to-refresh starts a chain of API calls, each started from the success
 * handler of the one before: gallery, then profile, then balance. A "911" code on the gallery call
 * shows its message, logs in again and asks for the gallery once more. The YouTube player is set
 * up on each resume and released on pause and on stop. The slide loop runs on a Handler between
 * onResume and onPause.
 */
package jallatro.oishikusushi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.GalleryAdapter;
import jallatro.oishikusushi.adapter.SlidesCustomAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomViewPager;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespGallery;
import jallatro.oishikusushi.models.RespMsgMerchantBal;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.GalleryService;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;

import java.util.ArrayList;

/**
 * Serves as both the player's initialization listener and the listener for every request made
 * through its ApiServiceHelper, so all results arrive here and are told apart by their action
 * string.
 */
public class GalleryFragment extends BaseFragment<MainActivity> implements YouTubePlayer.OnInitializedListener, OnApiRequestListener {

    /**
     * These view fields are filled by GalleryFragment_ViewBinding when ButterKnife.bind runs, and
     * the view fields are null again after unbind.
     */
    @BindView(R.id.rv_gallery)
    RecyclerView rvgallery;
    @BindView(R.id.rl_empty_view_gallery)
    RelativeLayout rlEmptyView;
    @BindView(R.id.swipe_refresh_layout_gallery)
    SwipeRefreshLayout swipe_refresh_layout_gallery;
    @BindView(R.id.tv_empty_gallery)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_subtitle_gallery)
    TextView tvEmptySubtitle;

    /**
     * Only one of rlVideo and rlSlides is visible at a time; previewPage shows one and hides the
     * other.
     */
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.rl_slides)
    RelativeLayout rlSlides;
    @BindView(R.id.vvp_slides)
    CustomViewPager vvpSlides;
    @BindView(R.id.rl_empty_view_slides)
    RelativeLayout rlEmptyViewSlides;
    @BindView(R.id.tv_empty_slides)
    TextView tvEmptySlides;
    @BindView(R.id.tv_empty_subtitle_slides)
    TextView tvEmptySubtitleSlides;
    @BindView(R.id.collapsing_gallery)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindString(R.string.empty_title_gallery)
    String emptygalleryTitle;
    @BindString(R.string.empty_subtitle_gallery)
    String emptygallerySub;
    @BindString(R.string.processing_data)
    String processing;

    @BindString(R.string.empty_title_preview)
    String emptyPreviewTitle;
    @BindString(R.string.empty_subtitle_preview)
    String emptyPreviewSub;

    @BindString(R.string.warn_invalid_session)
    String warnSession;
    @BindString(R.string.youtube_api_key)
    String apiKey;

    /**
     * App colour from the activity, passed to each no-connection dialog.
     */
    private int color;
    private GridLayoutManager gridLayoutManager;
    private GalleryAdapter galleryAdapter;
    private SlidesCustomAdapter slidesCustomAdapter;
    private GalleryService galleryService;
    private MerchantBalanceService merchantBalanceService;
    private MerchantInfoService merchantInfoService;
    private UserInfoService userInfoService;
    private ApiServiceHelper apiServiceHelper;
    /**
     * GalleryAdapter is given respGalleries, and the code only ever clears and refills it.
     * respArray is a separate list because setGallery clears respGalleries before copying its
     * argument in, so passing respGalleries itself would empty it.
     */
    private ArrayList<RespGallery> respGalleries = new ArrayList<>(), respArray = new ArrayList<>();
    private ArrayList<RespMsgMerchantBal> arrMerchantBal = new ArrayList<>();
    /**
     * Request code for the player's recovery dialog; onActivityResult retries initialization when
     * a result comes back with it.
     */
    private int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Set from the stored video URL on first player initialization and after a profile refresh;
     * onResume cues it again on a player that still exists.
     */
    private String VIDEO_ID = "";
    /**
     * Slide pictures shown by SlidesCustomAdapter, refilled from storage by previewPage and
     * emptied in video mode.
     */
    private ArrayList<String> preview = new ArrayList<>();
    /**
     * Non-null only from a successful initialization until the next onPause or onStop, both of
     * which release it and set it to null.
     */
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerFragment youTubePlayerFragment;
    private Handler handler;
    private Runnable runnable;
    /**
     * page is the index of the slide shown and is updated both by user swipes and by the runnable;
     * delay is the pause in milliseconds between auto-advances.
     */
    private int page =0, delay = 5000;

    public GalleryFragment() {
    }

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * previewPage and initEmptyViews touch bound views, so they must run after ButterKnife.bind.
     * The grid is filled from storage, and the network is only used on a pull-to-refresh.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        galleryService = new GalleryService();
        merchantBalanceService = new MerchantBalanceService();
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();

        arrMerchantBal.clear();
        arrMerchantBal.addAll(merchantBalanceService.findAll());


        LogHelper.log("gallery","get youtube.id >> "+getBaseActivity().getYouTubeId(VIDEO_ID));
        View v = inflater.inflate(R.layout.fragment_gallery, null, false);
        ButterKnife.bind(this, v);

        apiServiceHelper = new ApiServiceHelper(this);
        color = getBaseActivity().getColorApp();
        // A transparent collapsed-title colour hides the title once the toolbar collapses.
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        LogHelper.log("pre","preview >>> "+merchantInfoService.getPreview("1261"));

        // Looks up the player fragment and starts its initialization; the outcome arrives later in
        // onInitializationSuccess or onInitializationFailure.
        initYoutube();
        previewPage();



        // Cleared first because the field outlives a rebuilt view; without this each rebuild would
        // add the stored items again.
        respGalleries.clear();
        respGalleries.addAll(galleryService.findAll());
        LogHelper.log("gallery", "respGallries sizze >> " + respGalleries.size());

        galleryAdapter = new GalleryAdapter(getBaseActivity(), respGalleries);
        LogHelper.log("tab", "adapter size g >> " + galleryAdapter.getItemCount());
        gridLayoutManager = new GridLayoutManager(getBaseActivity(), 3);
        rvgallery.setHasFixedSize(true);
        rvgallery.setLayoutManager(gridLayoutManager);
        rvgallery.setAdapter(galleryAdapter);
        rvgallery.setNestedScrollingEnabled(false);

        // With a network, the gallery request is sent and the spinner keeps running until the
        // profile step succeeds. While it runs, setGallery also saves the new items. Without a
        // network, the spinner stops at once, so nothing is saved.
        swipe_refresh_layout_gallery.setOnRefreshListener(() -> {
            if (getBaseActivity().isNetworkAvailable()) {
                apiServiceHelper.getMerchantGallery("get_merchant_gallery", getBaseActivity().getSessionApp(), "1261");
            } else {
                getBaseActivity().noConnectionDialog("", color);
                swipe_refresh_layout_gallery.setRefreshing(false);
            }
        });

        initEmptyViews();

        return v;
    }

    /**
     * Called from onCreateView, setGallery and after a profile refresh, so the preview area
     * follows the latest stored mode each time.
     */
    private void previewPage() {
        // Preview mode "0" selects slides; any other value selects the video. The handler is
        // created only in the slides branch, so in video mode handler and runnable stay null. A
        // slide loop already running is stopped first, so only the new one runs.
        if (handler != null) handler.removeCallbacks(runnable);
        if (merchantInfoService.getPreview("1261").equals("0")) {
            rlSlides.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            preview.clear();
            preview.addAll(merchantInfoService.getPreviewPics("1261"));
            LogHelper.log("time","preivew size >>> "+preview.size());
            handler = new Handler();
            setUpSlidesViewPager();
            initEmptyViewsSlides();
            // While the page is resumed the new loop starts at once; otherwise onResume starts it.
            if (isResumed() && runnable != null) handler.postDelayed(runnable, delay);
        } else {
            rlSlides.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            preview.clear();
        }
    }

    /**
     * Each call gives the pager a new adapter over preview. A new runnable is built only when
     * there is at least one slide.
     */
    private void setUpSlidesViewPager() {
        try {
            slidesCustomAdapter = new SlidesCustomAdapter(getBaseActivity(), preview);
            vvpSlides.setAdapter(slidesCustomAdapter);

            // The listener of an earlier call is removed, so the pager keeps one.
            vvpSlides.clearOnPageChangeListeners();
            vvpSlides.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps page in step with user swipes, so the next auto-advance continues from
                    // the slide the user left showing.
                    page = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (slidesCustomAdapter.getCount() != 0) {
                // advances the slides every "delay" ms, wrapping back to the first one
                runnable = new Runnable() {
                    public void run() {
                        // With 3 slides, page 2 gives 3 - 1 <= 2, so the pager wraps to 0. Page 0
                        // moves on to 1. A page left beyond a shrunken count also wraps to 0.
                        if (slidesCustomAdapter.getCount() - 1 <= page) {
                            page = 0;
                        } else {
                            page++;
                        }
                        vvpSlides.setCurrentItem(page, true);
                        // Reschedules itself; the loop ends only when onPause or the next
                        // previewPage removes the callback.
                        handler.postDelayed(this, delay);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreateView returns. It binds the same view again and gives the grid a new
     * GalleryAdapter over the same respGalleries list, so that adapter is the one the grid ends up
     * with.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        galleryAdapter = new GalleryAdapter(getContext(), respGalleries);
        gridLayoutManager = new GridLayoutManager(getBaseActivity(), 3);
        rvgallery.setHasFixedSize(true);
        rvgallery.setLayoutManager(gridLayoutManager);
        rvgallery.setAdapter(galleryAdapter);
    }

    private void initEmptyViews() {
        tvEmptyTitle.setText(emptygalleryTitle);
        tvEmptySubtitle.setText(emptygallerySub);
        checkGallery();
    }

    private void initEmptyViewsSlides() {
        tvEmptySlides.setText(emptyPreviewTitle);
        tvEmptySubtitleSlides.setText(emptyPreviewSub);
        checkPreview();
    }

    public void resetGalleryView() {
        rvgallery.smoothScrollToPosition(0);
    }

    /**
     * The choice depends on the stored items, not on respGalleries. After a setGallery that saved
     * nothing, the empty view therefore follows what is in storage.
     */
    private void checkGallery() {
        if (galleryService.findAll().size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            rvgallery.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the pictures from storage again rather than using preview, and redraws the pager only
     * when there is at least one.
     */
    private void checkPreview() {
        if (merchantInfoService.getPreviewPics("1261").size() > 0) {
            rlEmptyViewSlides.setVisibility(View.GONE);
            vvpSlides.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptyViewSlides.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the preview mode first, then replaces the shown items. Only while the refresh
     * spinner is showing is the stored gallery replaced too; otherwise nothing is saved.
     */
    public void setGallery(ArrayList<RespGallery> respGalleries) {
        previewPage();
        GalleryService galleryService = new GalleryService();
        this.respGalleries.clear();
        if (swipe_refresh_layout_gallery.isRefreshing()) {
            galleryService.deleteAll();
            galleryService.saveAll(respGalleries);
        }
        this.respGalleries.addAll(respGalleries);
        initEmptyViews();
    }


    /**
     * Stops the spinner if it is still running; otherwise scrolls the grid back to the top. Both
     * paths redraw the grid.
     */
    public void refreshList() {
        if (swipe_refresh_layout_gallery.isRefreshing()) {
            swipe_refresh_layout_gallery.setRefreshing(false);
            rvgallery.getAdapter().notifyDataSetChanged();
        } else {
            rvgallery.smoothScrollToPosition(0);
            rvgallery.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * When wasRestored is true the player has restored its own state, so the video is not cued
     * again. cueVideo loads the video without starting playback.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;
        if (!wasRestored) {
            // use getYouTubeId to extract the id from the video URL
            MerchantInfoService merchantInfoService = new MerchantInfoService();
            LogHelper.log("url", "youtube >> " + merchantInfoService.getVideoUrl("1261"));
            VIDEO_ID = getBaseActivity().getYouTubeId(merchantInfoService.getVideoUrl("1261"));
            youTubePlayer.cueVideo(VIDEO_ID);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
            youTubePlayer.setShowFullscreenButton(false);
        }
    }

    /**
     * For a user-recoverable error, the library's error dialog is opened with
     * RECOVERY_DIALOG_REQUEST. Any other error is shown as a toast with the reason text.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        try {
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(getActivity(), RECOVERY_DIALOG_REQUEST).show();
            } else {
                String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
                getBaseActivity().showToast(errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiRequestStart(String apiAction) {
        getBaseActivity().showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String apiAction, Throwable error) {
        getBaseActivity().dismissProgressDialog();
        swipe_refresh_layout_gallery.setRefreshing(false);
        LogHelper.log("err", "error gallery >> api action >> " + apiAction + " >> " + error.toString());
        // Only this exact unresolved-host message brings up the no-connection dialog. Every other
        // failure is just logged after the progress dialog and the refresh spinner stop.
        if (error.toString().contains("java.net.UnknownHostException: Unable to resolve host \"api.example\": No address associated with hostname")) {
            getBaseActivity().noConnectionDialog("", color);
        }
    }

    /**
     * Each result is cast to UniversalModel, and its code is compared with AppConstant.API_SUCCESS
     * or "911". Any other code is ignored with no change. The chain runs gallery, then profile,
     * then balance; the login step leads back to gallery.
     */
    @Override
    public void onApiRequestSuccess(String apiAction, Object result) {
        if (apiAction.equals("get_merchant_gallery")) {
            UniversalModel universalModel = (UniversalModel) result;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();
                LogHelper.log("response", "result >> " + universalModel.getRespmsg());
                respArray.clear();
                ArrayList<RespGallery> respGalleries = getBaseActivity().jsonGallery(universalModel);
                respArray.addAll(respGalleries);
                // On a pull-to-refresh the spinner is still showing here, so setGallery replaces
                // the stored gallery as well as the shown items.
                setGallery(respArray);
                apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");
            } else if (universalModel.getRespcode().equals("911")) {
                String message = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(message);
                // Logs in again with the stored mobile number. On success, the login branch below
                // repeats the gallery request.
                apiServiceHelper.getLoginCustomIntegration("login_custom_integration", userInfoService.getMobile(), "1261");
            }
        } else if (apiAction.equals("get_profile_with_merchant_for_mobile")) {
            UniversalModel universalModel = (UniversalModel) result;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // Runs before previewPage and the video URL read, both of which read through
                // MerchantInfoService.
                getBaseActivity().merchantInfoJson(universalModel);
                // The spinner is turned off only here, after setGallery has read isRefreshing to
                // choose whether to save. Turning it off earlier would leave the store as it was.
                swipe_refresh_layout_gallery.setRefreshing(false);
                MerchantInfoService merchantInfoService = new MerchantInfoService();
                LogHelper.log("url", "youtube >> " + merchantInfoService.getVideoUrl("1261"));

                previewPage();

                VIDEO_ID = getBaseActivity().getYouTubeId(merchantInfoService.getVideoUrl("1261"));

                // onPause nulls the player; onResume's new player then cues the stored video.
                if (youTubePlayer != null) {
                    youTubePlayer.cueVideo(VIDEO_ID);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    youTubePlayer.setShowFullscreenButton(false);
                }

                apiServiceHelper.getMerchantBalance("api_get_merchant_customer_balance", getBaseActivity().getSessionApp(), "1261");

            }
        } else if (apiAction.equals("api_get_merchant_customer_balance")) {
            UniversalModel universalModel = (UniversalModel) result;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().merchantBalanceJson(universalModel,"GalleryFragment");
                // The Home tab's header then shows the new balance.
                refreshBanner();
                // The spinner was already stopped in the profile step, so refreshList takes its
                // other branch: it scrolls to the top and redraws.
                refreshList();
                getBaseActivity().dismissProgressDialog();
            }
        } else if (apiAction.equals("login_custom_integration")) {
            UniversalModel universalModel = (UniversalModel) result;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // Runs before getSessionApp is read for the repeated gallery request.
                getBaseActivity().loginSession(universalModel, "GalleryFragment");
                apiServiceHelper.getMerchantGallery("get_merchant_gallery", getBaseActivity().getSessionApp(), "1261");
            } else if (universalModel.getRespcode().equals("911")) {
                String message = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(message);
            }
        }
    }

    /**
     * If several HomeFragments are listed, the last one found wins. With none found, the call only
     * logs.
     */
    public void refreshBanner(){
        // HomeFragment is a page of the main pager, not in a container of its own: found by type.
        HomeFragment homeFragment = null;
        for (Fragment fragment : getBaseActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) homeFragment = (HomeFragment) fragment;
        }
        if (homeFragment != null) {
            homeFragment.refreshBanner();
        }else{
            LogHelper.log("q","null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (youTubePlayer != null) {
            youTubePlayer.release();
        } else {
            youTubePlayer = null;
        }
    }

    /**
     * Returns the fragment found by the most recent initYoutube; it is null before that first
     * call.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerFragment;
    }


    /**
     * initYoutube runs first so that the provider is current. A player nulled by onPause or onStop
     * is then initialized again with this fragment as listener, while an existing player just cues
     * VIDEO_ID. Finally the slide loop that onPause stopped is restarted.
     */
    @Override
    public void onResume() {
        try {
            initYoutube();
            if (youTubePlayer == null) {
                getYouTubePlayerProvider().initialize(apiKey, this);
            } else {
                LogHelper.log("youtube", "id >> " + VIDEO_ID);
                if (VIDEO_ID != null) {
                    youTubePlayer.cueVideo(VIDEO_ID);
                }
            }

            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Any result code that comes back with this request code retries player initialization.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(apiKey, this);
        }
    }

    /**
     * Releasing the player and setting it to null here makes onResume build a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        youTubePlayer = null;
    }

    /**
     * Stops the slide loop and releases the player; onResume restarts both.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }

        youTubePlayer = null;
    }

    /**
     * The lookup goes through the activity's platform FragmentManager rather than the support one,
     * because YouTubePlayerFragment is a platform Fragment.
     */
    public void initYoutube() {
        youTubePlayerFragment = (YouTubePlayerFragment) getBaseActivity().getFragmentManager().findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(apiKey, this);
    }
}
