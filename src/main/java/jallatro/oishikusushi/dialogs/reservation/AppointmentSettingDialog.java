/*
 * Shows a title-less dialog of three buttons whose look and actions come entirely from the host.
 * The host calls setSetDoneListener before the view is made, and onCreateView then hands it the
 * buttons. The host's own handlers can close the dialog through closeDialog.
 */
package jallatro.oishikusushi.dialogs.reservation;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jallatro.oishikusushi.R;

/**
 * Choices for a tapped day: make an appointment, view the day's appointments or cancel. The host
 * styles and wires the three buttons through OnSetDoneListener once they exist.
 */
public class AppointmentSettingDialog extends DialogFragment {

    private OnSetDoneListener onSetDoneListener;

    public static AppointmentSettingDialog newInstance() {
        return new AppointmentSettingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the window gets its content, so this comes
        // before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_appointment_setting, container, false);
        // setSetDoneListener must already have been called, since the listener is used without a
        // check. The buttons are passed in the order make appointment, cancel, view events.
        onSetDoneListener.onSetDone(view.findViewById(R.id.btn_make_appointment),
                view.findViewById(R.id.btn_cancel_setting),
                view.findViewById(R.id.btn_view_events));
        return view;
    }

    public void setSetDoneListener(OnSetDoneListener onSetDoneListener) {
        this.onSetDoneListener = onSetDoneListener;
    }

    public void closeDialog() {
        dismiss();
    }

    public interface OnSetDoneListener {
        void onSetDone(View btnMakeAppointment, View btnCancel, View btnViewEvents);
    }
}
