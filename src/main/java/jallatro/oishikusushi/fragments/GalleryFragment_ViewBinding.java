/*
 * Connects GalleryFragment's annotated fields to its inflated layout. The constructor finds each
 * required view by id with its type checked, and reads each string resource through the view's
 * Context. unbind sets the view fields back to null and refuses a second call. The string fields
 * stay set after unbind.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.CustomViewPager;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  /**
   * findRequiredViewAsType throws if the id is missing from the layout or the view has another
   * type. The quoted field text names the field in that error, so a layout change that drops an id
   * fails here rather than later.
   */
  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.rvgallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvgallery'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_gallery, "field 'rlEmptyView'", RelativeLayout.class);
    target.swipe_refresh_layout_gallery = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_gallery, "field 'swipe_refresh_layout_gallery'", SwipeRefreshLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_gallery, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_gallery, "field 'tvEmptySubtitle'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.rlSlides = Utils.findRequiredViewAsType(source, R.id.rl_slides, "field 'rlSlides'", RelativeLayout.class);
    target.vvpSlides = Utils.findRequiredViewAsType(source, R.id.vvp_slides, "field 'vvpSlides'", CustomViewPager.class);
    target.rlEmptyViewSlides = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_slides, "field 'rlEmptyViewSlides'", RelativeLayout.class);
    target.tvEmptySlides = Utils.findRequiredViewAsType(source, R.id.tv_empty_slides, "field 'tvEmptySlides'", TextView.class);
    target.tvEmptySubtitleSlides = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_slides, "field 'tvEmptySubtitleSlides'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_gallery, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The strings are read through the view's own Context, so they follow that context's resource
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emptygalleryTitle = res.getString(R.string.empty_title_gallery);
    target.emptygallerySub = res.getString(R.string.empty_subtitle_gallery);
    target.processing = res.getString(R.string.processing_data);
    target.emptyPreviewTitle = res.getString(R.string.empty_title_preview);
    target.emptyPreviewSub = res.getString(R.string.empty_subtitle_preview);
    target.warnSession = res.getString(R.string.warn_invalid_session);
    target.apiKey = res.getString(R.string.youtube_api_key);
  }

  /**
   * target is cleared first so that a second call throws instead of running again. Only the view
   * fields are nulled; the strings and apiKey remain on the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvgallery = null;
    target.rlEmptyView = null;
    target.swipe_refresh_layout_gallery = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;
    target.rlVideo = null;
    target.rlSlides = null;
    target.vvpSlides = null;
    target.rlEmptyViewSlides = null;
    target.tvEmptySlides = null;
    target.tvEmptySubtitleSlides = null;
    target.collapsingToolbarLayout = null;
  }
}
