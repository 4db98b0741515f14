package jallatro.oishikusushi.dialogs.reservation;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import jallatro.oishikusushi.R;

/**
 * Details of one appointment: date, time, specialist, services and notes, a row of Edit, Cancel
 * and Confirm (shown at first), a second row of two actions (hidden at first) and Close. Each
 * host fills the views and wires the buttons through OnSetDoneListener, every time the views are
 * made, so one instance can be shown again and again.
 */
public class AppointmentDetailsDialog extends DialogFragment {

    private OnSetDoneListener onSetDoneListener;

    public static AppointmentDetailsDialog newInstance() {
        return new AppointmentDetailsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_appointment_details, container, false);
        onSetDoneListener.onSetDone(view.findViewById(R.id.tv_details_date),
                view.findViewById(R.id.tv_details_time),
                view.findViewById(R.id.tv_details_specialist),
                view.findViewById(R.id.tv_details_services),
                view.findViewById(R.id.tv_details_notes),
                view.findViewById(R.id.tv_details_edit),
                view.findViewById(R.id.tv_details_cancel),
                view.findViewById(R.id.tv_details_confirm),
                view.findViewById(R.id.tv_details_title),
                view.findViewById(R.id.ll_details_second_actions),
                view.findViewById(R.id.ll_details_actions),
                view.findViewById(R.id.tv_details_second_action),
                view.findViewById(R.id.tv_details_second_cancel),
                view.findViewById(R.id.ll_details_notes),
                view.findViewById(R.id.tv_details_close));
        return view;
    }

    public void setSetDoneListener(OnSetDoneListener onSetDoneListener) {
        this.onSetDoneListener = onSetDoneListener;
    }

    public interface OnSetDoneListener {
        void onSetDone(TextView date, TextView time, TextView specialist, TextView services, TextView notes,
                       TextView edit, TextView cancel, TextView confirm, TextView title,
                       View secondActions, View actions, TextView secondAction, TextView secondCancel,
                       View notesContainer, View close);
    }
}
