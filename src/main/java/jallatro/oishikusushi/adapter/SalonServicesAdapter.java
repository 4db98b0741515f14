/*
 * Drives a two-level expandable list in which each category is a parent row and its services are
 * child rows. The base adapter receives the category list and decides which rows exist. This class
 * only inflates the two row layouts and hands each item to its holder's bind method. Both holders
 * read the app color and name from MainActivity, so the context must be one. setOnItemListener
 * must be called before any header's expansion state is set. The price text on service rows
 * depends on the app name.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.customviews.expandableRecyclerView.ChildViewHolder;
import jallatro.oishikusushi.customviews.expandableRecyclerView.ExpandableRecyclerAdapter;
import jallatro.oishikusushi.customviews.expandableRecyclerView.ParentViewHolder;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.ReservationResponse;
import jallatro.oishikusushi.models.ReservationServices;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

import java.util.List;

public class SalonServicesAdapter extends ExpandableRecyclerAdapter<ReservationResponse, ReservationServices, SalonServicesAdapter.SalonCategoryViewHolder, SalonServicesAdapter.SalonServicesViewHolder> {

    private Context context;
    private LayoutInflater mInflator;
    private MainActivity mainActivity;
    private OnItemListener onItemListener;
    private MerchantInfoService merchantInfoService;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onImageChange(TextView textView, boolean expand);
    }

    /**
     * @param context    Context
     * @param parentList List of all parents to be displayed in the RecyclerView that this adapter is linked to
     */
    public SalonServicesAdapter(Context context, List<ReservationResponse> parentList) {
        super(parentList);
        mInflator = LayoutInflater.from(context);
        mainActivity = (MainActivity) context;
        merchantInfoService = new MerchantInfoService();
    }

    @Override
    public SalonCategoryViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // The layout is inflated against the parent group with attachToRoot false. It keeps its
        // layout params, and the RecyclerView adds the view itself.
        View view = mInflator.inflate(R.layout.content_category_service, parentViewGroup, false);
        return new SalonCategoryViewHolder(view);
    }

    @Override
    public SalonServicesViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = mInflator.inflate(R.layout.content_services_salon, childViewGroup, false);
        return new SalonServicesViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(SalonCategoryViewHolder viewHolder, int position, ReservationResponse reservationResponse) {
        // The position values go unused; each holder binds from its item alone.
        viewHolder.bind(reservationResponse);
    }

    @Override
    public void onBindChildViewHolder(SalonServicesViewHolder viewHolder, int position, int childposition, ReservationServices services) {
        viewHolder.bind(services);
    }

    public class SalonCategoryViewHolder extends ParentViewHolder {
        LinearLayout llSalonCategory;
        TextView tvCategoryName;
        TextView tvCategoryDescription;

        public SalonCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(ReservationResponse reservationResponse) {
            try {
                llSalonCategory.setBackgroundColor(mainActivity.getColorApp());
                tvCategoryName.setText(reservationResponse.getName());
                // A null description throws here. The catch then leaves the description view with
                // a recycled row's earlier text.
                String desc = reservationResponse.getDescription().isEmpty() ? "" : reservationResponse.getDescription();
                tvCategoryDescription.setText(desc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setExpanded(boolean expanded) {
            super.setExpanded(expanded);
            // Runs on every change of the expansion state and passes the category name view so the
            // listener can restyle it for the new state. The call is not null-checked.
            onItemListener.onImageChange(tvCategoryName, expanded);
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);
        }
    }

    public class SalonServicesViewHolder extends ChildViewHolder {
        TextView tvSubCategoryName;
        TextView tvSubCategoryDesc;
        Button btnCost;
        String notAvailable;

        public SalonServicesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(ReservationServices reservationServices) {
            try {
                btnCost.setBackgroundColor(mainActivity.getColorApp());

                String name = reservationServices.getName().isEmpty() ? "" : reservationServices.getName();
                tvSubCategoryName.setText(name);

                String desc = reservationServices.getDescription().isEmpty() ? "" : reservationServices.getDescription();
                tvSubCategoryDesc.setText(desc);

                // Used whenever the plain price is an empty string, so that case parses as 0.0.
                String defPrice = "0.00";
                // Exact, case-sensitive matches on the app name choose one of three price
                // displays.
                if (mainActivity.getAppName().equals("Hair Mode")) {
                    // Here a custom price of exactly "$0.00" means the plain price is used. For
                    // example, a custom "$12.50" is shown as it is. A custom "$0.00" with price
                    // "15" shows "$" plus MainActivity's decimal form of 15.0.
                    if (reservationServices.getCustomPrice().equals("$0.00")) {
                        String price = reservationServices.getPrice().isEmpty() ? defPrice : reservationServices.getPrice();
                        btnCost.setText("$" + mainActivity.getDecimal(Double.parseDouble(price)));
                    } else {
                        btnCost.setText(reservationServices.getCustomPrice());
                    }
                } else if (mainActivity.getAppName().equals("Crystal Nails & Spa")) {
                    String decimal = mainActivity.getDecimal(Double.parseDouble(reservationServices.getPrice().isEmpty() ? defPrice : reservationServices.getPrice()));
                    // The button is hidden only when the decimal form is exactly "0". Any other
                    // text keeps it shown, including a zero written with decimals.
                    if (decimal.equals("0")) {
                        btnCost.setVisibility(View.GONE);
                    } else {
                        // Visibility is restored explicitly because holders are recycled, and an
                        // earlier row may have hidden this button.
                        btnCost.setVisibility(View.VISIBLE);
                        String price = reservationServices.getPrice().isEmpty() ? defPrice : reservationServices.getPrice();
                        // A trailing "+" is added only for this app name.
                        btnCost.setText("$" + mainActivity.getDecimal(Double.parseDouble(price)) + "+");
                    }
                } else {
                    String price = reservationServices.getPrice().isEmpty() ? defPrice : reservationServices.getPrice();
                    btnCost.setText("$" + mainActivity.getDecimal(Double.parseDouble(price)));
                }
            } catch (Exception e) {
                // A non-numeric price or a null field lands here. It is logged, and the button
                // keeps whatever text this holder showed before.
                LogHelper.log("err", "error >>> " + e.toString());
                e.printStackTrace();
            }
        }
    }
}
