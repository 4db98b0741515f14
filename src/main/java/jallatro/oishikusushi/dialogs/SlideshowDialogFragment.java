/*
 * Shows gallery images full-screen in a swipeable pager inside a dialog, with a position counter
 * and the image's description. onCreateDialog loads every gallery record from GalleryService,
 * reads the starting index from the "position" argument, attaches a FullScreenImageAdapter, and
 * wires arrow buttons that wrap around at both ends. The initial setup and every page change go
 * through displayMetaInfo, which updates the counter and title from respGalleries. The dialog
 * fills the screen and closes on an outside touch or the close button.
 */
package jallatro.oishikusushi.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.adapter.FullScreenImageAdapter;
import jallatro.oishikusushi.customviews.ExtendedViewPager;
import jallatro.oishikusushi.models.RespGallery;
import jallatro.oishikusushi.models.realm.GalleryService;

import java.util.ArrayList;

public class SlideshowDialogFragment extends DialogFragment {

    @BindView(R.id.viewpager) ExtendedViewPager viewPager;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_arrow_prev) ImageView ivPrev;
    @BindView(R.id.iv_arrow_next) ImageView ivNext;

    @BindString(R.string.not_available) String notAvailable;
    @BindString(R.string.processing_data) String process;

    private Dialog mDialog;
    private FullScreenImageAdapter fullScreenImageAdapter;
    private GalleryService galleryService;
    /**
     * The same list is handed to the adapter and read by displayMetaInfo; it is cleared before
     * refilling so rebuilding the dialog adds no duplicates.
     */
    private ArrayList<RespGallery> respGalleries = new ArrayList<>();
    private int selectedPosition = 0;

    @NonNull
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        getDialog().getWindow().setGravity(Gravity.CENTER);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        galleryService = new GalleryService();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_image_slider, null);
        ButterKnife.bind(this, view);

        // If there are no arguments, the exception is caught and selectedPosition keeps its
        // current value; a bundle without "position" yields 0.
        try {
            respGalleries.clear();
            respGalleries.addAll(galleryService.findAll());
            selectedPosition = getArguments().getInt("position");
        }catch (Exception e){
            e.printStackTrace();
        }

        fullScreenImageAdapter = new FullScreenImageAdapter(getContext(), respGalleries);
        viewPager.setAdapter(fullScreenImageAdapter);
        // This runs before the page listener is attached, so setCurrentItem calls displayMetaInfo
        // itself to fill the counter and title for the first page.
        setCurrentItem(selectedPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                displayMetaInfo(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Next wraps to the first page: with 5 images at index 4, 5 >= 5 gives 0.
        ivNext.setOnClickListener(v -> {
            int currentPosition = viewPager.getCurrentItem();
            int totalCount = viewPager.getAdapter().getCount();
            int newPosition = currentPosition + 1;
            newPosition = (newPosition >= totalCount) ? 0 : newPosition;
            viewPager.setCurrentItem(newPosition, true);
        });

        // Previous wraps to the last page: with 5 images at index 0, -1 becomes 4.
        ivPrev.setOnClickListener(v -> {
            int currentPosition = viewPager.getCurrentItem();
            int totalCount = viewPager.getAdapter().getCount();
            int newPosition = currentPosition - 1;
            newPosition = (newPosition < 0) ? (totalCount - 1) : newPosition;
            viewPager.setCurrentItem(newPosition, true);
        });

        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Unlike a blocking dialog, an outside touch closes this one.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mDialog;
    }

    /**
     * Only the close button has an action; any other id, including the download button, reaches
     * the default branch.
     */
    @OnClick({R.id.btn_close_slide, R.id.btn_download_slide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_slide:
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Jumps without animation; the counter uses selectedPosition, which equals position at its
     * only call.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    private void displayMetaInfo(int position) {
        // The counter is 1-based: index 2 of 7 images shows "3 of 7". It is set before the try, so
        // it updates even if the lookup below fails.
        tvCount.setText((position + 1) + " of " + respGalleries.size());

        // An out-of-range position or a null description is caught and printed, and the title
        // keeps its previous text.
        try {
            RespGallery respGallery = respGalleries.get(position);
            String desc = respGallery.getDescription();
            tvTitle.setText(desc.isEmpty() ? notAvailable : desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
