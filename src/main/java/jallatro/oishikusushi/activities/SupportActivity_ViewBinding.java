/*
 * Connects SupportActivity's annotated fields to its layout. The constructor looks up each
 * required view and string resource, stores it on the activity, and routes taps on the done button
 * to onClick. unbind undoes the view part and can run only once.
 */
package jallatro.oishikusushi.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  private View view2131296346;

  @UiThread
  public SupportActivity_ViewBinding(SupportActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type.
    target.etSupport = Utils.findRequiredViewAsType(source, R.id.et_support_comment, "field 'etSupport'", EditText.class);
    target.tvSupportEmail = Utils.findRequiredViewAsType(source, R.id.tv_support_email, "field 'tvSupportEmail'", TextView.class);
    target.tvSupportNumber = Utils.findRequiredViewAsType(source, R.id.tv_support_number, "field 'tvSupportNumber'", TextView.class);
    target.tvSupportTitle = Utils.findRequiredViewAsType(source, R.id.tv_support_title, "field 'tvSupportTitle'", TextView.class);
    // The button is looked up once and used for both the field and the click listener. It is kept
    // in view2131296346 so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_support_done, "field 'btnSupport' and method 'onClick'");
    target.btnSupport = Utils.castView(view, R.id.btn_support_done, "field 'btnSupport'", Button.class);
    view2131296346 = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The strings are read once here and keep these values for the life of the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.processing = res.getString(R.string.processing_data);
    target.warnField = res.getString(R.string.warn_field_required);
    target.feedbackApp = res.getString(R.string.feedback_from_app);
    target.warnSession = res.getString(R.string.warn_invalid_session);
    target.notAvailable = res.getString(R.string.not_available);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSupport = null;
    target.tvSupportEmail = null;
    target.tvSupportNumber = null;
    target.tvSupportTitle = null;
    target.btnSupport = null;

    // Only the view fields and the click listener are cleared; the string fields keep their
    // values.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
