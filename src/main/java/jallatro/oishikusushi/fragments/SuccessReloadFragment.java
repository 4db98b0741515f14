/*
 * Shows the outcome of a card reload. onCreateView loads the locally stored merchant balances and
 * the info records for merchant "1261". loadInfo then writes the summed balance into the amount
 * text and styles the action bar in the merchant's colour. The close button replaces the frm_me
 * container with a new MyWalletFragment.
 */
package jallatro.oishikusushi.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.models.RespMerchantInfo;
import jallatro.oishikusushi.models.RespMsgMerchantBal;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

import java.util.ArrayList;

public class SuccessReloadFragment extends BaseFragment<MainActivity> {
    private Bundle bundle;
  /**
   * These view and string fields are package-private and are filled by
   * SuccessReloadFragment_ViewBinding.
   */
  TextView tvReloadAmount;
  View toolBarLayout;
  ImageView imageView;
    String reload;

    private MerchantInfoService merchantInfoService;
    private MerchantBalanceService merchantBalanceService;
    /**
     * Both lists start empty when the fragment is constructed and are appended to in onCreateView.
     * A second onCreateView on the same instance therefore adds the records again.
     */
    private ArrayList<RespMerchantInfo> arrMerchInfo = new ArrayList<>();
    private ArrayList<RespMsgMerchantBal> arrayList = new ArrayList<>();
    /**
     * This value is read from the arguments but is not used by loadInfo, which derives the amount
     * from the stored balance instead.
     */
    private String reload_amount;

    public static SuccessReloadFragment newInstance() {
        return new SuccessReloadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        merchantBalanceService = new MerchantBalanceService();
        merchantInfoService = new MerchantInfoService();
        getBaseActivity().loadLocale();
        View rootView = inflater.inflate(R.layout.content_success_reload, container, false);
        ButterKnife.bind(this, rootView);

        // Loads the check-mark drawable into imageView as a square 70sdp on each side.
        getBaseActivity().imageLoaderDrawable(getContext(), R.drawable.check_mark, getResources().getDimensionPixelSize(R.dimen._70sdp)
        ,getResources().getDimensionPixelSize(R.dimen._70sdp), null, imageView );
        arrayList.addAll(merchantBalanceService.findAll());
        arrMerchInfo.addAll(merchantInfoService.findAllMerchantId("1261"));

        bundle = this.getArguments();
        reload_amount = bundle.getString("card_balance_bundle");

        loadInfo();

        return rootView;
    }

    private void loadInfo(){
        // Each stored balance overwrites the text, so with several records only the last one
        // shows, and with none the text keeps its layout value. For example, amount earned "12.5"
        // plus gift card added "7.5" gives 20.0, which goes through getRoundOffValue before the
        // "$" prefix is added. A non-numeric field throws NumberFormatException.
        for(RespMsgMerchantBal balance : arrayList){
            Double cardBalance= Double.parseDouble(balance.getAmountEarned());
            Double reloadAmt = Double.parseDouble(balance.getGiftCardAdded());
            Double sumReload = cardBalance +reloadAmt;

            tvReloadAmount.setText("$" +getBaseActivity().getRoundOffValue(sumReload));
        }

        for (RespMerchantInfo merchantInfo : arrMerchInfo){
            // parseColor throws IllegalArgumentException for a colour string it cannot read. Each
            // matching merchant record re-initialises the same action bar.
            int color = Color.parseColor(merchantInfo.getDefaultColor());
            getBaseActivity().initCustomActionBar(toolBarLayout, getString(R.string.reload), false, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isLeftShown, ImageView view) {

                }

                @Override
                public void centerViewDone(TextView view) {
                    // reload is the string bound from R.string.reload, so the centre title shows
                    // the same text as the title passed above.
                    view.setText(reload);
                    view.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                }

                @Override
                public void rightViewDone(View rightView, TextView view) {
                }
            }, color);
        }
    }

    public void onClick(){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is in frm_me, and the transaction is not added to
        // the back stack.
        transaction.replace(R.id.frm_me,new MyWalletFragment());
        transaction.commit();

    }

}
