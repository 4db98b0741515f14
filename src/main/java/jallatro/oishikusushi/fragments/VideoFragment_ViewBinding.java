/*
 * Fills VideoFragment's view fields from the inflated view and reads the YouTube API key string
 * resource into apiKey; unbind clears the view fields.
 */
package jallatro.oishikusushi.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has another type, and the quoted field name
        // is used in the error message.
        target.tvEmptyImage = Utils.findRequiredViewAsType(source, R.id.tv_empty_image, "field 'tvEmptyImage'", TextView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.apiKey= source.getContext().getResources().getString(R.string.youtube_api_key);
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        // A second unbind call throws, since target was cleared by the first; apiKey is left set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmptyImage = null;
        target.ivContent = null;
        target.progressBar = null;
    }
}
