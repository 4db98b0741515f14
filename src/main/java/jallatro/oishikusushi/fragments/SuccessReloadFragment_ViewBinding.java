/*
 * Binds SuccessReloadFragment to its layout. The amount text, toolbar container and success image
 * are assigned to fragment fields, the close button forwards clicks to onClick(), and the reload
 * string is copied in. unbind clears the views and the listener, and it may run only once.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SuccessReloadFragment_ViewBinding implements Unbinder {
  private SuccessReloadFragment target;

  private View view2131296391;

  public SuccessReloadFragment_ViewBinding(final SuccessReloadFragment target, View source) {
    this.target = target;

    View view;
    target.tvReloadAmount = Utils.findRequiredViewAsType(source, R.id.tv_reload_amount, "field 'tvReloadAmount'", TextView.class);
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'imageView'", ImageView.class);
    // The close button has no fragment field, so this binding keeps the only reference, which
    // unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    Resources res = source.getContext().getResources();
    // Resolved from the layout's context at bind time, and unbind does not clear it.
    target.reload = res.getString(R.string.reload);
  }

  @Override
  public void unbind() {
    SuccessReloadFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvReloadAmount = null;
    target.toolBarLayout = null;
    target.imageView = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
