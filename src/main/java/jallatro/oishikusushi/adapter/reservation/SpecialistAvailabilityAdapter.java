/*
 * Supplies ViewPager pages for a list of specialist availability entries, one page per entry, each
 * inflated from the same layout and added to the container. Pages are identified by their own View
 * objects. Every page reports POSITION_NONE, so the pager rebuilds them all when told the data
 * changed.
 */
package jallatro.oishikusushi.adapter.reservation;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;

import java.util.ArrayList;

public class SpecialistAvailabilityAdapter extends PagerAdapter {

  private Context context;
  private OnClickListener onClickListener;
  private MainActivity mainActivity;
  private ArrayList<RespSpecialistAvailability> realmList = new ArrayList<>();

  public SpecialistAvailabilityAdapter(Context context, ArrayList<RespSpecialistAvailability> list) {
    this.context = context;
    this.realmList = list;
    mainActivity = (MainActivity) context;
  }

  public RespSpecialistAvailability getTimeAt(int position) {
    return realmList.get(position);
  }

  @Override
  public int getCount() {
    return realmList.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The view is inflated without a parent, so the layout root's layout attributes are not turned
    // into layout params here.
    View view = LayoutInflater.from(context).inflate(R.layout.content_specialist_availability, null);

    Button btnTimeSched = view.findViewById(R.id.btn_time_sched);

    container.addView(view);

    // The returned view is the key object that isViewFromObject and destroyItem receive for this
    // page.
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public void setOnClickistener(OnClickListener onClickistener) {
    this.onClickListener = onClickistener;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getItemPosition(Object object) {
    // Tells the pager that no page keeps its position, so notifyDataSetChanged destroys and
    // re-creates every page.
    return POSITION_NONE;
  }

  public interface OnClickListener {
    void onClick(RespSpecialistAvailability respSpecialistAvailability, Button button);
  }
}
