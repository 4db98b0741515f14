/*
 * Binds SupportFragment to its layout. The constructor assigns the comment field, support email,
 * title, number text and send button to the fragment, and routes button clicks to the
 * argument-less onClick(). It also copies six localized strings that the fragment uses for
 * dialogs, errors, the mail request and session checks. unbind clears the five view fields and the
 * listener, and throws if called a second time.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  private View view2131296386;

  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source, so after a successful bind the fragment
    // has no null view fields.
    target.etSupport = Utils.findRequiredViewAsType(source, R.id.et_support_comment, "field 'etSupport'", EditText.class);
    target.tvSupportEmail = Utils.findRequiredViewAsType(source, R.id.tv_support_email, "field 'tvSupportEmail'", TextView.class);
    target.tvSupportTitle = Utils.findRequiredViewAsType(source, R.id.tv_support_title, "field 'tvSupportTitle'", TextView.class);
    // The send button is both a field and a click source, and keeping it here lets unbind remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_support_done, "field 'btnSupport' and method 'onClick'");
    target.btnSupport = Utils.castView(view, R.id.btn_support_done, "field 'btnSupport'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvSupportNumber = Utils.findRequiredViewAsType(source, R.id.tv_support_number, "field 'tvSupportNumber'", TextView.class);

    // These strings are fixed at bind time from the layout's context. SupportFragment compares
    // server messages and displayed text with warnSession and notAvailable, so both sides of those
    // comparisons use this same localized text.
    Resources res = source.getContext().getResources();
    target.processing = res.getString(R.string.processing_data);
    target.warnField = res.getString(R.string.warn_field_required);
    target.emailSupport = res.getString(R.string.support_email_add);
    target.feedbackApp = res.getString(R.string.feedback_from_app);
    target.warnSession = res.getString(R.string.warn_invalid_session);
    target.notAvailable = res.getString(R.string.not_available);
  }

  @Override
  public void unbind() {
    SupportFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etSupport = null;
    target.tvSupportEmail = null;
    target.tvSupportTitle = null;
    target.btnSupport = null;
    target.tvSupportNumber = null;

    // Detaching the listener drops the anonymous class that captures the fragment.
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
