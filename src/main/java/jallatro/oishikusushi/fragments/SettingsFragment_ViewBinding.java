/*
 * Wires a SettingsFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's package-private fields, and attaches debouncing click listeners
 * that pass the clicked view to the fragment's onClick(View). It also copies three localized
 * strings into the fragment. unbind reverses this by nulling the fragment's view fields and
 * detaching every listener, and it may run only once per binding.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released, so a second unbind
   * throws.
   */
  private SettingsFragment target;

  /**
   * This field and the nine below keep each clickable view only so unbind can detach its listener.
   * For the six click-only rows further down, this binding holds the only reference.
   */
  private View view2131296803;

  private View view2131296802;

  private View view2131296800;

  private View view2131296801;

  private View view2131296565;

  private View view2131296668;

  private View view2131296696;

  private View view2131296705;

  private View view2131296578;

  private View view2131296695;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // views fails at bind time instead of leaving a null field. The quoted text only names the
    // field or method in that error.
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The switch is fetched once as a plain View, so the same object serves both as the field that
    // castView checks and as the click source. castView fails if the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.switch_text, "field 'aSwitchText' and method 'onClick'");
    target.aSwitchText = Utils.castView(view, R.id.switch_text, "field 'aSwitchText'", Switch.class);
    view2131296803 = view;
    // Every listener hands the clicked view to the single onClick(View), so the fragment must tell
    // the ten sources apart by the view it receives. The debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlOnlineOrder = Utils.findRequiredViewAsType(source, R.id.rl_online_order, "field 'rlOnlineOrder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_notification, "field 'aSwitchNotif' and method 'onClick'");
    target.aSwitchNotif = Utils.castView(view, R.id.switch_notification, "field 'aSwitchNotif'", Switch.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_email, "field 'aSwitchEmail' and method 'onClick'");
    target.aSwitchEmail = Utils.castView(view, R.id.switch_email, "field 'aSwitchEmail'", Switch.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_fingerprint, "field 'aSwitchFingerPrint' and method 'onClick'");
    target.aSwitchFingerPrint = Utils.castView(view, R.id.switch_fingerprint, "field 'aSwitchFingerPrint'", Switch.class);
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFingerPrint = Utils.findRequiredViewAsType(source, R.id.rl_finger_print, "field 'rlFingerPrint'", RelativeLayout.class);
    target.tvSetLanguage = Utils.findRequiredViewAsType(source, R.id.tv_set_language, "field 'tvSetLanguage'", TextView.class);
    // From here on the views are bound only for clicks and get no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_edit_profile, "method 'onClick'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_legal, "method 'onClick'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_support, "method 'onClick'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online_order, "method 'onClick'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'onClick'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Strings are read from the layout's own context at bind time, so they reflect the
    // configuration in force when the view was inflated and are never refreshed. unbind leaves
    // these three fields set.
    Resources res = source.getContext().getResources();
    target.version = res.getString(R.string.version);
    target.settings = res.getString(R.string.setting);
    target.processing = res.getString(R.string.processing_data);
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling lets the method mark the binding released first and still
    // clear the fragment's fields afterwards.
    SettingsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolBarLayout = null;
    target.tvVersion = null;
    target.aSwitchText = null;
    target.rlOnlineOrder = null;
    target.aSwitchNotif = null;
    target.aSwitchEmail = null;
    target.aSwitchFingerPrint = null;
    target.rlFingerPrint = null;
    target.tvSetLanguage = null;

    // Removing each listener drops the anonymous class that captures the fragment, and then this
    // binding releases the view as well.
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
