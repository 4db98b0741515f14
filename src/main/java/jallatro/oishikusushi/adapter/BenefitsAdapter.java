/*
 * Shows one card per reward level, with a nested list of that level's benefits inside each card.
 * onBindViewHolder loads the level picture with Glide and the merchant logo with Picasso, builds
 * the points texts through MainActivity's formatting helpers, and copies the level's benefits into
 * a RealmList for a BenefitsContentAdapter. It then hands card views to OnItemListener for
 * styling. setOnItemListener must be called before the first bind, since the listener is called
 * with no null check.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.Benefit;
import jallatro.oishikusushi.models.RespMerchantInfo;
import jallatro.oishikusushi.models.RespRewardBenefits;
import jallatro.oishikusushi.singletons.GlideSingleton;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.BenefitsViewHolder>  {
    /**
     * Reward levels in display order. The next entry's goal point sets the upper end of each
     * card's range.
     */
    private List<RespRewardBenefits>        list;
    /**
     * Merchant entries whose logos are loaded into every card.
     */
    private List<RespMerchantInfo>          respMsgMerchantBalList;
    private RealmList<Benefit>              realmList;
    private PicassoSingleton                picassoSingleton;
    private GlideSingleton                  glideSingleton;
    private LinearLayoutManager             mLinearLayoutManager;

    private BenefitsContentAdapter          benefitsContentAdapter;
    private MainActivity                    mainActivity;
    private Context                         context;
    /**
     * Required-points text of the card being bound; it is rebuilt on every bind.
     */
    private String                          reqPoints;
    private String                          merchantName,   rewardType, range;
    private Benefit                         benefit;

    private OnItemListener          onItemListener;

    /**
     * The context is cast to MainActivity, so any other context throws ClassCastException here.
     */
    public BenefitsAdapter(Context context, List<RespRewardBenefits> list,
                           String merchantName, String rewardType, List<RespMerchantInfo> respMsgMerchantBalList){
        this.context                = context;
        this.list                   = list;
        this.mainActivity           = (MainActivity) context;
        this.merchantName           = merchantName;
        this.rewardType             = rewardType;
        this.respMsgMerchantBalList = respMsgMerchantBalList;
        picassoSingleton            = PicassoSingleton.getInstance();
        glideSingleton              = GlideSingleton.getInstance();
    }

    @NonNull
    @Override
    public BenefitsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView add the card itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_benefits, viewGroup, false);
        return new BenefitsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BenefitsViewHolder holder, int position) {
        // Captured as final so the Glide callback and the next-level lookup can use the bound
        // position.
        final int pos             = position;
        RespRewardBenefits model  = list.get(position);

        LogHelper.log("ee", "status level >> " + model.getStatusLevel());

        // realmList, benefit and benefitsContentAdapter are fields that every bind overwrites.
        // checkBenefits reads them later in the same bind, so their state belongs to the current
        // position only.
        realmList = new RealmList<>();
        ArrayList<Benefit> benefitList = new ArrayList<>();
        try {
            // Both sides use _280sdp, so the picture is decoded at that square size.
            int width = context.getResources().getDimensionPixelSize(R.dimen._280sdp);
            int height = context.getResources().getDimensionPixelSize(R.dimen._280sdp);

            RequestOptions options =
                    new RequestOptions()
                    .override(width, height);

            String url = "https://rewards.example/" + model.getPicture();
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A holder recycled for another card before this picture came keeps
                            // that card's picture.
                            if (holder.getAdapterPosition() == pos) holder.ivBenefitType.setImageBitmap(resource);
                        }
                    });

            // Every entry loads into the same imageView, so only the last entry's logo stays.
            // invalidate and both no-cache policies make each bind fetch the logo again from the
            // network, and a failed load shows app_logo.
            for (RespMerchantInfo info : respMsgMerchantBalList){
                String logoUrl = "https://rewards.example/" + "public/pictures/1261/" + info.getMerchantLogo();
                picassoSingleton.getPicasso().invalidate(logoUrl);
                picassoSingleton.getPicasso().load(logoUrl)
                        .error(R.drawable.app_logo)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .noFade()
                        .into(holder.imageView);
            }
            holder.tvMerchantName.setText(merchantName);

            holder.tvBenefitsLvl.setText(model.getRewardName());
            // The required amount is formatted by localeFormat and the conversion by
            // getRoundOffValue, joined as amount-conversion pt(s). A non-numeric value throws
            // NumberFormatException here, which jumps to the catch and skips the benefit copy
            // below, leaving this card's list empty.
            reqPoints   = mainActivity.localeFormat(Double.parseDouble(model.getRequiredAmount()))
                    + "-" + mainActivity.getRoundOffValue(Double.parseDouble(model.getAmountPointConversion())) + " pt(s)";;

            // For one specific app name both points views are hidden; for every other name they
            // are shown.
            String name = mainActivity.getAppName();
            if (name.equals("Example Beauty Salon")){
                holder.tvPoints.setVisibility(View.GONE);
                holder.tvReqPoints.setVisibility(View.GONE);
            }else{
                holder.tvPoints.setVisibility(View.VISIBLE);
                holder.tvReqPoints.setVisibility(View.VISIBLE);
            }

            // Only the last level gets this open text of just its own goal. The full range lookup
            // below throws for it, so this text is what remains.
            if (position == list.size() - 1) {
                range    = mainActivity.getDecimal(Double.parseDouble(model.getGoalPoint())) + " pt(s)";
                holder.tvPoints.setText         (range);
                holder.tvReqPoints.setText      (reqPoints);
            }
