/*
 * Robolectric tests of the member's wallet and the screens it opens, each run against a fresh
 * Backend with the seeded member signed in and the main screen started in setUp. Screens opened
 * from the wallet are looked up in the frm_me container. The two QR tests render with native
 * graphics so that qrPayload can read the drawn code back. The expected figures follow the seeded
 * member: customer 1001, Silver, 720 points and $12.50. One test stops the server part-way to
 * check that the QR loaders are hidden when their requests fail.
 */
package jallatro.oishikusushi.wallet;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.AddGiftCardFragment;
import jallatro.oishikusushi.fragments.MemberBenefitsFragment;
import jallatro.oishikusushi.fragments.MyIdFragment;
import jallatro.oishikusushi.fragments.MyWalletFragment;
import jallatro.oishikusushi.fragments.PayFragment;
import jallatro.oishikusushi.fragments.SuccessReloadFragment;
import jallatro.oishikusushi.models.realm.BenefitsService;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.wallet.WalletScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My wallet from the main screen's header, and what it opens: Pay with the member's QR code,
 * member benefits, and adding a gift card; the My ID tab with its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Backend backend;
    /**
     * Set in setUp by WalletScreen.start, so every test begins on the signed-in member's main
     * screen.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = start(backend);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Taps the header's balance, as the member opens the wallet. */
    private View openWallet() {
        // rl_top is the header's balance area. The wallet then appears in frm_me, and the view of
        // MyWalletFragment there is returned.
        click(activity.findViewById(R.id.rl_top));
        return shown(activity, R.id.frm_me, MyWalletFragment.class);
    }

    @Test
    public void theHeaderOpensMyWalletWithTheMembersBalances() {
        View wallet = openWallet();

        // Opening the wallet from the header also selects the Me tab.
        assertTrue(selected(activity, "Me"));
        assertEquals("My Wallet", title(wallet));
        assertEquals("Oishiku Sushi", text(wallet, R.id.tv_merchant_name));
        assertEquals("Silver", text(wallet, R.id.tv_my_wallet_type));
        // Points and e-value are formatted differently: 720 gets a "pts" suffix, while 12.5 gets a
        // dollar sign and two decimals.
        assertEquals("720pts", text(wallet, R.id.tv_my_wallet_points));
        assertEquals("$12.50", text(wallet, R.id.tv_my_wallet_value));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payShowsTheMembersQrCode() throws Exception {
        click(openWallet().findViewById(R.id.btn_pay));

        View pay = shown(activity, R.id.frm_me, PayFragment.class);
        String payload = qrPayload(pay.findViewById(R.id.iv_imgResult));
        // The payload must name both merchant 1261 and customer 1001. The payload itself is the
        // assertion message, so a failure shows what was encoded.
        assertTrue(payload, payload.contains("merchant_id=1261") && payload.contains("customer_id=1001"));
        // The loader is hidden once the code is drawn, and the pay amount repeats the wallet's
        // e-value.
        assertEquals(View.GONE, pay.findViewById(R.id.progress_loader_qr).getVisibility());
        assertEquals("$12.50", text(pay, R.id.tv_pay_amt));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMyIdTabShowsTheQrCodeAndAPullDrawsItAgain() throws Exception {
        tab(activity, "My ID");
        View page = fragment(activity, MyIdFragment.class).getView();
        ImageView qr = page.findViewById(R.id.iv_imgResult);
        assertTrue(qrPayload(qr).contains("customer_id=1001"));

        // The drawable is cleared first, so the check after the pull proves the code was drawn
        // again and not left over.
        qr.setImageDrawable(null);
        pullAndWait(page.findViewById(R.id.swipe));

        assertTrue(qrPayload(qr).contains("customer_id=1001"));
        assertEquals(View.GONE, page.findViewById(R.id.progress_loader_qr).getVisibility());
    }

    @Test
    public void payAndMyIdStopTheirLoadersWhenTheQrCodeRequestFails() {
        View wallet = openWallet();
        // The server stops before Pay opens, so Pay's QR request fails; its loader must be hidden
        // all the same.
        backend.stop();
        click(wallet.findViewById(R.id.btn_pay));
        View pay = shown(activity, R.id.frm_me, PayFragment.class);
        quiet();
        assertEquals(View.GONE, pay.findViewById(R.id.progress_loader_qr).getVisibility());

        tab(activity, "My ID");
        View page = fragment(activity, MyIdFragment.class).getView();
        // The My ID tab's pull meets the same stopped server and must also hide its loader.
        pullAndWait(page.findViewById(R.id.swipe));
        assertEquals(View.GONE, page.findViewById(R.id.progress_loader_qr).getVisibility());
    }

    @Test
    public void memberBenefitsListTheLevelsAndAPullShowsTheRefreshedRows() {
        // Nothing stored yet: the page opens on its empty state.
        new BenefitsService().deleteAll();
        click(openWallet().findViewById(R.id.tv_benefits));
        View page = shown(activity, R.id.frm_me, MemberBenefitsFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_benefits);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty_view_benefits).getVisibility());

        // The pull fetches the levels and fills four rows, which hides the empty view.
        pullAndWait(page.findViewById(R.id.swipe_my_wallet));

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty_view_benefits).getVisibility());
        View card = row(list, 1);
        assertEquals("Silver", text(card, R.id.tv_benefits_level));
        // The level's range shows its lower bound with two decimals and its upper bound as a whole
        // number.
        assertEquals("500.00-1499 pt(s)", text(card, R.id.tv_points_system));
        RecyclerView benefits = card.findViewById(R.id.rv_benefits_content);
        // Each level card holds its own nested list; Silver's has two entries.
        assertEquals(2, benefits.getAdapter().getItemCount());
    }

    @Test
    public void aGiftCardAddsItsBalanceAfterAWrongCardIsQuestioned() {
        click(openWallet().findViewById(R.id.btn_reload));
        View form = shown(activity, R.id.frm_me, AddGiftCardFragment.class);
        assertEquals("Add Gift Card", title(form));

        // An unknown card number is not refused with a toast. An AlertDialog asks the member to
        // check the entries, and no progress dialog stays up behind it.
        type(form, R.id.et_card_number, "6000999988887777");
        type(form, R.id.et_code, "1234");
        click(form.findViewById(R.id.btn_add_gift_card));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog questioned = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.warn_info_entered), ((TextView) questioned.findViewById(android.R.id.message)).getText().toString());
        assertFalse(progressShown());
        // The positive button dismisses the question. The code 1234 stays in the form, so only the
        // number is retyped.
        click(questioned.getButton(DialogInterface.BUTTON_POSITIVE));

        type(form, R.id.et_card_number, "6000111122223333");
        click(form.findViewById(R.id.btn_add_gift_card));

        View success = shown(activity, R.id.frm_me, SuccessReloadFragment.class);
        // The success page opens with a toast, and the progress dialog is already gone.
        assertEquals("Your gift card has been added", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown());
        // $12.50 earned plus the card's $25.00, rounded.
        assertEquals("$38", text(success, R.id.tv_reload_amount));
        assertEquals("Reload", title(success));
        click(success.findViewById(R.id.btn_close));
        View wallet = shown(activity, R.id.frm_me, MyWalletFragment.class);
        // Back in the wallet the balance is exact, $12.50 + $25.00 = $37.50, unlike the rounded
        // "$38" of the success page.
        assertEquals("$37.50", text(wallet, R.id.tv_my_wallet_value));

        // The same card again: it has nothing left, and the stand-in refuses to add it.
        click(wallet.findViewById(R.id.btn_reload));
        View again = shown(activity, R.id.frm_me, AddGiftCardFragment.class);
        type(again, R.id.et_card_number, "6000111122223333");
        type(again, R.id.et_code, "1234");
        click(again.findViewById(R.id.btn_add_gift_card));
        // The refusal arrives as a toast, and the progress dialog must not stay up after it.
        waitFor(() -> "This gift card has no balance".equals(ShadowToast.getTextOfLatestToast()));
        quiet();
        assertFalse(progressShown());
    }
}
