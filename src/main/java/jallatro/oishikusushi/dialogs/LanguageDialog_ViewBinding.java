/*
 * Binds LanguageDialog to its language layout. The constructor, run by ButterKnife.bind, fills
 * four view fields and both button fields, and sends clicks on either button to buttonClick along
 * with the clicked view. unbind clears all six fields and detaches both click listeners.
 */
package jallatro.oishikusushi.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class LanguageDialog_ViewBinding implements Unbinder {
  private LanguageDialog target;

  private View btnApplyView;

  private View btnCancelView;

  @UiThread
  public LanguageDialog_ViewBinding(final LanguageDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rvLanguage'", RecyclerView.class);
    target.rlEmptyLanguage = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_language, "field 'rlEmptyLanguage'", RelativeLayout.class);
    target.tvEmptyLang = Utils.findRequiredViewAsType(source, R.id.tv_empty_language, "field 'tvEmptyLang'", TextView.class);
    target.tvEmptySubLang = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_language, "field 'tvEmptySubLang'", TextView.class);
    // Each button is looked up once as a plain View, kept for unbind, and then cast to Button for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'buttonClick'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    btnApplyView = view;
    // p0 is the clicked button, so buttonClick can tell Apply from Cancel by id; the debouncing
    // listener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    // Same steps as for Apply, with its own kept view so unbind can detach it separately.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'buttonClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLanguage = null;
    target.rlEmptyLanguage = null;
    target.tvEmptyLang = null;
    target.tvEmptySubLang = null;
    target.btnApply = null;
    target.btnCancel = null;

    // The listeners come off before the views are dropped, so neither button calls into the dialog
    // afterwards.
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
