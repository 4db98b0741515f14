/*
 * Lists the benefit descriptions of one reward level, one row each, read straight from a
 * RealmList. Each bind sets the description text and hands that row's mark image to the listener,
 * which styles it.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.models.Benefit;

import io.realm.RealmList;

/**
 * The benefits of one reward level inside its BenefitsAdapter card: a marked description per row.
 * setOnItemListener must be called before the rows are bound; it tints each row's mark.
 */
public class BenefitsContentAdapter extends RecyclerView.Adapter<BenefitsContentAdapter.BenefitsContentHolder> {

    /**
     * The adapter keeps the given list itself, not a copy, and reads it on every bind and count.
     */
    private RealmList<Benefit> list;
    private OnItemListener onItemListener;

    public BenefitsContentAdapter(Context context, RealmList<Benefit> list) {
        this.list = list;
    }

    @Override
    public BenefitsContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_benefits_description, parent, false);

        return new BenefitsContentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BenefitsContentHolder holder, int position) {
        holder.tvDescription.setText(list.get(position).getDescription());
        // The mark is handed to the listener on every bind, recycled rows included, so it is
        // restyled each time a row is reused.
        onItemListener.onLoadImageView(holder.ivMark);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemListener {
        void onLoadImageView(ImageView ivImage);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Both views are looked up once per created row, so binding only sets values.
     */
    class BenefitsContentHolder extends RecyclerView.ViewHolder {

        ImageView ivMark;
        TextView tvDescription;

        BenefitsContentHolder(View itemView) {
            super(itemView);
            ivMark = itemView.findViewById(R.id.iv_benefit_mark);
            tvDescription = itemView.findViewById(R.id.tv_benefit_description);
        }
    }
}
