/*
 * Connects PostReviewDialog's rating bar, comment field, title and two buttons to views in an
 * inflated layout, and routes clicks on Done and Cancel to buttonClick. Each lookup throws if the
 * id is missing or the view has the wrong type. unbind nulls the fields, detaches both click
 * listeners and throws if called twice.
 */
package jallatro.oishikusushi.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PostReviewDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private PostReviewDialog target;

  /**
   * Keeps the Done button so unbind can detach its listener.
   */
  private View view2131296322;

  /**
   * Keeps the Cancel button so unbind can detach its listener.
   */
  private View view2131296311;

  @UiThread
  public PostReviewDialog_ViewBinding(final PostReviewDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the view is absent or is not a RatingBar.
    target.rbRateItem = Utils.findRequiredViewAsType(source, R.id.rb_rate_item, "field 'rbRateItem'", RatingBar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
    // A single lookup serves both the field and the click binding, so the description names both.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'buttonClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    view2131296322 = view;
    // Debouncing ignores further clicks until a reset posted to the main thread runs, so a double
    // tap on Done reaches the listener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'buttonClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostReviewDialog target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRateItem = null;
    target.etComment = null;
    target.tvReviewTitle = null;
    target.btnDone = null;
    target.btnCancel = null;

    // Detaching the listeners drops their reference to the dialog.
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