try {
    // Only the card at index 3, the fourth, sets its level name to white.
    if (position == 3){
        holder.tvBenefitsLvl.setTextColor(ContextCompat.getColor(context, R.color.white));
    }
}catch (Exception e){
    e.printStackTrace();
}

            benefitList.clear();realmList.clear();
            LogHelper.log("ee", "realm size  existing>> " + model.getBenefits().size());
            // Each benefit is copied into a new Benefit that carries the level's status number.
            // Integer.parseInt throws on a non-numeric status level, which ends the copy.
            for (int j = 0; j < model.getBenefits().size(); j++){
                benefit = new Benefit();
                benefit.setId                 (model.getBenefits().get(j).getId());
                benefit.setStatusLevel        (Integer.parseInt(model.getStatusLevel()));
                benefit.setRewardId           (model.getBenefits().get(j).getRewardId());
                benefit.setDescription        (model.getBenefits().get(j).getDescription());
                benefitList.add(benefit);
            }
            // Adding after the loop means realmList gets either all of the level's benefits or
            // none of them.
            realmList.addAll(benefitList);

            // The range ends one point below the next level's goal; for the last level this
            // lookup throws and the open-ended range set above stays.
            LogHelper.log("ee", "realm size >> " + realmList.size());
            LogHelper.log("ee", "eeee >> " + (mainActivity.getDecimalInt(Double.parseDouble(list.get(pos + 1).getGoalPoint())) - 1));
            // Example: a goal of 100 here and 250 on the next level gives getDecimalInt(250) - 1 =
            // 249, so the text runs from getDecimal(100) to 249, such as "100-249 pt(s)".
            range    = mainActivity.getDecimal(Double.parseDouble(model.getGoalPoint())) + "-" +
                    (mainActivity.getDecimalInt(Double.parseDouble(list.get(pos + 1).getGoalPoint())) - 1) + " pt(s)";

            LogHelper.log("ee", "range >> " + range);
            holder.tvPoints.setText     (range);
            holder.tvReqPoints.setText  (reqPoints);

        }catch (Exception e){
            // A failure above only logs; the listener calls and nested list setup below still run
            // for this card.
            e.printStackTrace();
            LogHelper.log("err", "error range >> " + e.toString());
        }

        // onLoad receives the merchant name, range and required-points views in that order,
        // matching the interface's tvMerchantName, tvRange and tvPoints parameters.
        onItemListener.onLoad(holder.tvMerchantName, holder.tvPoints, holder.tvReqPoints);
        // The raw picture path, without the base address, is passed for the background.
        onItemListener.onLoadBackground(model.getPicture(), holder.ll_back);

        // A new nested adapter is built on every bind from this bind's realmList.
        benefitsContentAdapter      = new BenefitsContentAdapter(context, realmList);

        // The nested list gets a new vertical layout manager on each bind.
        holder.rvBenefits.setHasFixedSize(true);
        mLinearLayoutManager    = new LinearLayoutManager(context);
        mLinearLayoutManager    .setOrientation(LinearLayoutManager.VERTICAL);
        holder.rvBenefits       .setLayoutManager       (mLinearLayoutManager);
        holder.rvBenefits       .setAdapter             (benefitsContentAdapter);
        holder.rvBenefits       .getAdapter             ().notifyDataSetChanged();

        initEmptyViews(holder);
        LogHelper.log("ch", "size >> " +benefitsContentAdapter.getItemCount());
    }

    @Override
    public int getItemCount() {
        // One card per reward level.
        return list.size();
    }

    public class BenefitsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_benefits_level)       TextView tvBenefitsLvl;
        @BindView(R.id.tv_points_system)        TextView tvPoints;
        @BindView(R.id.tv_req_points_system)    TextView tvReqPoints;
        @BindView(R.id.iv_benefit_type)         ImageView ivBenefitType;
        @BindView(R.id.ll_back)                 LinearLayout ll_back;
        @BindView(R.id.tv_merchant_name_ben)    TextView    tvMerchantName;
        @BindView(R.id.rv_benefits_content)     RecyclerView rvBenefits;
        @BindView(R.id.iv_company_logo_adapter) ImageView imageView;

        @BindView(R.id.rl_empty_view_benefits)  RelativeLayout rlEmptyView;
        @BindView(R.id.tv_empty_benefits)       TextView tvEmptyTitle;
        @BindView(R.id.tv_empty_subtitle_benefits) TextView tvEmptySubtitle;

        @BindString(R.string.not_available)     String notAvailable;
        @BindString(R.string.empty_title_benefits)      String emptyBenefitsTitle;
        @BindString(R.string.empty_subtitle_benefits)   String emptyBenefitsSub;
        public BenefitsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks through which the host styles card views. onLoadImageView is forwarded from the
     * nested adapter's image callbacks.
     */
    public interface OnItemListener{
        void onLoad(TextView tvMerchantName, TextView tvRange, TextView tvPoints);
        void onLoadBackground(String url, LinearLayout layout);
        void onLoadImageView(ImageView ivImage);
    }
    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    /**
     * Resets the empty-state texts before checkBenefits decides whether the empty view is shown.
     */
    private void initEmptyViews(BenefitsViewHolder holder){
        holder.tvEmptyTitle.    setText(holder.emptyBenefitsTitle);
        holder.tvEmptySubtitle. setText(holder.emptyBenefitsSub);
        checkBenefits            (holder);
    }


    /**
     * An empty realmList shows the empty view. Otherwise the empty view is hidden and the nested
     * adapter's image callback is routed to onItemListener.onLoadImageView. The size check must
     * come first, because benefit is set in this bind only when at least one entry was copied.
     */
    private void checkBenefits(final BenefitsViewHolder holder){
        if (realmList.size() > 0){
            if (benefit.getId().isEmpty()) holder.rlEmptyView.setVisibility(View.VISIBLE);
            else holder.rlEmptyView.setVisibility(View.GONE);

            holder.rlEmptyView.setVisibility(View.GONE);
            benefitsContentAdapter.setOnItemListener(ivImage -> onItemListener.onLoadImageView(ivImage));
            holder.rvBenefits.getAdapter().notifyDataSetChanged();
        }
        else holder.rlEmptyView.setVisibility(View.VISIBLE);
    }
}
