/*
 * Fills MerchantWebsiteActivity's view fields from its layout and routes taps on the back arrow to
 * onClick. unbind clears them again and throws if it is called a second time.
 */
package jallatro.oishikusushi.activities.merchantprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class MerchantWebsiteActivity_ViewBinding implements Unbinder {
  private MerchantWebsiteActivity target;

  private View view2131296515;

  @UiThread
  public MerchantWebsiteActivity_ViewBinding(MerchantWebsiteActivity target) {
    // Without a given root, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantWebsiteActivity_ViewBinding(final MerchantWebsiteActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_web_view, "field 'progressBar'", ProgressBar.class);
    target.etTextUrl = Utils.findRequiredViewAsType(source, R.id.et_text_url, "field 'etTextUrl'", EditText.class);
    // The back arrow is bound only for its click, not as a field, so the activity holds no
    // reference to it; view2131296515 keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_arrow_back, "method 'onClick'");
    view2131296515 = view;
    // Debouncing ignores a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantWebsiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them fails.
    target.webView = null;
    target.progressBar = null;
    target.etTextUrl = null;

    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
