/*
 * Supplies a pager with one page per gallery picture, inflating a fresh view for each page and
 * loading the picture into it.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.models.RespGallery;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import java.util.ArrayList;

/**
 * The pages of the full-screen slideshow: one gallery picture per page.
 */
public class FullScreenImageAdapter extends PagerAdapter {
    private ArrayList<RespGallery> list;
    private Context context;

    public FullScreenImageAdapter(Context context, ArrayList<RespGallery> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page is matched by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.content_full_screen_image, container, false);
        ImageView imageView = view.findViewById(R.id.iv_full_screen);
        PicassoSingleton.getInstance().getPicasso().load(list.get(position).getPicture()).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
