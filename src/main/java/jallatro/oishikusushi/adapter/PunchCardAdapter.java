/*
 * Lists punch cards as cards showing a title, the remaining hole count, the accumulated count and
 * a logo, and routes per-row setup and clicks through an ActionItemListener. Each bind first calls
 * onLoad with the count, point, more and stamps views and the progress bar, then fills the row
 * from the RespPunchCard at that position. The logo is the bundled app_logo when the card has no
 * logo name; otherwise it is fetched from a remote folder with Picasso's caches bypassed. The
 * progress bar is hidden whether the image load succeeds or fails, and the listener must be set
 * before binding.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.RespPunchCard;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import java.util.List;

public class PunchCardAdapter extends RecyclerView.Adapter<PunchCardAdapter.PunchCardViewHolder> {


    private Context context;
    private List<RespPunchCard> list;
    private ActionItemListener actionItemListener;
    private PicassoSingleton picassoSingleton;

    public PunchCardAdapter(Context context, List<RespPunchCard> punchcardList) {
        this.context = context;
        this.list = punchcardList;
        picassoSingleton = PicassoSingleton.getInstance();
    }

    @Override
    public PunchCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_punch_card, parent, false);

        return new PunchCardViewHolder(itemView);
    }

    /**
     * Lets the listener map a clicked position back to its card; a position outside the list
     * throws IndexOutOfBoundsException.
     */
    public RespPunchCard getPunchCardAt(int pos) {
        return list.get(pos);
    }

    @Override
    public void onBindViewHolder(final PunchCardViewHolder holder, final int position) {

        // This call is outside the try, so a missing listener throws from onBindViewHolder instead
        // of being caught below.
        actionItemListener.onLoad(holder.tvPunchCount, holder.tvPunchPoint, holder.tvMore, holder.tvStamps, holder.progressBar);

        try {
            RespPunchCard rlmPunch = list.get(position);

            String title = rlmPunch.getTitle();
            holder.tvPunchTitle.setText(title);
            // Both counts arrive as strings. A null or non-numeric value makes parseInt throw
            // NumberFormatException, and the outer catch then skips the rest of the row, including
            // the image and the click listener.
            int holes = Integer.parseInt(rlmPunch.getNumberOfPunch());
            int acc = Integer.parseInt(rlmPunch.getAccumulatedHole());
            // For example, 10 holes with 3 accumulated shows 7 in the count view, while the point
            // view shows the raw string "3". More accumulated holes than the total shows a
            // negative count.
            int remainingHole = holes - acc;
            String logo = rlmPunch.getPunchcardLogo();


            holder.tvPunchCount.setText(String.valueOf(remainingHole));
            LogHelper.log("dd", "avv " + rlmPunch.getAccumulatedHole());
            holder.tvPunchPoint.setText(rlmPunch.getAccumulatedHole());

            // An empty logo name uses the bundled drawable. A null name throws on isEmpty, so the
            // outer catch skips the image and click setup.
            if (logo.isEmpty()) {

                picassoSingleton.getPicasso().load(R.drawable.app_logo)
                        .error(R.drawable.app_logo)
                        .into(holder.ivImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();

                                holder.progressBar.setVisibility(View.GONE);
                            }
                        });

            } else {

                try {

                    // The logo file name is appended to a fixed remote folder path.
                    String url = "https://perks.example/punchcard_pictures/" + rlmPunch.getPunchcardLogo();

                    // invalidate drops any memory-cached copy, and the two NO_CACHE policies skip
                    // the memory and disk cache lookups, so every bind downloads the logo again.
                    picassoSingleton.getPicasso().invalidate(url);
                    picassoSingleton.getPicasso().load(url)
                            .error(R.drawable.app_logo)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .resize(context.getResources().getDimensionPixelSize(R.dimen._150sdp),
                                    context.getResources().getDimensionPixelSize(R.dimen._130sdp))
                            .noFade()
                            .into(holder.ivImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    e.printStackTrace();

                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The lambda captures the bind-time position, which getPunchCardAt can then resolve.
            holder.cardView.setOnClickListener(v -> actionItemListener.onItemClick(position));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PunchCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_punch_title)
        TextView tvPunchTitle;
        @BindView(R.id.tv_punch_count)
        TextView tvPunchCount;
        @BindView(R.id.tv_punch_point)
        TextView tvPunchPoint;
        @BindView(R.id.iv_punch_card_image)
        ImageView ivImage;
        @BindView(R.id.tv_stamps)
        TextView tvStamps;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.progress_bar_punch)
        ProgressBar progressBar;
        @BindView(R.id.card_view_punch)
        CardView cardView;

        public PunchCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setActionItemListener(PunchCardAdapter.ActionItemListener actionItemListener) {
        this.actionItemListener = actionItemListener;
    }

    /**
     * onLoad gets the views before the row is filled, so its text on the count and point views is
     * overwritten. The more and stamps views are left to the listener, and the progress bar's
     * visibility is later set to GONE by the image callbacks.
     */
    public interface ActionItemListener {
        void onItemClick(int position);

        void onLoad(TextView tvPunchCount, TextView punchPoint, TextView tvMore,
                    TextView tvStamps, ProgressBar progressBar);

    }
}
