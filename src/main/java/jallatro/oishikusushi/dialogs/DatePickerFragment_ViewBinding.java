/*
 * Binds DatePickerFragment to its calendar layout. It fills the datePicker field and routes clicks
 * on the OK button to onClick, and unbind detaches both.
 */
package jallatro.oishikusushi.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class DatePickerFragment_ViewBinding implements Unbinder {
  private DatePickerFragment target;

  private View btnOkView;

  @UiThread
  public DatePickerFragment_ViewBinding(final DatePickerFragment target, View source) {
    this.target = target;

    // Throws if the layout has no datePicker id or the view is not a DatePicker.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    btnOkView = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    // ButterKnife's debouncing listener filters out rapid repeated clicks before calling onClick.
    btnOkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
