/*
 * Lists rewards as clickable cards in a RecyclerView. Each bind writes the rounded goal points and
 * the title. It then passes the card's progress bar and points text to the registered
 * ProgressBarListener, which also receives card clicks by position. The context must be a
 * MainActivity, and setProgressBarListener must be called before rows are bound.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.RespRewards;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardsViewHolder> {
    private Context context;
    private List<RespRewards> list;
    private MerchantInfoService merchantInfoService;
    private ProgressBarListener progressBarListener;
    private MainActivity mainActivity;


    public interface ProgressBarListener {
        /**
         * Called on every bind with that row's views, so the listener may overwrite the points
         * text that was just set.
         */
        void itemOnPosition(int position, ProgressBar progressBar, TextView tvTotalPoint);

        void itemOnClick(int position);
    }

    public void setProgressBarListener(ProgressBarListener progressBarListener) {
        this.progressBarListener = progressBarListener;
    }

    public RewardsAdapter(Context context, List<RespRewards> list, MerchantInfoService merchantInfoService) {
        this.context = context;
        mainActivity = (MainActivity) context;
        this.list = list;
        this.merchantInfoService = merchantInfoService;
    }

    @Override
    public RewardsAdapter.RewardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_rewards, parent, false);
        return new RewardsViewHolder(view);
    }

    public RespRewards getRewardsAt(int pos) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return list.get(pos);
    }

    @Override
    public void onBindViewHolder(RewardsAdapter.RewardsViewHolder holder, final int position) {
        try {
            final RespRewards respRewards = list.get(position);
            // Goal points arrive as text. For example, "250" parses to 250.0, and MainActivity's
            // rounding builds the label with " pts" appended. A non-numeric value throws, and the
            // catch logs it. The recycled card then keeps its old texts and its old click handler.
            double goalPoints = Double.parseDouble(respRewards.getGoalPoints());
            holder.tvPoint.setText(mainActivity.getRoundOffValue(goalPoints) + " pts");
            holder.tvRewardType.setText(respRewards.getTitle());
            progressBarListener.itemOnPosition(position, holder.progressBar, holder.tvPoint);
            // The lambda captures the position at bind time, so a click reports that index until
            // the row is bound again.
            holder.cardView.setOnClickListener(v -> {
                progressBarListener.itemOnClick(position);
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.log("err", "error " + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RewardsViewHolder extends RecyclerView.ViewHolder {

        TextView tvRewardType;
        ProgressBar progressBar;
        TextView tvPoint;
        CardView cardView;
        LinearLayout llRewards;

        public RewardsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
