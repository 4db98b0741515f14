package jallatro.oishikusushi.promo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;

import static jallatro.oishikusushi.TestSupport.select;

/**
 * Steps the promotion and punch card tests share: the Promotions tab and its pages and the QR
 * codes' fields; the rest is in TestSupport.
 */
final class PromoScreen {

    /** The seeded member: customer id 1001, three punches on card 41, one on card 42. */
    static final String MEMBER = "15551234567";

    private PromoScreen() {
    }

    /** Selects the main Promotions tab, then its inner page with this title. */
    static <T extends Fragment> View page(MainActivity activity, String title, Class<T> type) {
        select(activity.findViewById(R.id.tab_layout), "Promotions");
        select(activity.findViewById(R.id.tab_layout_promo), title);
        return TestSupport.fragment(activity, type).getView();
    }

    /** The fields the QR code in the image view carries: the stand-in encodes the request's fields. */
    static Set<String> qrFields(ImageView imageView) throws Exception {
        return set(TestSupport.qrPayload(imageView).split("&"));
    }

    static Set<String> set(String... fields) {
        return new HashSet<>(Arrays.asList(fields));
    }
}
