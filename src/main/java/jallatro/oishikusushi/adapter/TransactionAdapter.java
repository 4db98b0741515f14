/*
 * Feeds a RecyclerView with a list of transactions, one card per entry. Each bind reads the entry
 * at its position and fills description, amount, points, date and title according to the entry's
 * status and type. It also wires a click on the row to the LoadListener with that position. Number
 * and date formatting are delegated to the MainActivity the adapter was built with, so the context
 * passed in must be that activity.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import jallatro.oishikusushi.models.RespTransaction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

  private Context context;
  private List<RespTransaction> list;
  private LoadListener loadListener;
  private MainActivity mainActivity;
  private RespTransaction respTransaction;
  /**
   * Parses the raw transaction date, which must match this pattern before it is reformatted by
   * mainActivity.getSDFDate().
   */
  private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public TransactionAdapter(Context context, List<RespTransaction> list) {
    this.context = context;
    this.list = list;
    // Throws ClassCastException if context is not a MainActivity.
    mainActivity = (MainActivity) context;
  }

  @Override
  public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_history, parent, false);

    return new TransactionViewHolder(view);
  }

  public RespTransaction getTransactionAt(int position){
    return list.get(position);
  }

  @Override
  public void onBindViewHolder(final TransactionViewHolder holder, final int position) {
    try {
      // This is stored in a field, so it holds the last bound entry, not necessarily the one a
      // given row shows.
      respTransaction = list.get(position);

      holder.tvHistoryId.setText(holder.transactionId);
      holder.tvHistoryIdNum.setText(respTransaction.getTransactionId());

      // Only the statuses Completed and VOID set the description. With any other status the holder
      // keeps whatever text it had before.
      if (respTransaction.getStatus().equals("Completed")) {
        holder.tvHistoryDesc.setText(respTransaction.getTransactionType().equals("CHECK IN") ? respTransaction.getMerchantName()
            : (!respTransaction.getTitle().isEmpty()) ? respTransaction.getTitle() : respTransaction.getDescription());
      } else if (respTransaction.getStatus().equals("VOID")) {
        holder.tvHistoryDesc.setText("REASON: " + respTransaction.getReason());
      }

      // ADD POINTS amounts go through getRoundOffValue and all other types through localeFormat.
      // An empty amount becomes 0.00, while a non-numeric one throws NumberFormatException, which
      // the catch below does not handle.
      holder.tvHistoryAmount.setText(respTransaction.getTransactionType().equals("ADD POINTS") ?
          mainActivity.getRoundOffValue(Double.parseDouble(respTransaction.getAmount().isEmpty() ? "0.00" : respTransaction.getAmount())) :
          mainActivity.localeFormat( Double.parseDouble(respTransaction.getAmount().isEmpty() ? "0.00" : respTransaction.getAmount())));

      holder.tvHistoryPoints.setText(mainActivity.getRoundOffValue(Double.parseDouble(
          !respTransaction.getPointsEarned().isEmpty() ? respTransaction.getPointsEarned() : "0.00")));

      // If the date does not fit df, ParseException jumps to the catch, so the date, title and
      // click listener of this row stay unset.
      Date date = df.parse(respTransaction.getTransactionDate());

      holder.tvHistoryDate.setText(mainActivity.getSDFDate().format(date));
      // Any status other than Completed, not only VOID, gets the (VOIDED) suffix.
      holder.tvHistoryTitle.setText(respTransaction.getStatus().equals("Completed") ? respTransaction.getTransactionType() :
          respTransaction.getTransactionType() + " (VOIDED)");

      // Reports the position captured at bind time. setLoadListener must have been called first,
      // or the click throws NullPointerException.
      holder.llTransaction.setOnClickListener(v -> loadListener.onClick(position));

    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  public class TransactionViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tv_history_id) TextView tvHistoryId;
    @BindView(R.id.tv_history_id_num) TextView tvHistoryIdNum;
    @BindView(R.id.tv_history_desc) TextView tvHistoryDesc;
    @BindView(R.id.tv_history_title) TextView tvHistoryTitle;
    @BindView(R.id.tv_history_date) TextView tvHistoryDate;
    @BindView(R.id.tv_history_points) TextView tvHistoryPoints;
    @BindView(R.id.tv_history_amount) TextView tvHistoryAmount;
    @BindView(R.id.ll_transaction) LinearLayout llTransaction;
    @BindView(R.id.card_view) CardView cardView;

    /**
     * Filled from string resources when the holder is bound to its views. transactionId is the
     * label shown before the id number.
     */
    String transactionId;
    String notAvailable;

    public TransactionViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setLoadListener(LoadListener loadListener) {
    this.loadListener = loadListener;
  }

  public interface LoadListener {
    void onClick(int position);
  }

}
