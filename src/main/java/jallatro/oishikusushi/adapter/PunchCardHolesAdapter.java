/*
 * Draws a punch card's holes as numbered cells, marks the first acc_holes cells as punched with a
 * tinted star, and shows a "Freebies" label on cells whose number matches a freebie's hole number.
 * The cell count comes from num_punch, not from the freebies list, so freebies only decorate
 * cells. Each bind hands the cell's image, progress bar and number view to the
 * OnClickItemListener's onLoad and forwards taps on the image with the cell's position.
 * setOnClickItemListener must be called before binding, since the listener is used without a null
 * check.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.Freebies;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import java.util.ArrayList;
import java.util.List;

public class PunchCardHolesAdapter extends RecyclerView.Adapter<PunchCardHolesAdapter.PunchCardViewHolder> {

    /**
     * The constructor always replaces this list with its freebies argument, and a null argument
     * makes the freebie loop in onBindViewHolder throw.
     */
    private ArrayList<Freebies> realmList = new ArrayList<>();
    private Context context;
    private MainActivity mainActivity;
    private MerchantInfoService merchantInfoService;
    private OnClickItemListener onClickItemListener;

    private PicassoSingleton picassoSingleton;
    /**
     * holeNumber holds the 1-based number of the hole being bound. arrPostion is overwritten while
     * binding.
     */
    private int holes, holeNumber, arrPostion, num_punch, acc_holes;

    public PunchCardHolesAdapter(Context context, int num_holes, int acc_hole, ArrayList<Freebies> freebies,
                                 int num_punch, int arrPostion) {
        this.context = context;
        this.holes = num_holes;
        this.acc_holes = acc_hole;
        // The cast requires a MainActivity, which also supplies the tint color and tint helper
        // used for punched cells.
        mainActivity = (MainActivity) context;
        realmList = freebies;
        this.num_punch = num_punch;
        this.arrPostion = arrPostion;
        merchantInfoService = new MerchantInfoService();
        picassoSingleton = PicassoSingleton.getInstance();
    }

    public Freebies getFreebiesAt(int pos) {
        return realmList.get(pos);
    }

    @Override
    public PunchCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_punch_cards_holes, parent, false);

        return new PunchCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PunchCardViewHolder holder, final int position) {

        LogHelper.log("news", "holes >> " + position);
        LogHelper.log("cvd", "arrPosition >> " + arrPostion);
        LogHelper.log("holes", "holes >> " + holes);

        // For example, position 0 becomes hole 1, which is both the number shown and the value
        // compared with freebie hole numbers.
        holeNumber = position + 1;


        // The progress bar is hidden at the start of every bind, and the Picasso callbacks hide it
        // again after a star load.
        holder.progressBar.setVisibility(View.GONE);

        // mark the holes that are already punched
        List<Integer> punchedPositions = new ArrayList<>();
        // The list holds 0 to acc_holes-1; with acc_holes 3 it is [0, 1, 2], so only positions 0,
        // 1 and 2 get a star. A zero or negative acc_holes leaves it empty, and no cell is
        // starred.
        for (int i = 0; i < acc_holes; i++) {
            punchedPositions.add(i);
        }

        LogHelper.log("acc", "array size>> " + punchedPositions.size());

        for(int i = 0; i <punchedPositions.size(); i++) {

            LogHelper.log("acc", "integersArray >... " +  punchedPositions.get(i));
            arrPostion = punchedPositions.get(i);

            // Integer.equals compares against the autoboxed position by value, so this matches
            // exactly when position is below acc_holes.
            if (punchedPositions.get(i).equals(position)) {

                // Punched cells get white number text, which contrasts with the tinted star drawn
                // behind the number.
                holder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.white));

                picassoSingleton.getPicasso()
                        .load(R.drawable.star_punch)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .noFade()
                        .into(holder.ivImagePunch, new Callback() {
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

                // The tint is set on the star's view, so the star Picasso puts there takes it.
                mainActivity.customImageViewTint(holder.ivImagePunch, mainActivity.getColorApp());

            }

        }


        // show the freebies label on holes that carry a freebie
        List<String> freebieHoles = new ArrayList<>();
        for(Freebies fb : realmList) {
            freebieHoles.add(fb.getHoleNo());
        }

        for (int i = 0; i < freebieHoles.size(); i++) {
            LogHelper.log("arr", "integersArray >... " + freebieHoles.get(i));
            LogHelper.log("arr", "integersArray pos >... " + position);

            // Hole numbers are compared as strings, so "3" matches hole 3 but "03" does not, and a
            // null hole number throws NullPointerException.
            if (freebieHoles.get(i).equals(String.valueOf(holeNumber))) {
                holder.tvDescPunch.setVisibility(View.VISIBLE);
                for(Freebies fb : realmList) {
                    holder.tvDescPunch.setText("Freebies");
                }

            }

        }


        // onLoad runs after the star and label are set but before the number, so the listener can
        // style these views, but any text it puts on tvCount is replaced on the next line.
        onClickItemListener.onLoad(holder.ivImage, holder.progressBar, holder.tvCount);

        holder.tvCount.setText(String.valueOf(holeNumber));

        // A tap on the hole image reports the zero-based position, not the one-based hole number.
        holder.ivImage.setOnClickListener(v -> onClickItemListener.onClick(position));

    }

    @Override
    public int getItemCount() {
        // The count is num_punch alone, so an acc_holes above num_punch stars only the cells that
        // exist.
        return num_punch;
    }

    public class PunchCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image_punch)
        ImageView ivImage;
        @BindView(R.id.iv_punch_freebie)
        ImageView ivImagePunch;
        @BindView(R.id.tv_title_punch)
        TextView tvCount;
        @BindView(R.id.tv_desc_punch)
        TextView tvDescPunch;
        @BindView(R.id.progress_bar_punch)
        ProgressBar progressBar;


            public PunchCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClick(int position);

        void onLoad(ImageView image, ProgressBar progressBar, TextView tvCount);

    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder across
     * positions. Because of this, the white text, star and label set on one cell never carry over
     * into another, and the bind needs no code to reset them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
