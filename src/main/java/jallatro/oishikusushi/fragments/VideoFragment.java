/*
 * Shows a single YouTube video using a YouTubePlayerFragment found in the host activity's fragment
 * manager. newInstance copies the gallery list and video URL into a new fragment. onCreateView
 * binds views and starts player initialization, and the success callback cues the video with a
 * minimal style. onResume initializes again when no player is held yet, or re-cues the stored
 * video ID. A recovery dialog's result triggers another initialization, and onDestroy releases the
 * player.
 */
package jallatro.oishikusushi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.ImageGallery;
import jallatro.oishikusushi.models.RespMsgMerchantBal;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment<MainActivity> implements YouTubePlayer.OnInitializedListener {
    String apiKey;
    @BindView(R.id.tv_empty_image)
    TextView tvEmptyImage;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Copies the caller's items into the fragment's own list, so later changes to the passed list
     * do not reach the fragment; the passed list must be non-null.
     */
    public static VideoFragment newInstance(List<ImageGallery> list, String url) {
        VideoFragment fragment = new VideoFragment();
        fragment.list.clear();
        fragment.list.addAll(list);
        fragment.url = url;
        return fragment;
    }

    private String url;
    private ArrayList<ImageGallery> list=new ArrayList<>();
    private YouTubePlayerFragment youTubePlayerFragment;
    private YouTubePlayer youTubePlayer;
    private int RECOVERY_DIALOG_REQUEST = 1;
    private String VIDEO_ID = "";
    private ArrayList<RespMsgMerchantBal> arrMerchantBal = new ArrayList<>();



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        getBaseActivity().loadLocale();
        final View view = inflater.inflate(R.layout.fragment_youtube_content, container, false);
        // Binding sets apiKey, which initialize below needs.
        ButterKnife.bind(this, view);
        // The player fragment is looked up through the activity's framework fragment manager, not
        // this fragment's child manager, so the host layout must contain R.id.youtube_fragment or
        // the initialize call below fails with a null reference.
        youTubePlayerFragment = (YouTubePlayerFragment) (getBaseActivity()).getFragmentManager().findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(apiKey, this);
        return view;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        // When the player restores its own state, cueing is skipped so the restored video is kept.
        if (!wasRestored) {
            for (ImageGallery galleryMaster : list) {
                // Only items whose content equals "0" cue a video; each such item cues the same ID
                // taken from url, and getContent must not return null.
                if (galleryMaster.getContent().equals("0")) {
                    VIDEO_ID = getBaseActivity().getYouTubeId(url);
                    player.cueVideo(VIDEO_ID);
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    player.setShowFullscreenButton(false);
                }
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Recoverable errors show the library's dialog with RECOVERY_DIALOG_REQUEST as the request
        // code, which onActivityResult matches in order to retry.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(getBaseActivity(), RECOVERY_DIALOG_REQUEST).show();
        } else {
            String error = String.format("There was an error initializing the YouTubePlayer (%1$s)", result.toString());
            getBaseActivity().showToast(error);
        }
    }

    @Override
    public void onDestroy() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
        } else {
            youTubePlayer = null;
        }
        super.onDestroy();
    }


    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerFragment;
    }

    @Override
    public void onResume() {
        try {

            if (arrMerchantBal.size() != 0) {
                LogHelper.log("youtube", "not");
            } else {
                LogHelper.log("youtube", "null");
            }

            // A null player means initialization has not succeeded, so it is attempted again; any
            // exception thrown in this block is caught and only printed.
            if (youTubePlayer == null) {
                getYouTubePlayerProvider().initialize(apiKey, this);
            } else {
                LogHelper.log("youtube", "id >> " + VIDEO_ID);
                if (VIDEO_ID != null) {
                    youTubePlayer.cueVideo(VIDEO_ID);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(apiKey, this);
        }
    }
}
