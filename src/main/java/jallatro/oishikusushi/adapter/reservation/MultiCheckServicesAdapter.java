/*
 * Shows service categories as expandable groups whose children are checkable services, built on
 * the thoughtbot expandable check RecyclerView library. The library decides which rows are groups
 * or children and calls the create and bind methods here. Each group row gets the app color and a
 * shortened title, and each child row shows the service name and price as colored HTML. Colors,
 * number formatting and string helpers come from the MainActivity passed to the constructor, so
 * the context must be that activity.
 */
package jallatro.oishikusushi.adapter.reservation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.reservation.MultiCheckServices;
import jallatro.oishikusushi.models.reservation.Service;

import java.util.List;

public class MultiCheckServicesAdapter extends CheckableChildRecyclerViewAdapter<
    MultiCheckServicesAdapter.CategoryServicesViewHolder, MultiCheckServicesAdapter.SubCategoryServicesViewHolder> {

  private LayoutInflater mInflator;
  private MainActivity mainActivity;
  private MerchantInfoService merchantInfoService;

  public MultiCheckServicesAdapter(Context context, List<MultiCheckServices> groups) {
    // Hands the groups to the library, which derives flat row positions and expansion state from
    // them.
    super(groups);
    mInflator = LayoutInflater.from(context);
    // Throws ClassCastException if context is not a MainActivity.
    mainActivity = (MainActivity) context;
    merchantInfoService = new MerchantInfoService();
  }

  public class CategoryServicesViewHolder extends GroupViewHolder{

    @BindView(R.id.ll_category) LinearLayout llSalonCategory;
    @BindView(R.id.tv_category_name) TextView tvCategoryName;
    @BindView(R.id.iv_arrow) ImageView ivArrow;

    public CategoryServicesViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Expanding or collapsing only swaps the arrow icon.
     */
    @Override
    public void expand() {
      showUpArrow();
    }

    @Override
    public void collapse() {
      showDownArrow();
    }

    private void showUpArrow() {
      ivArrow.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_keyboard_arrow_up));
    }

    private void showDownArrow() {
      ivArrow.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_keyboard_arrow_down));
    }
  }

  public class SubCategoryServicesViewHolder extends CheckableChildViewHolder {

    @BindView(R.id.checked_text_item) CheckedTextView checkedTextView;

    public SubCategoryServicesViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * The library checks and unchecks the row through this Checkable, so returning the
     * CheckedTextView makes it show the selection state.
     */
    @Override
    public Checkable getCheckable() {
      return checkedTextView;
    }
  }

  @Override
  public SubCategoryServicesViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
    View view = mInflator.inflate(R.layout.content_check_box, parent, false);
    return new SubCategoryServicesViewHolder(view);
  }

  @Override
  public void onBindCheckChildViewHolder(SubCategoryServicesViewHolder holder, int flatPosition,
                                    CheckedExpandableGroup group, int childIndex) {

    // Every item of a group must be a Service, or this cast throws ClassCastException.
    Service service = (Service) group.getItems().get(childIndex);

    LogHelper.log("mnb", "child >>>>> " + childIndex);

    int color = mainActivity.getColorApp();

    String name = mainActivity.getColoredSpanned(service.getName(), ContextCompat.getColor(mainActivity, R.color.black));
    // getPrice must hold a decimal number. Otherwise Double.parseDouble throws
    // NumberFormatException.
    String price = " $" + mainActivity.getDecimal(Double.parseDouble(service.getPrice()));
    String priceColor = mainActivity.getColoredSpanned(price, color);

    // Both parts carry markup from getColoredSpanned, so Html.fromHtml turns the joined string
    // into styled text, with the name in black and the price in the app color.
    holder.checkedTextView.setText(Html.fromHtml(name + " " + priceColor));
    // setCheckMarkTintList exists only from API 21, so on older devices the check mark keeps its
    // default tint.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      holder.checkedTextView.setCheckMarkTintList(ColorStateList.valueOf(color));
    }
  }

  @Override
  public CategoryServicesViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = mInflator.inflate(R.layout.content_header_sub_category, parent, false);
    return new CategoryServicesViewHolder(view);
  }

  @Override
  public void onBindGroupViewHolder(CategoryServicesViewHolder holder, int flatPosition, ExpandableGroup group) {
    holder.llSalonCategory.setBackgroundColor(mainActivity.getColorApp());

    String categoryAndCount = group.getTitle();
    // Only the result of mainActivity.before on the title and a single space is shown, not the
    // full group title.
    String categoryName = mainActivity.before(categoryAndCount, " ");

    holder.tvCategoryName.setText(categoryName);
  }

  /**
   * Expands the group at posititon only if it is collapsed. toggleGroup alone would collapse an
   * already expanded group, and the early return prevents that.
   */
  public void expandGroup(int posititon) {
    if (isGroupExpanded(posititon)) return;

    toggleGroup(posititon);
  }
}
