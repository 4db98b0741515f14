/*
 * Shows a branch's business hours, one day per row, from a list of TimeInTimeOut items.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.models.TimeInTimeOut;

import java.util.List;

/**
 * One row per day of a branch's business hours: the day, then its opening and closing times.
 */
public class BusinessHoursAdapter extends RecyclerView.Adapter<BusinessHoursAdapter.BusinessHoursHolder> {

    private List<TimeInTimeOut> list;

    public BusinessHoursAdapter(Context context, List<TimeInTimeOut> list) {
        this.list = list;
    }

    @Override
    public BusinessHoursHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_business_hours, parent, false);

        return new BusinessHoursHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BusinessHoursHolder holder, int position) {
        TimeInTimeOut timeInTimeOut = list.get(position);

        holder.tvDay.setText(timeInTimeOut.getDay());
        // Opening and closing times are joined with a dash, so "09:00" and "17:00" give "09:00 -
        // 17:00"; a null time prints as "null" through string concatenation.
        holder.tvHours.setText(timeInTimeOut.getIn() + " - " + timeInTimeOut.getOut());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which the adapter holds without
        // copying.
        return list.size();
    }

    class BusinessHoursHolder extends RecyclerView.ViewHolder {

        TextView tvDay;
        TextView tvHours;

        /**
         * Views are found once per holder, so binding only sets text.
         */
        BusinessHoursHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_business_day);
            tvHours = itemView.findViewById(R.id.tv_business_hours);
        }
    }
}
