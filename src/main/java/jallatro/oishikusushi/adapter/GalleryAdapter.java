/*
 * Fills the gallery grid from a list of RespGallery items, loading each picture into its cell, and
 * opens SlideshowDialogFragment when a cell is tapped.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.dialogs.SlideshowDialogFragment;
import jallatro.oishikusushi.models.RespGallery;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import java.util.ArrayList;

/**
 * The gallery grid: one picture per cell. Tapping a cell opens the full-screen slideshow at that
 * picture.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    private ArrayList<RespGallery> list;
    private Context context;

    /**
     * The context must be a FragmentActivity; the slideshow is shown with its fragment manager.
     */
    public GalleryAdapter(Context context, ArrayList<RespGallery> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, int position) {
        // Each item's picture is loaded through the shared Picasso instance into the recycled
        // cell.
        PicassoSingleton.getInstance().getPicasso().load(list.get(position).getPicture()).into(holder.ivGallery);
        holder.itemView.setOnClickListener(v -> {
            // SlideshowDialogFragment reads the picture to open at from "position".
            Bundle bundle = new Bundle();
            // The position is read when the tap happens, not captured at bind time, so it stays
            // current after rows move.
            bundle.putInt("position", holder.getAdapterPosition());
            SlideshowDialogFragment slideshowDialogFragment = SlideshowDialogFragment.newInstance();
            slideshowDialogFragment.setArguments(bundle);
            // The tag "SLIDESHOW" names the dialog in the fragment manager.
            slideshowDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "SLIDESHOW");
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGallery;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            ivGallery = itemView.findViewById(R.id.iv_gallery);
        }
    }
}
