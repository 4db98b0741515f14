/*
 * Pairs the availability slots with radio buttons and keeps one checked. The constructor
 * preselects the slot whose time equals the edited reservation's normal time. Each bind sets the
 * checked state and calls the listener's onLoad. A click stores the position, asks the hosting
 * BaseActivity for the end time, rebinds every row and reports to the listener.
 * setOnSelectTimeListener must be called before the first bind, since binding calls the listener
 * directly.
 */
package jallatro.oishikusushi.adapter.reservation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;

import java.util.List;

/**
 * One radio button per time slot, one of them checked at a time. nTime is the duration in
 * minutes; a tap reports the slot's start and its end (start plus nTime), both "hh:mm a".
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {

    private BaseActivity baseActivity;
    private List<RespSpecialistAvailability> timeListing;
    private String nTime;
    private OnSelectTimeListener onSelectTimeListener;
    /**
     * Position of the checked slot; at first the slot of the edited reservation, if listed.
     */
    private int checkedPosition = -1;

    public TimeAdapter(BaseActivity baseActivity, List<RespSpecialistAvailability> timeListing, String nTime, RespResvThisMonth respResvThisMonth) {
        this.baseActivity = baseActivity;
        this.timeListing = timeListing;
        this.nTime = nTime;
        // A null reservation skips the loop and leaves -1, so no slot starts checked. The loop
        // runs to the end, so with duplicate times the last match wins.
        for (int i = 0; respResvThisMonth != null && i < timeListing.size(); i++) {
            if (timeListing.get(i).getTime().equals(respResvThisMonth.getNormalTime())) {
                checkedPosition = i;
            }
        }
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_time, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        RespSpecialistAvailability slot = timeListing.get(position);
        holder.rbTime.setText(slot.getTime());
        holder.rbTime.setChecked(position == checkedPosition);
        // Runs on every bind, so it runs again for each visible row after every click.
        onSelectTimeListener.onLoad(holder.rbTime, slot);
        holder.rbTime.setOnClickListener(v -> {
            // Read at click time rather than captured from position, because the holder may since
            // have been rebound to another row.
            checkedPosition = holder.getAdapterPosition();
            String start = timeListing.get(checkedPosition).getTime();
            // Today's date plus a start of "10:00 AM" parses as "yyyy-MM-dd hh:mm a"; with nTime
            // "45" the end is "10:45 AM". A start that does not parse gives "".
            String end = baseActivity.getMinutesDifference(baseActivity.getCurrentDate() + " " + start, Integer.parseInt(nTime.trim()));
            LogHelper.log("time", "slot >>> " + start + " - " + end);
            // Rebinding all rows unchecks the previously checked button.
            notifyDataSetChanged();
            onSelectTimeListener.onClick(end, checkedPosition, start);
        });
    }

    @Override
    public int getItemCount() {
        return timeListing.size();
    }

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    public interface OnSelectTimeListener {
        void onLoad(RadioButton radioButton, RespSpecialistAvailability respSpecialistAvailability);

        void onClick(String endTime, int position, String timeClicked);
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {

        RadioButton rbTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            rbTime = itemView.findViewById(R.id.rb_time);
        }
    }
}
