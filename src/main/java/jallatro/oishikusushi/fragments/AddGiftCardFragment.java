/*
 * Adds a gift card to the customer's loyalty account through a chain of API calls routed by
 * request name. onClick validates the two inputs. It then either logs in to the card service for a
 * session or reuses the stored one. onApiRequestSuccess starts each next step: the session leads
 * to a balance inquiry, whose transaction data is saved to prefs and used to add the card on the
 * loyalty side. That step is followed by a balance refresh that opens the success screen. The
 * shared RetrofitSingleton is pointed at the card service with an XML converter before card calls
 * and back to the loyalty service with Gson before loyalty calls, so each switch must happen
 * before its request.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.interfaces.OnConfirmDialogListener;
import jallatro.oishikusushi.models.Go3GiftRequest;
import jallatro.oishikusushi.models.Go3InquireBalance;
import jallatro.oishikusushi.models.RespMerchantInfo;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.util.ArrayList;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class AddGiftCardFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    View toolBarLayout;

    ImageView ivGiftCard;

    EditText etCardNumber;

    EditText etCode;

    /**
     * Used as the action bar title, success toast, empty-field error and progress message.
     */
    String addGiftCard, successAddGiftCard, requiredField, processing;

    private ApiServiceHelper apiServiceHelper;
    private RetrofitSingleton retrofitSingleton;
    private MerchantInfoService merchantInfoService;
    private ArrayList<RespMerchantInfo> merchantInfos = new ArrayList<>();
    private int color;

    public static AddGiftCardFragment newInstance() {
        return new AddGiftCardFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        merchantInfoService = new MerchantInfoService();

        View view = inflater.inflate(R.layout.fragment_add_gift_card, container, false);
        ButterKnife.bind(this, view);

        retrofitSingleton = RetrofitSingleton.getInstance();
        apiServiceHelper = new ApiServiceHelper(this);
        getBaseActivity().imageLoaderDrawable(getContext(), R.drawable.gift_card, getResources().getDimensionPixelSize(R.dimen._100sdp), getResources().getDimensionPixelSize(R.dimen._100sdp), null, ivGiftCard);

        // Cleared first so a recreated view does not duplicate the stored merchant entries.
        merchantInfos.clear();
        merchantInfos.addAll(merchantInfoService.findAllMerchantId("1261"));

        color = getBaseActivity().getColorApp();
        getBaseActivity().initCustomActionBar(toolBarLayout, getString(R.string.add_gift_card), true, false,
                new BaseActivity.OnActionBarListener() {
                    @Override
                    public void leftViewDone(boolean isLeftVisible, ImageView leftIcon) {
                        leftIcon.setOnClickListener(v -> {
                            // Always true here, since the action bar is created with its left icon
                            // shown.
                            if (isLeftVisible) {
                                getBaseActivity().onBackPressed();
                            }
                        });
                    }

                    @Override
                    public void centerViewDone(TextView tvCenter) {
                        tvCenter.setText(addGiftCard);
                        tvCenter.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }

                    @Override
                    public void rightViewDone(View rightView, TextView tvRight) {

                    }
                }, color);

        // Pans the window instead of resizing it when the keyboard opens over the two inputs.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return view;
    }

    /**
     * The card number is checked before the code, so only the first empty field gets an error;
     * both must be filled before any request starts.
     */
    public void onClick() {
        String sCardNumber = etCardNumber.getText().toString();
        String sCode = etCode.getText().toString();
        if (sCardNumber.isEmpty()) {
            getBaseActivity().setError(etCardNumber, requiredField);
        } else if (sCode.isEmpty()) {
            getBaseActivity().setError(etCode, requiredField);
        } else {
            if (getBaseActivity().isNetworkAvailable()) {
                // With no stored session, the login runs first and its success handler starts the
                // inquiry; otherwise the inquiry uses the stored session directly.
                if (getBaseActivity().getSessionGo3Gift().isEmpty()) {
                    String sBody = getBaseActivity().md5("YOUR_GIFT_MERCHANT_ID");
                    LogHelper.log("md5", "md5 generated");
                    // The base URL and XML converter are switched before each card-service call,
                    // because the singleton may still point at the loyalty service from an earlier
                    // chain.
                    retrofitSingleton.changeBaseUrl("https://cardservice.example/", SimpleXmlConverterFactory.create());
                    apiServiceHelper.getGo3GiftLogin("YOUR_GIFT_MERCHANT_ID", "YOUR_GIFT_MERCHANT_ID", sBody);
                } else {
                    retrofitSingleton.changeBaseUrl("https://cardservice.example/", SimpleXmlConverterFactory.create());
                    apiServiceHelper.getGo3GiftInquire(getBaseActivity().getSessionGo3Gift(), "YOUR_GIFT_MERCHANT_ID", etCardNumber.getText().toString());
                }
            } else {
                getBaseActivity().noConnectionDialog("", color);
            }
        }
    }

    @Override
    public void onApiRequestStart(String requestName) {
        getBaseActivity().showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String requestName, Throwable error) {
        getBaseActivity().dismissProgressDialog();
        LogHelper.log("err", "error >> " + requestName + " >>> " + error.toString());
        if (error.toString().contains("java.net.UnknownHostException: Unable to resolve host \"loyalty.example\": No address associated with hostname")) {
            getBaseActivity().noConnectionDialog("", color);
        } else if (requestName.equals("YOUR_GIFT_MERCHANT_ID") || requestName.equals("services/index.php/webservices/inquire") || requestName.equals("add_gift_card_transaction")) {
            getBaseActivity().showConfirmDialog(getString(R.string.hint_ok), getResources().getString(R.string.add_gift_card), getResources().getString(R.string.warn_info_entered), getString(R.string.hint_ok), "", new OnConfirmDialogListener() {
                @Override
                public void onCancelled(String result) {

                }

                @Override
                public void onConfirmed(String result) {

                }
            }, color);

        }
    }

    @Override
    public void onApiRequestSuccess(String requestName, Object response) {
        if (requestName.equals("YOUR_GIFT_MERCHANT_ID")) {
            Go3GiftRequest go3GiftRequest = (Go3GiftRequest) response;
            // "0000" is the card service's success code; any other code is sent through
            // onApiRequestFailed under the same request name, so the user sees the warning dialog.
            if (go3GiftRequest.getResponseCode().equals("0000")) {
                LogHelper.log("re", "return >> session received");
                String sessionGo3Gift = go3GiftRequest.getResponseMessage().getSessionID();
                // The new session is saved to prefs and used at once for the inquiry.
                PrefsHelper.setString(getContext(), "session_go3_gift", sessionGo3Gift);
                apiServiceHelper.getGo3GiftInquire(sessionGo3Gift, "YOUR_GIFT_MERCHANT_ID", etCardNumber.getText().toString());
            } else {
                onApiRequestFailed(requestName, new IllegalStateException("ResponseCode " + go3GiftRequest.getResponseCode()));
            }
        } else if (requestName.equals("services/index.php/webservices/inquire")) {
            Go3InquireBalance inquireBalance = (Go3InquireBalance) response;
            if (inquireBalance.getResponseCode().equals("0000")) {
                LogHelper.log("re", "return >> " + inquireBalance.getTransactionID());
                // card_balance is read back once the chain succeeds and passed to the success
                // screen.
                PrefsHelper.setString(getContext(), "transaction_id", inquireBalance.getTransactionID());
                PrefsHelper.setString(getContext(), "card_balance", inquireBalance.getCardBalance());
                PrefsHelper.setString(getContext(), "card_mobile_number", inquireBalance.getMobileNumber());

                // Switching back to Gson before the loyalty call, with lenient parsing so slightly
                // malformed JSON replies still parse.
                Gson gson = new GsonBuilder().setLenient().create();
                retrofitSingleton.changeBaseUrl("https://loyalty.example/", GsonConverterFactory.create(gson));
                // Sends the inquiry's transaction id and the typed card number with the same
                // merchant value used to load merchant info.
                apiServiceHelper.addGiftCardTransaction("add_gift_card_transaction", getBaseActivity().getSessionApp(), getBaseActivity().getCardBalance(), getBaseActivity().getMyNumber(), etCardNumber.getText().toString(), inquireBalance.getTransactionID(), "1261");

            } else {
                // An unknown card: the progress dialog closes and the entry is questioned.
                onApiRequestFailed(requestName, new IllegalStateException("ResponseCode " + inquireBalance.getResponseCode()));
            }
        } else if (requestName.equals("add_gift_card_transaction")) {
            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                //success add gift card
                LogHelper.log("success", "success >>" + universalModel.getRespmsg());
                // The progress dialog stays open, because the balance refresh is one more step in
                // the chain.
                apiServiceHelper.getMerchantBalance("api_get_merchant_customer_balance", getBaseActivity().getSessionApp(), "1261");
            } else {
                // A rejected add ends the chain here, dismissing the progress and toasting the
                // server's message.
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast((String) universalModel.getRespmsg());
            }
        } else if (requestName.equals("api_get_merchant_customer_balance")) {
            UniversalModel universalModel = (UniversalModel) response;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // Applies the refreshed balance before the success toast and screen.
                getBaseActivity().merchantBalanceJson(universalModel, "AddGiftCardFragment");
                // Along the "0000" chain, only this last step dismisses the progress dialog.
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(successAddGiftCard);

                String cardBalance = PrefsHelper.getString(getContext(), "card_balance");

                Bundle bundle = new Bundle();
                bundle.putString("card_balance_bundle", cardBalance);
                SuccessReloadFragment successReloadFragment = new SuccessReloadFragment();
                successReloadFragment.setArguments(bundle);
                // Replaces the frm_me container with the success screen and adds it to the back
                // stack, so Back returns to this fragment; commitAllowingStateLoss still commits
                // if the activity saved its state while the request was running.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frm_me, successReloadFragment);
                fragmentTransaction.addToBackStack("PRELOAD");
                fragmentTransaction.setCustomAnimations(R.anim.enter_to_left, R.anim.exit_to_right);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                String respMsg = (String) universalModel.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respMsg);
            }
        }
    }
}
