/*
 * Binds SplashActivity's logo ImageView and five update-dialog strings. There are no click
 * bindings, so unbind only clears the image field and marks the binding as released.
 */
package jallatro.oishikusushi.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Strings are read through the source view's context after the image lookup.
   */
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivSplashLogo, "field 'imageView'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.processing = res.getString(R.string.processing_data);
    target.titleUpdate = res.getString(R.string.appupdater_update_available);
    target.btnUpdate = res.getString(R.string.appupdater_btn_update);
    target.titleNoUpdate = res.getString(R.string.appupdater_update_not_available);
    target.hintOk = res.getString(R.string.hint_ok);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The resource string fields are left set. A second unbind throws because target is already
    // null.
    target.imageView = null;
  }
}
