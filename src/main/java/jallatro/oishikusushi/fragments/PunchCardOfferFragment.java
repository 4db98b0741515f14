/*
 * Shows one punch-card reward offer. It reads the title, description, end date and freebie text
 * from the fragment's arguments and puts them into four text views. The title and end-date views
 * are tinted with the activity's app colour. The view fields and the `notAvailable` string stay
 * null until `ButterKnife.bind` runs the generated binding, so `onCreateView` must bind before it
 * touches them. The end date arrives as `yyyy-MM-dd HH:mm:ss` text and is shown in the activity's
 * own date format.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PunchCardOfferFragment extends BaseFragment<MainActivity> {

    TextView tvTitle;

    TextView tvRewardEndDate;

    TextView tvPromoDesc;

    TextView tvDescHole;


    private MerchantInfoService merchantInfoService;

    private String title;
    private String desc;
    private String date;
    private String descFreebies;

    private boolean refresh;

    /**
     * Parses the incoming `date` argument. `HH` is the 24-hour field, so text such as "18:30:00"
     * parses as evening. Any other layout throws `ParseException`, which is caught below.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The binding fills both from string resources at bind time. `notAvailable` is the fallback
     * shown when the title is missing.
     */
    String processing, notAvailable;


    private Bundle bundle;

    public PunchCardOfferFragment() {

    }

    public static PunchCardOfferFragment newInstance() {
        return new PunchCardOfferFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        merchantInfoService = new MerchantInfoService();
        getBaseActivity().loadLocale();
        View v = inflater.inflate(R.layout.fragment_promo_mark_offer_punch, container, false);
        // Fills the four `TextView` fields and the two strings. Every line below that uses them
        // depends on this call coming first.
        ButterKnife.bind(this, v);

        bundle = getArguments();
        // With no arguments, every value stays null and `refresh` stays false. Then the title
        // shows `notAvailable` and the end-date view keeps its layout text.
        if (bundle != null) {
            title = bundle.getString("title");
            desc = bundle.getString("desc");
            date = bundle.getString("date");
            refresh = bundle.getBoolean("refresh");
            descFreebies = bundle.getString("description");

        }


        // If reading or applying the app colour throws, the catch applies the `colorAccent`
        // resource instead, so both labels still get a colour.
        try {
            int colorApp = getBaseActivity().getColorApp();
            getBaseActivity().customTextColor(tvTitle, colorApp);
            getBaseActivity().customTextColor(tvRewardEndDate, colorApp);
        } catch (Exception e) {
            e.printStackTrace();
            int colorApp = ContextCompat.getColor(getContext(), R.color.colorAccent);
            getBaseActivity().customTextColor(tvTitle, colorApp);
            getBaseActivity().customTextColor(tvRewardEndDate, colorApp);
        }

        // Both null and "" fall back to `notAvailable`. For example, a bundle holding title ""
        // shows the not-available text.
        tvTitle.setText(title == null || title.isEmpty() ? notAvailable : title);
        tvPromoDesc.setText(desc);
        tvDescHole.setText(descFreebies);

        // A parse failure only prints the stack trace and leaves the end-date view as inflated.
        if (date != null) {
            try {
                Date endDate = df.parse(date);
                tvRewardEndDate.setText(getBaseActivity().getSDFDate().format(endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return v;
    }

}
