/*
 * Lists promotions as cards showing a title, a description and a reformatted date range, and
 * passes per-row setup and clicks to an ActionItemListener supplied by the owner. Each bind first
 * gives the listener's onLoad the date view, then fills the text from the RespPromo at that
 * position. Dates arrive as "yyyy-MM-dd HH:mm:ss" strings and are re-rendered with the
 * MainActivity's formatter. setActionItemListener must be called before the first bind, because
 * the listener is used without a null check.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.models.RespPromo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.PromotionsViewHolder> {


    private Context context;
    private List<RespPromo> list;
    private MainActivity mainActivity;
    private ActionItemListener actionItemListener;

    /**
     * A single parser is shared by all binds; SimpleDateFormat keeps internal state, so it must
     * only be used from the thread that binds rows.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PromotionsAdapter(Context context, List<RespPromo> promoList) {
        this.context = context;
        this.list = promoList;
        // The cast requires the context to be a MainActivity, otherwise construction throws
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    /**
     * Lets the listener turn a clicked position back into its promotion; a position outside the
     * list throws IndexOutOfBoundsException.
     */
    public RespPromo getPromoAt(int pos) {
        return list.get(pos);
    }

    @Override
    public PromotionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_promotion, parent, false);

        return new PromotionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PromotionsViewHolder holder, final int position) {

        // This call sits outside the try, so a missing listener makes onBindViewHolder throw
        // instead of being caught below.
        actionItemListener.onLoad(holder.tvPromoDate);

        try {
            RespPromo rlmPromo = list.get(position);

            String strTitle = rlmPromo.getTitle();
            String strDesc = rlmPromo.getDescription();
            String strStart = rlmPromo.getStartDate();
            String strEnd = rlmPromo.getEndDate();

            holder.tvPromoTitle.setText(strTitle);
            holder.tvPromoDesc.setText(strDesc);

            Date dateStart;
            Date dateEnd;

            // If either string fails to parse, the date view keeps its earlier text, which can be
            // what onLoad set or the period of a recycled row.
            try {

                dateStart = df.parse(strStart);
                dateEnd = df.parse(strEnd);

                // Both dates go through the activity's formatter and are joined as "Period:
                // <start> to <end>".
                holder.tvPromoDate.setText("Period: "
                        + mainActivity.getSDFNewFormat().format(dateStart) + " to "
                        + mainActivity.getSDFNewFormat().format(dateEnd));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.cardView.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is passed on, and getPromoAt resolves it
                    // to the promotion.
                    actionItemListener.onItemClick(position);
                }
            }));

        } catch (Exception e) {
            // A null date string makes parse throw NullPointerException rather than
            // ParseException, so it lands here and the click listener is never attached for that
            // row.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PromotionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_promo_title)
        TextView tvPromoTitle;
        @BindView(R.id.tv_promo_desc)
        TextView tvPromoDesc;
        @BindView(R.id.tv_promo_date)
        TextView tvPromoDate;
        @BindView(R.id.card_view_promo)
        CardView cardView;
        @BindView(R.id.ll_promotions)
        LinearLayout llPromotions;

        public PromotionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setActionItemListener(PromotionsAdapter.ActionItemListener actionItemListener) {
        this.actionItemListener = actionItemListener;
    }

    /**
     * onLoad receives the date view before the row is filled, so any text it sets is replaced
     * whenever parsing succeeds.
     */
    public interface ActionItemListener {
        void onItemClick(int position);

        void onLoad(TextView tvPromoDate);
    }


}
