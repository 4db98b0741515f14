/*
 * Lists RespResvThisMonth reservations in a RecyclerView, showing products, time and status per
 * row and passing the tapped reservation to an OnClickListener. The list given to the constructor
 * is kept as the backing list, so getItemCount and binding read its current contents.
 */
package jallatro.oishikusushi.adapter.reservation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;

import java.util.ArrayList;

public class ReserveListingAdapter extends RecyclerView.Adapter<ReserveListingAdapter.ReserveListingViewHolder> {

  private Context context;
  private OnClickListener onClickListener;
  private MainActivity mainActivity;
  private ArrayList<RespResvThisMonth> realmList = new ArrayList<>();

  @Override
  public int getItemViewType(int position) {
    return position;
  }

  public ReserveListingAdapter(Context context, ArrayList<RespResvThisMonth> list) {
    this.context = context;
    this.realmList = list;
    mainActivity = (MainActivity) context;
  }

  public RespResvThisMonth getReserveDayAt(int position) {
    return realmList.get(position);
  }

  @Override
  public ReserveListingAdapter.ReserveListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_reserve_listing, parent, false);
    return new ReserveListingAdapter.ReserveListingViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ReserveListingAdapter.ReserveListingViewHolder holder, final int position) {
    // When the product text ends with a space, its last two characters are cut, so "Cut, " (length
    // 5) becomes "Cut". A text of a single space gives end index -1 and throws
    // StringIndexOutOfBoundsException.
    String products = getReserveDayAt(position).getProducts().endsWith(" ") ?
        getReserveDayAt(position).getProducts().substring(0, getReserveDayAt(position).getProducts().length() - 2) :
        getReserveDayAt(position).getProducts();

    holder.tvResvProduct.setText(products);
    holder.tvResvTime.setText(getReserveDayAt(position).getNormalTime());
    holder.tvResvStatus.setText(getReserveDayAt(position).getStatus());

    // The reservation is fetched again at click time for the bind-time position. setOnClickistener
    // must have been called first, or the click throws NullPointerException.
    holder.llReserveListing.setOnClickListener(v -> {
      LogHelper.log("mobile", "reserve " + getReserveDayAt(position));
      onClickListener.onClick(getReserveDayAt(position));
    });

  }

  @Override
  public int getItemCount() {
    return realmList.size();
  }

  public class ReserveListingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_reserve_listing)LinearLayout llReserveListing;
    @BindView(R.id.tv_resv_time) TextView tvResvTime;
    @BindView(R.id.tv_resv_product) TextView tvResvProduct;
    @BindView(R.id.tv_resv_status) TextView tvResvStatus;

    public ReserveListingViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setOnClickistener(OnClickListener onClickistener) {
    this.onClickListener = onClickistener;
  }

  public interface OnClickListener {
    void onClick(RespResvThisMonth respReservation);
  }
}
