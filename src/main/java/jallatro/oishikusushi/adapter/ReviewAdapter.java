/*
 * Shows customer reviews in a RecyclerView, one row for each entry of the caller's list. Each bind
 * fills the name, comment, star rating and a reformatted date, and hands the avatar view to the
 * registered listener. It then loads the customer picture with Glide and hides the row's spinner
 * once the picture arrives. The context passed in must be a MainActivity, which also supplies the
 * display date format. setCustomViewListener must be called before rows are bound.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.models.RespReviews;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    private List<RespReviews> list;
    private Context context;
    /**
     * Reads the server's create date in a pattern with the four-digit year first and a 24-hour
     * clock. MainActivity's format then renders it for display.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private RespReviews reviews;
    private MainActivity mainActivity;
    private PicassoSingleton picassoSingleton;
    private SetCustomViewListener setCustomViewListener;

    public void setCustomViewListener(SetCustomViewListener setCustomViewListener) {
        this.setCustomViewListener = setCustomViewListener;
    }

    public interface SetCustomViewListener {
        void onLoad(RoundedImageView roundedImageView);
    }

    public ReviewAdapter(Context context, List<RespReviews> list) {
        this.context = context;
        this.list = list;
        // Throws ClassCastException if the context is not a MainActivity.
        mainActivity = (MainActivity) context;
        picassoSingleton = PicassoSingleton.getInstance();
    }

    @Override
    public ReviewAdapter.ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_reviews, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReviewAdapter.ReviewViewHolder holder, int position) {
        try {
            // Kept in a field, so it always holds the last row bound, not any particular visible
            // row.
            reviews = list.get(position);
            holder.tvReviewName.setText(reviews.getCustomerName());
            holder.tvReviewDesc.setText(reviews.getComment());
            // A rating that is not a number throws here. The outer catch then skips the listener
            // call, the date and the picture for this row. A null listener has the same effect at
            // the next call.
            float rate = Float.valueOf(reviews.getRating());
            holder.ratingBar.setRating(rate);
            setCustomViewListener.onLoad(holder.roundedImageView);
            // The inner catch stops a badly formatted date from blocking the picture load. The
            // date view then keeps whatever text the recycled row showed last.
            try {
                Date date = df.parse(reviews.getCreateDate());
                holder.tvReviewDate.setText(mainActivity.getSDFDate().format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Uri imageUri = Uri.parse("https://rewards.example/customer_pictures/" + reviews.getCustomerLogo());

            // If the load fails, Glide shows the avatar thumbnail. The memory cache is bypassed,
            // so a rebind does not reuse an in-memory copy of the picture.
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .error(R.drawable.avatarthumbnail)
                    .skipMemoryCache(true);

            Glide.with(context)
                    .load(imageUri)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {

                            // Returning false lets Glide go on to show the error drawable. The
                            // progress bar is not hidden on this path.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still place the drawable into the image
                            // view itself.
                            return false;
                        }
                    })
                    .into(holder.roundedImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView roundedImageView;
        ProgressBar progressBar;
        TextView tvReviewName;
        TextView tvReviewDesc;
        RatingBar ratingBar;
        TextView tvReviewDate;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds this holder type's binding class and fills the package-visible
            // view fields from the row.
            ButterKnife.bind(this, itemView);
        }
    }

}
