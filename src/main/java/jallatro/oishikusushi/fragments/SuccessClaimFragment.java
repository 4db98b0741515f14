/*
 * Shows the success screen after a reward claim. onCreateView reads the claim details from the
 * fragment arguments, binds the layout, and tints the title, tick background, success text and
 * button with the passed colour. The button click pops the back stack through the "REWARDS" entry
 * and stores the claimed freebie id and a claim flag in AppConstant's static fields.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

public class SuccessClaimFragment extends BaseFragment<MainActivity> {
    private String title, desc;
    private String points;
    private int color;
    private Bundle bundle;
    private String freebie_id, tab;
    private UserInfoService userInfoService;
    private RetrofitSingleton retrofitSingleton;

    /**
     * These fields are package-private so SuccessClaimFragment_ViewBinding can assign them during
     * ButterKnife.bind.
     */
    Button buttonView;
    TextView tvTitle;
    RoundedImageView roundedImageView;
    TextView tvSuccessClaim;

    public static SuccessClaimFragment newInstance() {
        return new SuccessClaimFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        userInfoService = new UserInfoService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        // The locale is loaded before inflating and binding, so anything it changes is in place
        // when the layout text is resolved.
        getBaseActivity().loadLocale();
        View rootView = inflater.inflate(R.layout.content_rewards_success, container, false);
        ButterKnife.bind(this, rootView);

        bundle = this.getArguments();
        // Without arguments every detail stays null and color stays 0, and those values still
        // reach the tint calls below.
        if (bundle != null) {
            title = bundle.getString("title");
            desc = bundle.getString("description");
            points = bundle.getString("points");
            color = bundle.getInt("color");
            freebie_id = bundle.getString("freebie_id");
            tab = bundle.getString("tab");
        }

        // A failure in any tint call is printed, and the rest of this block is skipped, but the
        // view is still returned.
        try {
            getBaseActivity().customTextColor(tvTitle, color);
            getBaseActivity().customTextColor(tvSuccessClaim, color);
            getBaseActivity().customRoundedImageBackgroundColor(roundedImageView, color);
            tvTitle.setText(title);

            getBaseActivity().customButtonColor(buttonView, color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    public void onClick(){
            // POP_BACK_STACK_INCLUSIVE removes the entry named "REWARDS" along with everything
            // above it. The pop is queued rather than run at once, so the two static assignments
            // below complete before it takes effect.
            getBaseActivity().getSupportFragmentManager().popBackStack("REWARDS",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        AppConstant.FREEBIE_ID = freebie_id;
        AppConstant.CLAIM_REWARDS = true;
    }


}
