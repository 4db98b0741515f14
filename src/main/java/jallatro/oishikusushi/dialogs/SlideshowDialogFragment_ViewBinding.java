/*
 * Connects SlideshowDialogFragment's pager, counter, title and arrow fields to the inflated
 * layout, sends clicks on the close and download buttons to its onClick, and fills its two string
 * fields from resources. Every lookup happens in the constructor and throws if a required view is
 * missing or has the wrong type. unbind reverses this once and throws on a second call.
 */
package jallatro.oishikusushi.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.ExtendedViewPager;

public class SlideshowDialogFragment_ViewBinding implements Unbinder {
  private SlideshowDialogFragment target;

  private View view2131296317;

  private View view2131296323;

  @UiThread
  public SlideshowDialogFragment_ViewBinding(final SlideshowDialogFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ExtendedViewPager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.iv_arrow_prev, "field 'ivPrev'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_arrow_next, "field 'ivNext'", ImageView.class);
    // The close and download buttons have no field in the fragment; they are kept here only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_close_slide, "method 'onClick'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download_slide, "method 'onClick'");
    view2131296323 = view;
    // Both buttons call the same target.onClick, which picks a branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Strings are resolved once, at bind time, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notAvailable = res.getString(R.string.not_available);
    target.process = res.getString(R.string.processing_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideshowDialogFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.ivPrev = null;
    target.ivNext = null;

    // Detaching the listeners stops the buttons from holding the fragment through the anonymous
    // classes.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
