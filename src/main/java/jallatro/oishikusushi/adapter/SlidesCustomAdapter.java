/*
 * Pages through a list of image strings in a ViewPager. Each page loads its image with Picasso
 * behind a spinner. A failed load hides the spinner and shows a not-found text instead. Pages are
 * keyed by their own root view. Every page is rebuilt whenever the adapter is told its data
 * changed.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.singletons.PicassoSingleton;

import java.util.ArrayList;

public class SlidesCustomAdapter extends PagerAdapter {
    private ArrayList<String> preview = new ArrayList<>();
    private Context context;
    private BaseActivity baseActivity;
    private PicassoSingleton picassoSingleton;


    public SlidesCustomAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.preview = arrayList;
        // Throws ClassCastException if the context is not a BaseActivity.
        baseActivity = (BaseActivity) context;
        picassoSingleton = PicassoSingleton.getInstance();

    }

    public String getStringAt(int pos) {
        return preview.get(pos);
    }

    @Override
    public int getCount() {
        return preview.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String item = preview.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.content_slides, null);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        final TextView tvEmpty = view.findViewById(R.id.tv_empty_image);

        final ImageView imageView = view.findViewById(R.id.iv_content);
        // Dropping the memory-cached copy first makes each new page load the image afresh rather
        // than from memory.
        picassoSingleton.getPicasso().invalidate(item);
        picassoSingleton.getPicasso().load(item).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(baseActivity.getBaseContext().getResources().getString(R.string.content_not_found));
                // The size is given in pixels taken from a dimension resource, so it is not scaled
                // a second time as sp.
                tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._12sdp));
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no page keeps its place, so notifyDataSetChanged
        // destroys and recreates every page.
        return POSITION_NONE;
    }
}
