/*
 * Wires a review row's six views into the holder's fields and clears them again. The constructor
 * looks up each view by id in the row and assigns it to the matching holder field. unbind nulls
 * those fields and can run only once for each binding.
 */
package jallatro.oishikusushi.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;

public class ReviewAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ReviewViewHolder target;

  public ReviewAdapter$ReviewViewHolder_ViewBinding(ReviewAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the row or the view has
    // another type. The quoted field text names the field in that error, so a layout mismatch
    // shows up as soon as the holder is created.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.riv_review_user, "field 'roundedImageView'", RoundedImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarReview, "field 'progressBar'", ProgressBar.class);
    target.tvReviewName = Utils.findRequiredViewAsType(source, R.id.tv_review_name, "field 'tvReviewName'", TextView.class);
    target.tvReviewDesc = Utils.findRequiredViewAsType(source, R.id.tv_review_desc, "field 'tvReviewDesc'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rbRate, "field 'ratingBar'", RatingBar.class);
    target.tvReviewDate = Utils.findRequiredViewAsType(source, R.id.tv_review_date, "field 'tvReviewDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.ReviewViewHolder target = this.target;
    // Because the target is cleared before the fields, a second unbind call fails here instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageView = null;
    target.progressBar = null;
    target.tvReviewName = null;
    target.tvReviewDesc = null;
    target.ratingBar = null;
    target.tvReviewDate = null;
  }
}
