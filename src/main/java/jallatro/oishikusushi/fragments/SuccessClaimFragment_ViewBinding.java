/*
 * Connects SuccessClaimFragment to its layout. The constructor assigns the button, title, tick
 * image and success text to the fragment's fields and routes button clicks to onClick(). unbind
 * clears them once and throws if called again.
 */
package jallatro.oishikusushi.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;

public class SuccessClaimFragment_ViewBinding implements Unbinder {
  private SuccessClaimFragment target;

  private View view2131296389;

  public SuccessClaimFragment_ViewBinding(final SuccessClaimFragment target, View source) {
    this.target = target;

    View view;
    // The button is looked up once and used both as the buttonView field and as the click source
    // whose listener is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_view_receipt, "field 'buttonView' and method 'onClick'");
    target.buttonView = Utils.castView(view, R.id.btn_view_receipt, "field 'buttonView'", Button.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the fragment's onClick takes no argument.
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.riv_check_background, "field 'roundedImageView'", RoundedImageView.class);
    target.tvSuccessClaim = Utils.findRequiredViewAsType(source, R.id.tv_success_claim, "field 'tvSuccessClaim'", TextView.class);
  }

  @Override
  public void unbind() {
    SuccessClaimFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.buttonView = null;
    target.tvTitle = null;
    target.roundedImageView = null;
    target.tvSuccessClaim = null;

    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
