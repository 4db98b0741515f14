/*
 * Connects PromotionsOfferFragment to its layout: the constructor finds five views by id and
 * stores them in the fragment's fields, and resolves the processing text from a string resource.
 * unbind clears the view fields once and throws on a second call.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PromotionsOfferFragment_ViewBinding implements Unbinder {
    private PromotionsOfferFragment target;

    @UiThread
    public PromotionsOfferFragment_ViewBinding(PromotionsOfferFragment target, View source) {
        this.target = target;

        // Fails if the view is missing or of another type; the quoted text names the field in that
        // error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_rewards, "field 'tvTitle'", TextView.class);
        target.tvDescRewards = Utils.findRequiredViewAsType(source, R.id.tv_desc_rewards, "field 'tvDescRewards'", TextView.class);
        target.imgResult = Utils.findRequiredViewAsType(source, R.id.iv_imgResult, "field 'imgResult'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
        target.tvRewardDate = Utils.findRequiredViewAsType(source, R.id.tv_reward_date, "field 'tvRewardDate'", TextView.class);

        Context context = source.getContext();
        // Resolved through the source view's context; unbind leaves this string field set and
        // clears only the five views.
        target.processing = context.getResources().getString(R.string.processing_data);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionsOfferFragment target = this.target;
        // A repeated unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDescRewards = null;
        target.imgResult = null;
        target.progressBar = null;
        target.tvRewardDate = null;
    }
}
